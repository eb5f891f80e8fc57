package com.galdano.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galdano.sdk.R;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.managers.HttpManager;
import com.galdano.sdk.managers.NotificationManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.SessionManager;
import com.squareup.okhttp.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import servers.PlatformServer;

/**
 * From the landing screen, as a player taps, against the platform stand-in: sign up (a taken user
 * name brings the server's suggestions to pick from, a taken e-mail is shown and marked; then the
 * account is created, the player is told to confirm the e-mail and is back on the landing screen)
 * and password recovery (the recovery page for the typed name or e-mail opens in the web screen).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private PlatformServer server;
    private ActivityController<? extends Activity> starter;
    private AppCompatActivity activity;

    @Before
    public void startAtLanding() throws Exception {
        server = new PlatformServer(0);
        server.start();
        RequestManager.BASE_SCHEME = "http";
        RequestManager.BASE_URL_PRO = RequestManager.BASE_URL_DEV = RequestManager.BASE_URL = server.getBaseUrl();
        newProcess();
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-acc2");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        starter = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        activity = (AppCompatActivity) starter.get();
        assertTrue(screen() instanceof LandingFragment);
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
    public void signUpAfterATakenNameAndATakenEmail() throws Exception {
        final SignUpAxesoFragment signUp = signUpScreen();
        final EditText email = signUp.email;

        // a taken name: leaving the field asks the server, which offers free names to pick from
        type(signUp.username, "alice");
        email.requestFocus();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog suggestions = ShadowDialog.getLatestDialog();
        ListView names = ((AlertDialog) suggestions).getListView();
        String chosen = (String) names.getItemAtPosition(0);
        assertTrue(chosen, chosen.startsWith("alice") && !chosen.equals("alice"));
        shadowOf(names).performItemClick(0);
        idle();
        assertEquals(chosen, signUp.username.getText().toString());
        assertFalse(suggestions.isShowing());

        // a taken e-mail: the server's answer shows and marks the field
        type(email, "alice@example.com");
        signUp.username.requestFocus();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return email.getError() != null;
            }
        });
        assertEquals(email.getError().toString(), shownMessage());

        type(email, "newplayer@example.com");
        signUpWithAPassword(signUp);
        assertNull(email.getError());
        assertEquals(activity.getString(R.string.sign_up_successful_validate_email), shownMessage());
    }

    @Test
    public void signUpWithAPlusAddressAtAHyphenatedDomain() throws Exception {
        final SignUpAxesoFragment signUp = signUpScreen();
        final EditText email = signUp.email;

        // leaving the field checks the address here and on the server, which finds it free
        type(signUp.username, "dora");
        type(email, "dora+games@mail-box.example.com");
        signUp.username.requestFocus();
        final Dispatcher calls = HttpManager.getInstance(activity).getOkHttp().getDispatcher();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return calls.getRunningCallCount() + calls.getQueuedCallCount() == 0;
            }
        });
        idle();
        assertNull(email.getError());

        signUpWithAPassword(signUp);
        assertEquals(activity.getString(R.string.sign_up_successful_validate_email), shownMessage());
    }

    @Test
    public void forgotPasswordOpensTheRecoveryPageByNameOrEmail() throws Exception {
        tap(screen().getView().findViewById(R.id.galdano));
        tap(screen().getView().findViewById(R.id.recoverPassword));
        assertEquals("/web/recover?username=bruno", recover(" bruno "));
        toolbarBack();
        assertEquals("/web/recover?usermail=carla@example.com", recover("carla@example.com"));
    }

    /** The platform's sign-up screen, opened from the landing screen. */
    private SignUpAxesoFragment signUpScreen() {
        tap(screen().getView().findViewById(R.id.galdano));
        tap(screen().getView().findViewById(R.id.signUpAxeso));
        return (SignUpAxesoFragment) screen();
    }

    /** Types the password twice and signs up; the landing screen comes back. */
    private void signUpWithAPassword(SignUpAxesoFragment signUp) throws Exception {
        type(signUp.getView().<EditText>findViewById(R.id.password), "secret77");
        type(signUp.getView().<EditText>findViewById(R.id.repeatPassword), "secret77");
        tap(signUp.getView().findViewById(R.id.signUp));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen() instanceof LandingFragment;
            }
        });
    }

    /** Sends the text from the recovery screen and gives the page the web screen opened. */
    private String recover(String emailOrUsername) throws Exception {
        Fragment recover = screen();
        assertTrue(recover instanceof ForgetPasswordFragment);
        type(recover.getView().<EditText>findViewById(R.id.emailOrUsername), emailOrUsername);
        tap(recover.getView().findViewById(R.id.send));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen() instanceof WebFragment;
            }
        });
        WebView page = screen().getView().findViewById(R.id.webView);
        return shadowOf(page).getLastLoadedUrl().replace("http://" + server.getBaseUrl(), "");
    }

    private void toolbarBack() {
        Toolbar toolbar = activity.findViewById(com.galdano.cocoon.songofwar.R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
            }
        }
    }

    /** The SDK's singletons outlive a test in this JVM and hold its application: drop them. */
    private static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{GaldanoApiClient.class, SessionManager.class, RequestManager.class,
                HttpManager.class, GaldanoManager.class, NotificationManager.class}) {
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

    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Waits (at most 5 s) for the stand-in's answer to reach the screen. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }

    /** The body of the SDK's last message dialog. */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.body)).getText().toString();
    }
}
