package com.galdano.cocoon.songofwar;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;

/**
 * Test-side host piece: stands in for the GL thread of the game fragment's GLSurfaceView, which
 * does not run under Robolectric (no EGL). AndroidGraphics hands pause and destroy over to the GL
 * thread and waits for its next frame (pause up to 4 s, then it kills the process; destroy for
 * ever); this thread draws that frame (onDrawFrame), as the GL thread does, until the graphics are
 * destroyed or the fragment leaves its activity. Frames that run the game (surface created and
 * changed, frames drawn) are left to whoever drives them.
 */
final class GlThread extends Thread {
    private final AndroidFragmentApplication fragment;
    private final AndroidGraphics graphics;
    private final Field pause;
    private final Field destroy;

    private GlThread(AndroidFragmentApplication fragment) throws ReflectiveOperationException {
        super("GLThread stand-in");
        setDaemon(true);
        this.fragment = fragment;
        this.graphics = (AndroidGraphics) fragment.getGraphics();
        pause = AndroidGraphics.class.getDeclaredField("pause");
        destroy = AndroidGraphics.class.getDeclaredField("destroy");
        pause.setAccessible(true);
        destroy.setAccessible(true);
    }

    static void start(AndroidFragmentApplication fragment) throws ReflectiveOperationException {
        new GlThread(fragment).start();
    }

    @Override
    public void run() {
        try {
            while (fragment.getActivity() != null) {
                boolean last = destroy.getBoolean(graphics);
                if (last || pause.getBoolean(graphics)) {
                    graphics.onDrawFrame(null);
                    if (last) {
                        return;
                    }
                }
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            // the test is over
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
