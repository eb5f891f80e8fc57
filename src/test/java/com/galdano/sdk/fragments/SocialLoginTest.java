package com.galdano.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.galdano.sdk.R;
import com.galdano.sdk.interfaces.OnUserStatusChangeListener;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.managers.HttpManager;
import com.galdano.sdk.managers.NotificationManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.managers.SocialLoginManager;
import com.galdano.sdk.models.GaldanoUser;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import servers.PlatformServer;

/**
 * From the landing screen's Facebook and Google buttons, as a player taps, through the sign-in
 * stand-ins (the account the player picks comes back in the activity result) to the platform
 * stand-in: an account it does not know yet gets a user name in the chooser, is created and signed
 * in; the login listener hears of the user and the SDK's screens make way for the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    private PlatformServer server;
    private ActivityController<? extends Activity> starter;
    private AppCompatActivity activity;
    private final List<String> loggedIn = new ArrayList<String>();

    @Before
    public void startAtLanding() throws Exception {
        server = new PlatformServer(0);
        server.start();
        RequestManager.BASE_SCHEME = "http";
        RequestManager.BASE_URL_PRO = RequestManager.BASE_URL_DEV = RequestManager.BASE_URL = server.getBaseUrl();
        newProcess();
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-ja56");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        starter = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        activity = (AppCompatActivity) starter.get();
        assertTrue(screen() instanceof LandingFragment);
        // the starter's listener would put the game fragment in, whose GL needs test-side EGL pieces
        // this branch lacks: the login is followed up to the listener's call
        GaldanoApiClient.getInstance().registerUserLogListener(new OnUserStatusChangeListener() {
            public void loggedIn(GaldanoUser user) {
                loggedIn.add(user.getGaldanoNickname());
            }

            public void loggedOut() {
            }

            public void unauthorized(String error) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (starter != null) {
            starter.pause().stop().destroy();
        }
        server.stop();
        newProcess();
    }

    @Test
    public void facebookNewAccountChoosesAUserNameAndPlays() throws Exception {
        signInWithANewFacebookUser();

        // the server does not know this Facebook user: the chooser offers its suggestion
        AlertDialog chooser = chooser();
        EditText name = chooser.findViewById(R.id.username);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("fb7001"));
        // the player types a name of their own; it is checked with the server, then the account is made
        name.setText("dana77");
        tap(chooser.getButton(AlertDialog.BUTTON_POSITIVE));
        awaitLogin("dana77");
        assertFalse(chooser.isShowing());
    }

    @Test
    public void aNameEditedWhileItsCheckIsPendingIsCheckedAgain() throws Exception {
        signInWithANewFacebookUser();

        // dana77 is checked with the server; before its answer is shown the player types alice (taken)
        AlertDialog chooser = chooser();
        EditText name = chooser.findViewById(R.id.username);
        name.setText("dana77");
        tap(chooser.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(333));
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        name.setText("alice");
        idle();
        // the answer for dana77 does not pass alice; the next tap checks alice: taken, other names offered
        assertTrue(chooser.isShowing());
        assertTrue(loggedIn.isEmpty());
        tap(chooser.getButton(AlertDialog.BUTTON_POSITIVE));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return chooser.findViewById(R.id.suggestions).isShown();
            }
        });
    }

    @Test
    public void googleNewAccountTakesTheSuggestedNameAndPlays() throws Exception {
        Intent picked = new Intent();
        picked.putExtra("id", "g-8002");
        picked.putExtra("idToken", "google-id-token-1");
        picked.putExtra("displayName", "Emil G");
        // the Google client id comes with the platform's settings, fetched at start
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !GaldanoManager.getGoogleWebApplicationKey(activity).isEmpty();
            }
        });
        signIn(R.id.google, "com.google.android.gms.auth.GOOGLE_SIGN_IN", picked);

        AlertDialog chooser = chooser();
        String suggested = chooser.<EditText>findViewById(R.id.username).getText().toString();
        assertTrue(suggested, suggested.startsWith("ggg8002"));
        tap(chooser.getButton(AlertDialog.BUTTON_POSITIVE));
        awaitLogin(suggested);
    }

    /**
     * Taps the landing button; the sign-in screen the SDK opens (seen by its action) answers with the
     * account the player picked, the starter activity having been stopped meanwhile.
     */
    private void signIn(int button, String action, Intent picked) throws Exception {
        tap(screen().getView().findViewById(button));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        starter.pause().stop();
        // the player picks an account meanwhile; the stop's request cancelling runs on threads of its own
        Thread.sleep(300);
        starter.restart();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        starter.resume();
        idle();
    }

    /** Signs in with Facebook as Dana, a user the server does not know yet. */
    private void signInWithANewFacebookUser() throws Exception {
        Intent picked = new Intent();
        picked.putExtra("token", "fb-token-1");
        picked.putExtra("id", "7001");
        picked.putExtra("name", "Dana Fb");
        picked.putExtra("email", "dana@example.com");
        signIn(R.id.facebook, "com.facebook.LOGIN", picked);
    }

    private AlertDialog chooser() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof AlertDialog && dialog.isShowing() && dialog.findViewById(R.id.username) != null;
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The login listener hears of the new user, whose session is stored; the SDK's screens make way for the game. */
    private void awaitLogin(String name) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !loggedIn.isEmpty();
            }
        });
        assertEquals(Arrays.asList(name), loggedIn);
        assertTrue(SessionManager.getInstance().isSessionValid());
        assertEquals(name, SessionManager.getInstance().getSession().getUser().getGaldanoNickname());
        assertNull(screen());
    }

    /** The SDK's singletons outlive a test in this JVM and hold its application: drop them. */
    private static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{GaldanoApiClient.class, SessionManager.class, RequestManager.class,
                HttpManager.class, GaldanoManager.class, NotificationManager.class, SocialLoginManager.class,
                FrameManager.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(com.galdano.cocoon.songofwar.R.id.galdanoContainer);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(android.view.View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Waits (at most 5 s) for the stand-in's answer to reach the screen; the screen's clock goes along. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.call());
    }
}
