/*
 * Common contract for map layers, each drawing itself into a sprite batch.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface MapLayer {
    public void draw(Batch batch);
}
