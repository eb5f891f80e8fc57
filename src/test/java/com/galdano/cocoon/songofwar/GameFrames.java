package com.galdano.cocoon.songofwar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.GameHost;

import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.function.Predicate;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test-side host piece: the GL thread of the game fragment's surface, which Robolectric does not
 * run (no EGL). It hands the fragment's AndroidGraphics the surface (onSurfaceCreated with a GL10
 * that names OpenGL ES 2.0, onSurfaceChanged) and then draws frame after frame (onDrawFrame: the
 * game's create, resize and render, and the work posted with Gdx.app.postRunnable), on the main
 * thread between turns of its looper, so the app's Android side goes on too. Each game screen
 * (the stage that takes input) can be printed when what it shows changes. Pause and destroy at the
 * end are left to {@link GlThread}.
 */
final class GameFrames {
    static final int WIDTH = 720, HEIGHT = 1280;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, m, args) -> m.getName().equals("glGetString")
                    ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);

    private final AndroidGraphics graphics;
    private final PrintStream out;
    private String shown = "";

    /** Prints to out unless it is null. */
    GameFrames(SowGameFragment fragment, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        graphics = (AndroidGraphics) fragment.getGraphics();
        GlThread.start(fragment);
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
    }

    /** The current game screen: the stage that takes input, or null. */
    private static Stage screen() {
        return Gdx.input != null && Gdx.input.getInputProcessor() instanceof Stage ? (Stage) Gdx.input.getInputProcessor() : null;
    }

    /** Draws frames until the actor at the path of names shows, and taps it (as GameHost.tap). */
    void tap(String... path) throws InterruptedException {
        await(stage -> GameHost.tap(stage, path), GameHost.WAIT);
    }

    /**
     * Draws frames until the current screen satisfies the condition and returns what it shows;
     * fails with what was shown last when it doesn't within the timeout.
     */
    String await(Predicate<Stage> condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            graphics.onDrawFrame(GL);
            Stage stage = screen();
            String now = stage == null ? "" : GameHost.describe(stage);
            if (!now.equals(shown) && out != null) {
                out.print(now);
            }
            shown = now;
            if (stage != null && condition.test(stage)) {
                return now;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached; last shown:\n" + shown);
            }
            Thread.sleep(16);
        }
    }
}
