package com.galdano.cocoon.songofwar;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

/**
 * Test-side host piece: Robolectric's GLES20 (registered in robolectric.properties) with the calls
 * libGDX's AndroidGL20 makes that Robolectric leaves unanswered: shaders compile and programs link
 * (the IntBuffer forms of glGetShaderiv/glGetProgramiv; other queries read 0) and no extensions
 * are named.
 */
@Implements(GLES20.class)
public class ShadowGles extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
