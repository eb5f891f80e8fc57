/*
 * Group that draws its children only inside its own bounds; when clipBegin reports no drawable
 * area, nothing is drawn.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

class ClippedGroup extends Group {
    final GroupElement owner;

    ClippedGroup(GroupElement owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushing first keeps sprites already queued from being clipped; the second flush draws
        // the children before the clip is removed.
        batch.flush();
        if (clipBegin()) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }
}
