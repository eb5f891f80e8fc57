/*
 * Persists client state in libGDX Preferences stores, each named by a constant and opened through
 * getPrefs with a "sow_" prefix. Every write flushes at once, so a value is on disk as soon as its
 * setter returns. Chat read timestamps are also held in an in-memory map, which is cleared
 * whenever their store is cleared so the two stay in step. A change of the stored user id through
 * setUserId wipes the per-user stores before the new id is recorded.
 */
package com.belrivio.sow.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.visual.GameEvent;

import java.util.HashMap;

public final class PrefsStore {
    /**
     * Public store names, usable by other code through getPrefs.
     */
    public static final String ACCOUNT = "account";
    public static final String PLATFORM = "platform";
    public static final String NOTIFICATIONS = "notifications";
    public static final String RCVD_NOTI = "rcvd_noti";
    private static final String CONFIG = "config";
    private static final String NOTICE = "notice";
    private static final String FTE_STATE = "fte_state";
    private static final String HERO_STATE = "hero_state";
    private static final String CHAT_TIMESTAMP = "chat_timestamp";
    private static final String SHOWN_HELP_ICON = "shown_help_icon";
    private static final String PATCH_CLIENT_VER = "patch_client_ver";

    private static final String USER_SETTINGS = "user_settings";
    private static final String SERVER_SETTINGS = "server_settings";

    /**
     * Mirrors values read from or written to the chat_timestamp store, keyed "alliance" or
     * "whisper_<id>"; it must be cleared with that store, or reads would return values the store
     * no longer holds.
     */
    private static HashMap<String, Integer> timestampCache = new HashMap<>();

    /**
     * Uses Gdx.app when a libGDX application is running and Services.preferencesProvider
     * otherwise; for example key "notice" opens the store "sow_notice".
     */
    public static Preferences getPrefs(String key) {
        return Gdx.app == null ? Services.preferencesProvider.getPreferences("sow_" + key) : Gdx.app.getPreferences("sow_" + key);
    }

    /**
     * Wipes the stores tied to the signed-in user: config, hero_state, chat_timestamp, platform
     * and notifications. Notice, fte_state, help icon, patch version, account, user and server
     * settings are kept.
     */
    private static void resetUserState() {
        clearPrefs(CONFIG);
        clearPrefs(HERO_STATE);
        clearPrefs(CHAT_TIMESTAMP);
        timestampCache.clear();
        clearPrefs(PLATFORM);
        clearPrefs(NOTIFICATIONS);
    }

    /**
     * Clears notice states, chat timestamps and notifications; unlike resetUserState it also
     * clears notice and leaves config, hero and platform alone.
     */
    public static void clearNoticePrefs() {
        clearPrefs(NOTICE);
        clearPrefs(CHAT_TIMESTAMP);
        timestampCache.clear();
        clearPrefs(NOTIFICATIONS);
    }

    private static void clearPrefs(String key) {
        Preferences prefs = getPrefs(key);
        prefs.clear();
        prefs.flush();
    }

    private static boolean getBoolPref(String key, String name, boolean value) {
        return getPrefs(key).getBoolean(name, value);
    }

    private static int getIntPref(String key, String name, int value) {
        return getPrefs(key).getInteger(name, value);
    }

    /**
     * A missing entry reads as 0.
     */
    private static int getIntPref(String key, String name) {
        return getIntPref(key, name, 0);
    }

    private static String getStringPref(String key, String name, String value) {
        return getPrefs(key).getString(name, value);
    }

    /**
     * A missing entry reads as null.
     */
    private static String getStringPref(String key, String name) {
        return getStringPref(key, name, null);
    }

    private static void putBoolPref(String key, String name, boolean value) {
        Preferences prefs = getPrefs(key);
        prefs.putBoolean(name, value);
        prefs.flush();
    }

    private static void putStringPref(String key, String name, String value) {
        Preferences prefs = getPrefs(key);
        prefs.putString(name, value);
        prefs.flush();
    }

    private static void putIntPref(String key, String name, int value) {
        Preferences prefs = getPrefs(key);
        prefs.putInteger(name, value);
        prefs.flush();
    }

    private static void removePref(String key, String name) {
        Preferences prefs = getPrefs(key);
        prefs.remove(name);
        prefs.flush();
    }

    /**
     * Syncs a notice mail's read flag and time with the stored state and returns false only when
     * that state is 2; mail of any other category returns true untouched. A missing entry reads 0
     * and marks the mail unread, and a stored value other than 0, 1 or 2 leaves the flag as it
     * was.
     */
    public static boolean refreshNotice(Player player, Mail item) {
        if (item.getCategory() != MailCategory.NOTICE) {
            return true;
        }
        // stored notice state: 0 = unread, 1 = read, 2 = dismissed
        switch (getIntPref(NOTICE, String.valueOf(item.getId()))) {
            case 0:
                item.setRead(false);
                break;
            case 1:
                item.setRead(true);
                break;
            case 2:
                return false;
        }
        // For notices with rewards the read flag follows whether the player's acquisition already
        // holds the gift for this mail id, overriding the stored state.
        if (item.getNoticeContent().hasRewards()) {
            item.setRead(player.getAcquisition().hasMailGift(item.getId()));
        }
        // The first refresh stores the player's current second under "time#<id>" (id 42 gives
        // "time#42"), so later refreshes give the notice that same time; the store is written only
        // when the mail's time differs.
        final String key = String.format("time#%d", item.getId());
        int time = getIntPref(NOTICE, key, player.getSecond());
        if (item.time != time) {
            item.time = time;
            putIntPref(NOTICE, key, time);
        }
        return true;
    }

    /**
     * Stores state 1 for notice mail only; other categories are ignored.
     */
    public static void markNoticeRead(Mail item) {
        if (item.getCategory() != MailCategory.NOTICE) {
            return;
        }
        putIntPref(NOTICE, String.valueOf(item.getId()), 1);
    }

    /**
     * Stores state 2, after which refreshNotice returns false for this mail.
     */
    public static void markNoticeDismissed(Mail item) {
        if (item.getCategory() != MailCategory.NOTICE) {
            return;
        }
        putIntPref(NOTICE, String.valueOf(item.getId()), 2);
    }

    /**
     * Reads through timestampCache, filling it from the chat_timestamp store on first use; an id
     * never stored reads 0. Id 7 uses the key "whisper_7".
     */
    public static int getWhisperTimestamp(final int id) {
        final String key = String.format("whisper_%d", id);
        if (timestampCache.containsKey(key)) {
            Integer result = timestampCache.get(key);
            timestampCache.put(key, result);
            return result;
        }
        int result = getIntPref(CHAT_TIMESTAMP, key);
        timestampCache.put(key, result);
        return result;
    }

    /**
     * Only moves the timestamp forward: with 100 stored, 90 does nothing, while 120 updates the
     * cache and the store and then dispatches WhisperTimeStampChanged. The cache write is needed
     * because reads check the cache first.
     */
    public static void updateWhisperTimestamp(final int id, final int value) {
        if (getWhisperTimestamp(id) < value) {
            final String key = String.format("whisper_%d", id);
            timestampCache.put(key, value);
            putIntPref(CHAT_TIMESTAMP, key, value);
            GameServices.getResourceManager().dispatch(GameEvent.WhisperTimeStampChanged);
        }
    }

    /**
     * Same cache-then-store read as the whisper timestamps, under the single key "alliance".
     */
    public static int getAllianceTimestamp() {
        if (timestampCache.containsKey("alliance")) {
            return timestampCache.get("alliance");
        }
        int result = getIntPref(CHAT_TIMESTAMP, "alliance");
        timestampCache.put("alliance", result);
        return result;
    }

    /**
     * Same forward-only rule, dispatching AllianceChatTimeStampChanged on a change.
     */
    public static void updateAllianceTimestamp(final int value) {
        if (getAllianceTimestamp() < value) {
            timestampCache.put("alliance", value);
            putIntPref(CHAT_TIMESTAMP, "alliance", value);
            GameServices.getResourceManager().dispatch(GameEvent.AllianceChatTimeStampChanged);
        }
    }

    /**
     * False until setUnableProtectionWarning runs; the flag lives in config, so resetUserState
     * clears it.
     */
    public static boolean hasUnableProtectionWarning() {
        return getBoolPref(CONFIG, "unable_protection_warning", false);
    }

    public static void setUnableProtectionWarning() {
        putBoolPref(CONFIG, "unable_protection_warning", true);
    }

    /**
     * A hero with no stored entry counts as enabled; hero_state is wiped on a user change.
     */
    public static boolean isHeroEnabled(final Hero hero) {
        return getBoolPref(HERO_STATE, String.valueOf(hero.getId()), true);
    }

    public static void setHeroEnabled(final Hero hero, boolean value) {
        if (value) {
            putBoolPref(HERO_STATE, String.valueOf(hero.getId()), true);
        } else {
            putBoolPref(HERO_STATE, String.valueOf(hero.getId()), false);
        }
    }

    /**
     * The key joins chapter and step, e.g. chapter 2 and step "intro" give "step#2#intro";
     * fte_state is not cleared by resetUserState.
     */
    public static void markFteStep(int chapter, String step) {
        putBoolPref(FTE_STATE, String.format("step#%d#%s", chapter, step), true);
    }

    public static boolean isFteStepDone(int chapter, String step) {
        return getBoolPref(FTE_STATE, String.format("step#%d#%s", chapter, step), false);
    }

    public static boolean isHelpIconShown(String key){
        return getBoolPref(SHOWN_HELP_ICON, key, false);
    }

    public static void setHelpIconShown(String key, boolean value){
        putBoolPref(SHOWN_HELP_ICON, key, value);
    }

    /**
     * Returns an empty string, not null, when no version was stored.
     */
    public static String getPatchClientVersion() {
        Preferences prefs = getPrefs(PATCH_CLIENT_VER);
        return prefs.getString("value", "");
    }

    public static void setPatchClientVersion(String version) {
        Preferences prefs = getPrefs(PATCH_CLIENT_VER);
        prefs.putString("value", version);
        prefs.flush();
    }

    /**
     * Null when never set.
     */
    public static String getUserEmail() {
        return getStringPref(USER_SETTINGS, "email");
    }

    public static void setUserEmail(String email) {
        putStringPref(USER_SETTINGS, "email", email);
    }

    /**
     * The stored id defaults to 0. If the new id differs, the per-user stores are wiped before it
     * is recorded: with 5 stored, setUserId(8) resets and stores 8, and a second setUserId(8) does
     * nothing.
     */
    public static void setUserId(int id) {
        int oldId = getIntPref(USER_SETTINGS, "id");
        if (oldId != id) {
            resetUserState();
            putIntPref(USER_SETTINGS, "id", id);
        }
    }

    public static void setUserKingdom(int id) {
        putIntPref(USER_SETTINGS, "kingdom", id);
    }

    /**
     * True until markNotFirstLaunch writes false; the account store survives resetUserState.
     */
    public static boolean isFirstLaunch() {
        return getBoolPref(ACCOUNT, "first", true);
    }

    public static void markNotFirstLaunch() {
        putBoolPref(ACCOUNT, "first", false );
    }

    /**
     * Null when never set.
     */
    public static String getAccountToken() {
        return getStringPref(ACCOUNT, "token");
    }

    public static void setAccountToken(String token) {
        putStringPref(ACCOUNT, "token", token);
    }

    /**
     * Null when no address was stored.
     */
    public static String getServerIp() {
        return getStringPref(SERVER_SETTINGS, "server_ip");
    }

    /**
     * 0 when no address was stored.
     */
    public static int getServerPort() {
        return getIntPref(SERVER_SETTINGS, "server_port");
    }

    /**
     * Both values are written with a single flush.
     */
    public static void setServerAddress(String ip, int port) {
        Preferences prefs = getPrefs(SERVER_SETTINGS);
        prefs.putString("server_ip", ip);
        prefs.putInteger("server_port", port);
        prefs.flush();
    }

    /**
     * Afterwards getServerIp returns null and getServerPort returns 0.
     */
    public static void clearServerAddress() {
        Preferences prefs = getPrefs(SERVER_SETTINGS);
        prefs.remove("server_ip");
        prefs.remove("server_port");
        prefs.flush();
    }
}
