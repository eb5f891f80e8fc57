package com.galdano.cocoon.songofwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivio.sow.gameplay.ServerInfo;
import com.belrivio.sow.services.Services;
import com.d.b.e.Supersonic;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.models.MenuItem;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import servers.ChatServer;
import servers.GameServer;
import servers.PlatformServer;
import servers.PlayBilling;

/**
 * Test-side host piece: the machine the app runs on. It starts the stand-ins of stubs/ here (the
 * platform server, with RequestManager and the analytics hits pointed at it, and the game and chat servers at the ports
 * config/config.json names), gives the phone an id, this machine's network as its Wi-Fi and a media
 * player that plays the game's sound files, starts the app as a launcher does and taps and types on its screens. {@link #stop} closes the app and
 * the servers.
 */
final class AppHost {
    static final File ASSETS = new File("src/main/assets");

    final PlatformServer platform = new PlatformServer(0);
    final GameServer game;
    final ChatServer chat;
    final PlayBilling billing;
    private ActivityController<? extends Activity> starter;
    private Dialog beforeTap;
    AndroidStarterActivity activity;

    AppHost() throws Exception {
        AppProcess.reset();
        ServerInfo config = new Gson().fromJson(new String(Files.readAllBytes(new File(ASSETS, "config/config.json").toPath()),
                StandardCharsets.UTF_8), ServerInfo.class);
        game = new GameServer(config.port, new File(ASSETS, "data"), ASSETS);
        chat = new ChatServer(config.chatPort, GameServer.PUSHER_KEY, GameServer.PUSHER_SECRET);
        game.chat = chat;
        platform.start();
        try {
            game.start();
            chat.start();
        } catch (Exception e) { // a port in use
            game.stop();
            platform.stop();
            throw e;
        }
        RequestManager.BASE_SCHEME = "http";
        RequestManager.BASE_URL_PRO = RequestManager.BASE_URL_DEV = RequestManager.BASE_URL = platform.getBaseUrl();
        platform.setPayments(game::settlePurchase); // the platform tells the game's server of settled purchases
        platform.setPushes((registration, data) -> new Handler(Looper.getMainLooper()).post(() -> { // Google's push service: to this phone
            Bundle bundle = new Bundle();
            data.forEach(bundle::putString);
            try {
                push(bundle);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }));
        Supersonic.callbackUrl = "http://" + platform.getBaseUrl() + "/offerwall/callback"; // the ad network's reward callback
        GoogleAnalytics.collectUrl = "http://" + platform.getBaseUrl() + "/collect";
        Context app = RuntimeEnvironment.getApplication();
        // the Play store's billing service, which the app binds to
        billing = new PlayBilling(app);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayBilling.BIND).setPackage(PlayBilling.PACKAGE), new ComponentName(PlayBilling.PACKAGE, "InAppBillingService"), billing);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // its media player plays every sound file the game opens (a minute each)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * As a launcher does: the package's MAIN/LAUNCHER activity (with the game extra of
     * SowGameFragment unless null), then the splash it starts, shown for its 3 s.
     */
    AndroidStarterActivity launch(String gameExtra) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (gameExtra != null) {
            launch.putExtra(SowGameFragment.EXTRA_GAME, gameExtra);
        }
        starter = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();
        activity = (AndroidStarterActivity) starter.get();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(splash.getComponent().getClassName()).asSubclass(Activity.class), splash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return activity;
    }

    /** Closes the app's activity (the game is paused and disposed); the process goes on. */
    void close() {
        if (starter != null) {
            ActivityController<? extends Activity> closing = starter;
            starter = null;
            shadowOf(Looper.getMainLooper()).idle(); // what the running app posted runs first
            closing.pause().stop().destroy();
        }
    }

    void stop() throws Exception {
        try {
            close();
        } finally {
            chat.stop();
            game.stop();
            platform.stop();
            endProcess();
        }
    }

    /** The app's process ends (after {@link #close}): the game's network input threads see their sockets close before libGDX's globals go. */
    void endProcess() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // what the closing app posted (its services unbound) runs first
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals("com.belrivio.sow.api.InputLoopTask")) {
                    thread.join(2000);
                }
                // a chat authorization the ended game never answers holds the chat client's event thread
                // (and with it every later chat client of this JVM): it ends with the process
                if (frame.getClassName().equals("com.belrivio.sow.callback.BlockingRequester")) {
                    thread.interrupt();
                }
            }
        }
        AppProcess.reset();
    }

    void tap(int id) {
        tapIn(activity.getWindow().getDecorView(), id);
    }

    /** Taps the view of the id under root (a dialog's window, say). */
    void tapIn(View root, int id) {
        View view = root.findViewById(id);
        if (!view.isShown()) {
            throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
        }
        beforeTap = ShadowDialog.getLatestDialog();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The Play store's buy screen that the app opened closes as the billing stand-in answers: the
     * activity gets its result (paid: the purchase data; unpaid: cancelled).
     */
    void closePlayStore() {
        Intent paid = billing.finishPurchase();
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                paid != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, paid);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the landing screen: the platform's own sign-in with the user name and password. */
    void signIn(String user, String password) {
        tap(com.galdano.sdk.R.id.galdano);
        type(com.galdano.sdk.R.id.username, user);
        type(com.galdano.sdk.R.id.password, password);
        tap(com.galdano.sdk.R.id.login);
    }

    /**
     * Turns the main looper (HTTP answers arrive meanwhile) until the game fragment is attached or
     * a dialog has come up since the last tap (a refused sign-in), at most 10 s; returns the
     * dialog's text, null for the game.
     */
    String awaitGameOrDialog() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.gameFragment != null && activity.gameFragment.isResumed()) {
                return null;
            }
            if (dialogSinceTap() != null) {
                return dialogSinceTap();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("neither the game nor a dialog came up");
    }

    /** The platform's screen: the fragment in the SDK's container. */
    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.galdanoContainer);
    }

    /**
     * Turns the main looper 10 ms at a time (HTTP answers arrive meanwhile) until the condition
     * holds, at most 5 s; fails with what the app shows.
     */
    void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        if (!condition.call()) {
            throw new AssertionError("not reached; shown:\n" + describe());
        }
    }

    /**
     * Over the game: opens the drawer menu as the game's menu button does and taps the item with
     * this text; a second passes, in which the drawer slides (Robolectric draws no frames, so its
     * slide is moved on as drawing would).
     */
    void menu(String item) {
        Services.galdanoHandler.openGaldanoMenu();
        slideDrawer();
        ListView list = activity.findViewById(com.galdano.sdk.R.id.menuList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getText().equals(item)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                slideDrawer();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private void slideDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * Closes the message dialog that came up since the last tap with its button (0: dismissed) and
     * returns its text; a dialog after it counts as the next one.
     */
    String answerDialog(int button) {
        String text = dialogSinceTap();
        if (text == null) {
            throw new AssertionError("no dialog came up");
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        beforeTap = dialog;
        if (button != 0) {
            dialog.getButton(button).performClick();
        } else {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** The text of the message dialog that came up since the last tap and shows, or null. */
    String dialogSinceTap() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != beforeTap && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
            return ((TextView) shadowOf((AlertDialog) dialog).getView().findViewById(com.galdano.sdk.R.id.body)).getText().toString();
        }
        return null;
    }

    /** The game fragment's frames, printed to out unless null. */
    GameFrames frames(java.io.PrintStream out) throws ReflectiveOperationException {
        return new GameFrames(activity.gameFragment, out);
    }

    /**
     * As Google's push service delivers a message: its data in the RECEIVE broadcast to the app's
     * receivers, then the services they start, run as the system runs them.
     */
    void push(Bundle data) throws ReflectiveOperationException {
        Context app = RuntimeEnvironment.getApplication();
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtras(data);
        // each receiver of the manifest gets its own copy of the intent (as from the system's parcel; Robolectric
        // would hand both the same one), in an ordered broadcast whose result it may set
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(receive, 0)) {
            BroadcastReceiver receiver = Class.forName(info.activityInfo.name).asSubclass(BroadcastReceiver.class)
                    .getDeclaredConstructor().newInstance();
            receiver.setPendingResult(new BroadcastReceiver.PendingResult(Activity.RESULT_OK, null, null,
                    BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, true, false, null, 0, 0));
            receiver.onReceive(app, new Intent(receive));
        }
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
    }

    /** As the system does when the next alarm the app set is due: its intent sent, the service it starts run. Returns its time. */
    long fireNextAlarm() throws PendingIntent.CanceledException {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
        return alarm.getTriggerAtMs();
    }

    /** Runs the services started since the last call, as the system does (an IntentService handles its intent). */
    void runStartedServices() {
        Context app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf((Application) app).getNextStartedService()) != null; ) {
            if (started.getComponent() == null) { // another app's service bound by its action (Play billing)
                continue;
            }
            try {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), started).create().handleIntent().destroy();
                } else {
                    Robolectric.buildService(type, started).create().startCommand(0, 1).destroy();
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The notifications shown, as "title: text" each. */
    java.util.List<String> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    /** The last shown view of the type on the app's screen (in drawing order, so the topmost), null if none. */
    <T extends View> T shown(Class<T> type) {
        return shown(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T shown(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        T found = type.isInstance(view) ? type.cast(view) : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T child = shown(((ViewGroup) view).getChildAt(i), type);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** What the app shows: the platform screen's name, then its shown texts with their views' id names. */
    String describe() {
        Fragment screen = screen();
        StringBuilder out = new StringBuilder("== ").append(screen == null || !screen.getView().isShown() ? "app"
                : screen.getClass().getSimpleName()).append('\n');
        describe(activity.findViewById(android.R.id.content), activity.getResources(), out);
        return out.toString();
    }

    private static void describe(View view, Resources resources, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? "\"" + text.getText() + "\""
                    : text.getHint() != null ? "(" + text.getHint() + ")" : null;
            if (shown != null) {
                String name = view.getId() > 0 ? " " + resources.getResourceEntryName(view.getId()) : "";
                out.append("  ").append(view.getClass().getSimpleName()).append(name).append(' ')
                        .append(shown.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), resources, out);
            }
        }
    }
}
