/*
 * Keeps a list of dialogs and one shade drawn just below the last of them. addWindow appends a
 * dialog and creates the shade or moves it behind the new dialog. removeActor drops the dialog
 * from the list, then removes the shade when the list is empty or moves it under the new last
 * dialog. Tapping the shade tries to close the top dialog.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.pane.Dialog;

import java.util.ArrayList;

// put in on top of ActorLayer in z-order
class WindowLayer extends Group {
    final ScreenStage stage;
    private BackgroundLayer shade;
    /**
     * Kept in add order; the last entry is the top dialog, which both the shade placement and
     * BackdropClickListener use.
     */
    protected ArrayList<Dialog> windows = new ArrayList<>();

    WindowLayer(ScreenStage stage) {
        this.stage = stage;
    }

    private void createShade() {
        shade = new BackgroundLayer(stage);
        // Sized to the screen only when created; a new shade is made only after the list has
        // emptied.
        shade.setSize(ScreenScale.getScreenWidth(), ScreenScale.getScreenHeight());
        shade.addListener(new BackdropClickListener(this));
    }

    public void addWindow(Dialog dialog) {
        windows.add(dialog);
        addActor(dialog);
        if (shade == null) {
            createShade();
        } else {
            // Removed so that addActorBefore can reinsert it directly under the new dialog.
            shade.remove();
        }
        // Example: adding A then B gives the children A, shade, B; removing B puts the shade back
        // under A.
        addActorBefore(dialog, shade);
    }

    @Override
    public boolean removeActor(Actor actor, boolean unfocus) {
        // Actors not in the list, such as the shade during its own remove(), skip the shade
        // handling and are just removed.
        if (windows.remove(actor)) {
            if (windows.size() == 0) {
                shade.remove();
                shade = null;
            } else {
                shade.remove();
                addActorBefore(windows.get(windows.size() - 1), shade);
            }
        }
        return super.removeActor(actor, unfocus);
    }
}
