/*
 * Scene2d action that holds up its enclosing sequence until the image reports its animation done,
 * because act returns false until then.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.widgets.AnimatedImage;

class AnimationWaitAction extends Action {
    final MerchantWindow window;
    final AnimatedImage image;

    AnimationWaitAction(MerchantWindow window, AnimatedImage image) {
        this.window = window;
        this.image = image;
    }

    @Override
    public boolean act(float delta) {
        return image.isAnimationDone();
    }
}
