package com.galdano.sdk.models;

import android.content.Context;

import com.galdano.sdk.utils.PrefsUtil;

/**
 * A store purchase that was consumed but not yet confirmed by the server. It is kept in the
 * preferences until the server confirms it, so it can be sent again.
 */
public class PurchaseBackup extends BaseModel {

    private static final String PURCHASE_BACKUP = "com.galdano.sdk.PREFS_PURCHASE_BACKUP";

    protected IabBundle iabBundle;
    protected GaldanoBundle galdanoBundle;

    public PurchaseBackup(IabBundle iabBundle, GaldanoBundle galdanoBundle) {
        this.iabBundle = iabBundle;
        this.galdanoBundle = galdanoBundle;
    }

    public IabBundle getIabBundle() {
        return iabBundle;
    }

    public GaldanoBundle getGaldanoBundle() {
        return galdanoBundle;
    }

    public static void savePurchaseBackup(Context context, PurchaseBackup purchaseBackup) {
        PrefsUtil.saveString(context, "PREFS_GALDANO", PURCHASE_BACKUP, purchaseBackup.toString());
    }

    /**
     * Returns null when no purchase is pending.
     */
    public static PurchaseBackup getPurchaseBackup(Context context) {
        String json = PrefsUtil.readString(context, "PREFS_GALDANO", PURCHASE_BACKUP, "");
        return !json.isEmpty() ? gson.fromJson(json, PurchaseBackup.class) : null;
    }

    public static void removePurchaseBackup(Context context) {
        PrefsUtil.clearPreferencesByKey(context, "PREFS_GALDANO", PURCHASE_BACKUP);
    }
}
