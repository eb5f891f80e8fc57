/*
 * One-shot scene2d action that rewinds an AnimatedImage to its first frame and plays it again; act
 * returns true, so it ends within one frame.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.widgets.AnimatedImage;

class AnimationRestartAction extends Action {
    final MerchantWindow window;
    final AnimatedImage image;

    AnimationRestartAction(MerchantWindow window, AnimatedImage image) {
        this.window = window;
        this.image = image;
    }

    @Override
    public boolean act(float delta) {
        image.resetStateTime();
        image.play();
        return true;
    }
}
