/*
 * Dismisses the topmost dialog when its shade is tapped, but only if that dialog is closable and
 * not persistent; removal goes through the screen stack.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class BackdropClickListener extends TapGestureListener{
    final WindowLayer owner;

    BackdropClickListener(WindowLayer owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // An empty window list gives -1, so a tap with no windows does nothing.
        int last = owner.windows.size() - 1;
        if (last >= 0) {
            Dialog dialog = owner.windows.get(last);
            if (dialog.isClosable() && !dialog.isPersistent()) {
                ScreenStack.getInstance().removeScreen(dialog);
            }
        }
    }
}
