/*
 * Builds the Android-backed game services into the shared Services registry when the starter
 * activity is created. The text renderer and the input dialog share one typeface loaded from the
 * given font asset path. Later start and stop calls read the registry back, so onCreate must run
 * first for them to reach anything.
 */
package com.galdano.cocoon.songofwar;

import android.graphics.Typeface;

import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.services.Services;
import com.galdano.sdk.managers.GaldanoApiClient;

public class AndroidPlatformServices {

    public static void onCreate(AndroidStarterActivity activity, GaldanoApiClient galdanoClient, String fontPath) {

        Environment market = Environment.GALDANO;
        // The font is loaded once from the activity's assets and shared by the text renderer and
        // the input dialog built below.
        final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);

        Services.textRenderer= new FontDrawer(activity, typeface);
        Services.inputDialog = new TextInputManager(activity, typeface);
        Services.loginService = new AccountManager(galdanoClient);
        Services.referrerTracker = new InstallManager(activity);
        Services.storeService = new GaldanoBillingManager(activity, galdanoClient);
        Services.initializer = new GcmManager(activity);
        Services.innerFrameService = new UrlManager(activity);
        // The inner frame service is told the market right after it is constructed, before
        // anything else can use it.
        Services.innerFrameService.setMarket(market);
        Services.notificationService = new NotificationManager(activity);
        Services.deviceInfo = new DeviceManager(activity);
        Services.preferencesProvider = new PreferenceManager(activity);

        Services.galdanoHandler = new AppManager(activity, galdanoClient);

        Services.analytics = new EventTracker(galdanoClient);
    }

    private static void onStart(Object obj) {
        // The null check makes a lifecycle call that comes before onCreate do nothing. A non-null
        // service that is not an AndroidPlatformService fails the cast.
        if (obj != null) {
            ((AndroidPlatformService) obj).onStart();
        }
    }

    public static void onStart() {
        // Only the login service receives start. onCreate sets it to an AccountManager, which
        // keeps the base class's empty hook.
        onStart(Services.loginService);
    }

    private static void onStop(Object obj) {
        if (obj != null) {
            ((AndroidPlatformService) obj).onStop();
        }
    }

    public static void onStop() {
        onStop(Services.loginService);
    }

    private static void onDestroy(Object obj) {
    }

    public static void onDestroy() {
        onDestroy(Services.storeService);
    }
}
