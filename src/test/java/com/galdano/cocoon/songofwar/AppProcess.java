package com.galdano.cocoon.songofwar;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Test-side host piece: Robolectric runs the tests of one JVM in one class loader, so the
 * singletons the app and its SDK keep in static fields would outlive a test's activity and its
 * application. reset() leaves them as a new process of the app finds them.
 */
final class AppProcess {

    private static final String[] SINGLETONS = {
            "com.galdano.sdk.managers.GaldanoApiClient", "com.galdano.sdk.managers.SessionManager",
            "com.galdano.sdk.managers.RequestManager", "com.galdano.sdk.managers.HttpManager",
            "com.galdano.sdk.managers.NotificationManager", "com.galdano.sdk.managers.GaldanoManager",
            "com.galdano.sdk.managers.IabManager", "com.galdano.sdk.managers.CommunityManager",
            "com.galdano.sdk.managers.OfferWallManager", "com.galdano.sdk.managers.RegistrationManager",
            "com.galdano.sdk.managers.SocialLoginManager", "com.galdano.sdk.managers.ScreenManager",
            "com.galdano.sdk.managers.ErrorManager", "com.galdano.sdk.managers.FrameManager",
            "com.galdano.sdk.gcm.GcmUtil", "de.greenrobot.event.EventBus"};

    private AppProcess() {
    }

    static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    clear(field);
                }
            }
        }
        clear(Class.forName("com.galdano.sdk.managers.NotificationManager").getField("currentMenuNotifications"));
        clear(Class.forName("com.galdano.sdk.dialogs.BuyBundleDialog").getDeclaredField("redeemUrl")); // the platform's page
        clear(Class.forName("com.d.b.e.SupersonicFactory").getDeclaredField("instance")); // the ad service's agent
        // libGDX's globals (Gdx.app, Gdx.graphics, ...) belong to the game fragment of the test before,
        // and so do the platform services the app registered for the game
        for (String name : new String[]{"com.badlogic.gdx.Gdx", "com.belrivio.sow.services.Services"}) {
            for (Field field : Class.forName(name).getFields()) {
                clear(field);
            }
        }
    }

    private static void clear(Field field) throws IllegalAccessException {
        if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
