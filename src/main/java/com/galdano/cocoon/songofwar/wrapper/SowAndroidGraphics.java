/*
 * Wraps the libGDX Android graphics backend so that StyledTextImage.advanceGeneration() runs each
 * time the GL surface is created, before the stock surface setup.
 */
package com.galdano.cocoon.songofwar.wrapper;

import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.belrivio.sow.widgets.StyledTextImage;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SowAndroidGraphics extends AndroidGraphics {

    public SowAndroidGraphics(AndroidApplicationBase activity,
                              AndroidApplicationConfiguration activityConfig,
                              ResolutionStrategy resolutionStrategy) {
        super(activity, activityConfig, resolutionStrategy, true);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs before the superclass handler, so the generation has already moved on when the base
        // class carries on with surface setup.
        StyledTextImage.advanceGeneration();
        super.onSurfaceCreated(gl, config);
    }

}
