/*
 * Starts the app the way a launcher does, with its platform requests sent to a local
 * PlatformServer and no stored session. The test then checks four things: the splash timing, the
 * landing fragment's sign-in buttons, and which implementations the static Services fields hold
 * after startup. RequestManager's static URLs and SessionManager.instance are process-wide state,
 * so they are set before any activity is built. The server is stopped in the finally block whether
 * or not an assertion fails.
 */
package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belrivio.sow.services.Services;
import com.galdano.sdk.fragments.LandingFragment;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import servers.PlatformServer;

/**
 * The launcher entry of the manifest starts the app: the splash shows for three seconds, the
 * platform services are registered for the game and, with no stored session, the landing screen
 * offers Facebook, Google, own sign-in and guest play.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenLandingWithPlatformServices() throws Exception {
        PlatformServer server = new PlatformServer(0);
        server.start();
        // The scheme is set on its own because getBaseUrl supplies only the host part. All three
        // URL fields get the same value, so whichever one the SDK reads reaches the local server.
        RequestManager.BASE_SCHEME = "http";
        RequestManager.BASE_URL_PRO = RequestManager.BASE_URL_DEV = RequestManager.BASE_URL = server.getBaseUrl();
        SessionManager.instance = null; // a new process with no stored session
        // Stays null if anything before setup throws, so the finally block tears down only an
        // activity that was actually built.
        ActivityController<? extends Activity> starter = null;
        try {
            Context app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof SowApplication);
            // as a launcher does: the package's MAIN/LAUNCHER activity
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup() drives the activity through create, start and resume, which is where it
            // starts the splash and registers the services.
            starter = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
            Activity activity = starter.get();

            // Robolectric records the started activity but does not launch it, so the splash is
            // built by hand from the recorded intent.
            Intent splashIntent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AndroidSplashActivity.class.getName(), splashIntent.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(AndroidSplashActivity.class, splashIntent).setup().get();
            // Idling the paused main looper advances the clock. After 2900 ms the splash must
            // still be open, and after 3100 ms in all it must be finishing, which brackets a 3000
            // ms delay.
            shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
            assertFalse(splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            assertTrue(splash.isFinishing());

            // The landing fragment belongs to the launcher activity built above, not to the
            // splash.
            Fragment landing = ((AppCompatActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.galdanoContainer);
            assertTrue(landing instanceof LandingFragment);
            // guest play is offered: the manifest allows guest users
            View view = landing.getView();
            assertShown(view, com.galdano.sdk.R.id.facebook, com.galdano.sdk.R.string.landing_facebook);
            assertShown(view, com.galdano.sdk.R.id.google, com.galdano.sdk.R.string.landing_google_plus);
            assertShown(view, com.galdano.sdk.R.id.galdano, com.galdano.sdk.R.string.landing_galdano);
            assertShown(view, com.galdano.sdk.R.id.guest, com.galdano.sdk.R.string.landing_guest_button);

            assertTrue(Services.textRenderer instanceof FontDrawer);
            assertTrue(Services.inputDialog instanceof TextInputManager);
            assertTrue(Services.loginService instanceof AccountManager);
            assertTrue(Services.storeService instanceof GaldanoBillingManager);
            assertTrue(Services.innerFrameService instanceof UrlManager);
            assertTrue(Services.deviceInfo instanceof DeviceManager);
            assertTrue(Services.preferencesProvider instanceof PreferenceManager);
            assertTrue(Services.initializer instanceof GcmManager);
            assertTrue(Services.galdanoHandler instanceof AppManager);
            assertTrue(Services.analytics instanceof EventTracker);
        } finally {
            if (starter != null) {
                starter.pause().stop().destroy(); // the SDK lets go of its receivers
            }
            server.stop();
        }
    }

    /**
     * isShown is true only when the view and every ancestor are visible and attached. The expected
     * text is resolved through the view's own context, so it matches whatever locale the test runs
     * in.
     */
    private static void assertShown(View root, int id, int text) {
        TextView view = root.findViewById(id);
        assertTrue(view.isShown());
        assertEquals(view.getContext().getString(text), view.getText().toString());
    }
}
