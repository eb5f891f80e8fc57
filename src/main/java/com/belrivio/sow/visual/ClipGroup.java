/*
 * Draws a single Image child clipped to a horizontal slice of the group's width, giving a
 * progress-style reveal. The constructor adds the image, and draw uses progress and fromRight to
 * choose the slice; setProgress changes it between frames.
 */
package com.belrivio.sow.visual;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ClipGroup extends Group {

    private Image image;
    /** visible fraction of the width; 1 or more draws everything, 0 or less draws nothing **/
    private float progress;
    /** if true, the visible part is anchored to the right edge. Otherwise to the left **/
    private boolean fromRight;

    public ClipGroup (TextureRegion textureRegion, float progress, boolean fromRight) {
        image = new Image(textureRegion);
        addActor(image);
        this.progress = progress;
        this.fromRight = fromRight;
    }

    public Image getImage() {
        return image;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (progress < 1) {
            if (progress <= 0) return;
            // Example: width 200 and progress 0.25 show 50 px, from x+150 to x+200 when anchored
            // to the right.
            float widthToShow = getWidth() * progress;
            if (fromRight) {
                // Flush so sprites batched earlier are drawn before the scissor is set and are not
                // cut by it.
                batch.flush();
                if (clipBegin(getX() + getWidth() - widthToShow, getY(), widthToShow, getHeight())) {
                    super.draw(batch, parentAlpha);
                    // Flush again so this group's sprites render while the scissor is still
                    // active; clipEnd runs only when clipBegin returned true, which it does not
                    // for an empty area.
                    batch.flush();
                    clipEnd();
                }
            } else {
                batch.flush();
                if (clipBegin(getX(), getY(), widthToShow, getHeight())) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            }

        } else {
            super.draw(batch, parentAlpha);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isFromRight() {
        return fromRight;
    }

    public void setFromRight(boolean fromRight) {
        this.fromRight = fromRight;
    }
}
