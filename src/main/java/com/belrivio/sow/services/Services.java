/*
 * Static registry of platform service implementations, with one public field per interface. Code
 * such as the loading steps and key listeners reads these fields directly, so each must be
 * assigned before any code first calls through it.
 */
package com.belrivio.sow.services;

public class Services {

    public static GaldanoHandler galdanoHandler;
    public static InnerFrameService innerFrameService;
    public static DeviceInfo deviceInfo;
    public static PreferencesProvider preferencesProvider;
    public static NotificationService notificationService;
    public static TextRenderer textRenderer;
    public static InputDialog inputDialog;
    public static Analytics analytics;
    public static ReferrerTracker referrerTracker;
    public static LoginService loginService;
    public static StoreService storeService;
    public static Initializer initializer;
}
