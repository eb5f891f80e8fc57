/*
 * Schedules local alarms for city jobs and marches, shows push messages for incoming server
 * events, and records which messages arrived so they can be reported back. Everything is kept in
 * the "notifications" preferences, where "noti" persists the id counter that reserved and
 * immediate notifications share. Each reserved alarm gets an "n_" marker and an "rn_" JSON copy,
 * and a mining alarm is also mapped by tile under "res_". After cancelAll the cleared flag blocks
 * handleEvent until persistState runs again. Received messages go to a separate "rcvd_noti" store,
 * and sendReceivedNotices drains it.
 */
package com.belrivio.sow.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.SoundType;
import com.belrivio.sow.common.model.event.Message2;
import com.belrivio.sow.common.model.event.NoticeContent;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.services.Services;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class NotificationManager2 {

    /**
     * In-memory copy of the id counter; each public entry point reloads it from "noti" before
     * issuing ids.
     */
    private static int notificationCount = 0;

    private static boolean cleared = false;

    /**
     * Pre-increments the counter, so if the stored count is 5 this alarm gets id 6. The "n_" and
     * "rn_" entries under that id let isRegistered and restoreNotifications find it later. The
     * time is in milliseconds.
     */
    private static void registerNotification(Preferences pref, String ticker, String message, long time) {
        int id = ++notificationCount;

        if (Gdx.app != null) {
            Gdx.app.log("NOTIFY", String.format("register %d: %s @ %d", id, ticker, time));
        }

        JsonObject details = new JsonObject();
        details.addProperty("id", id);
        details.addProperty("ticker", ticker);
        details.addProperty("message", message);
        details.addProperty("time", time);
        Gson gson = new GsonBuilder().create();

        pref.putBoolean(getNotificationKey(id), true);
        pref.putString(getReservedKey(id), gson.toJson(details));

        Services.notificationService.reserveNotification(id, ticker, message, time);
    }

    private static void scheduleCityAlarms(City city, Preferences pref) {
        // Only active jobs that are not yet done are scheduled, each at its due time converted to
        // milliseconds. Training and wall training share the same text keys.
        if (city.getPlayer().getPreferences().isConfigEnabled(SoundType.CityAlarm)) {
            // schedule expiring alarms
            if (city.construction.isActive() && !city.construction.isReady()) {
                // A deconstruction job uses its own text keys but is scheduled like a
                // construction.
                String titleKey = city.construction.isDestruct() ? "deconstruction.name" : "construction.name";
                String descKey = city.construction.isDestruct() ? "deconstruction.desc" : "construction.desc";
                registerNotification(pref,
                        TextManager.getText("push", titleKey),
                        TextManager.getText("push", descKey, city.getName(), city.construction.getBuilding().getTitle()),
                        GameClock.getMillisAt(city.construction.getDueTime()));
            }

            if (city.study.isActive() && !city.study.isFinished()) {
                registerNotification(pref,
                        TextManager.getText("push", "study.name"),
                        TextManager.getText("push", "study.desc", city.getName(), city.study.getResearch().getTitle()),
                        GameClock.getMillisAt(city.study.getDueTime()));
            }

            if (city.training.isActive() && !city.training.isFinished()) {
                registerNotification(pref,
                        TextManager.getText("push", "train.name"),
                        TextManager.getText("push", "train.desc", city.getName(), city.training.getTroop().getTitle(), city.training.getAmount()),
                        GameClock.getMillisAt(city.training.getDueTime()));
            }

            if (city.wallTraining.isActive() && !city.wallTraining.isFinished()) {
                registerNotification(pref,
                        TextManager.getText("push", "train.name"),
                        TextManager.getText("push", "train.desc", city.getName(), city.wallTraining.getTroop().getTitle(), city.wallTraining.getAmount()),
                        GameClock.getMillisAt(city.wallTraining.getDueTime()));
            }

            if (city.treatment.isActive() && !city.treatment.isFinished()) {
                registerNotification(pref,
                        TextManager.getText("push", "treatmentTroops.name"),
                        TextManager.getText("push", "treatmentTroops.desc", city.getName(), city.treatment.troopCount),
                        GameClock.getMillisAt(city.treatment.getDueTime()));
            }

            if (city.getCraft().isActive() && !city.getCraft().isReady()) {
                registerNotification(pref,
                        TextManager.getText("push", "craft.name"),
                        TextManager.getText("push", "craft.desc", city.getName(), city.getCraft().getRecipeName()),
                        GameClock.getMillisAt(city.getCraft().getDueTime()));
            }
        }
    }

    private static void scheduleBattleAlarms(City city, Preferences pref) {
        // Every march gets an alarm except a stationed one, which gets one only on a resource tile
        // it is still mining.
        if (city.getPlayer().getPreferences().isConfigEnabled(SoundType.BattleAlarm)) {
            // schedule expiring alarms
            for (March march : city.getMarches()) {
                int resourceId = 0;
                String title = "";
                String detail = "";
                if (march.getState() == MarchType.STATIONED) {
                    // only resource tiles still being mined get an alarm
                    if (march.getTargetType() != TileType.RESOURCE || march.getDueTime() <= GameClock.getServerSeconds()) {
                        continue;
                    }
                    Tile2 tile = Tile2.fromId(march.getType());
                    title = TextManager.getText("push", "mining.name");
                    detail = TextManager.getText("push", "mining.desc", city.getName(), march.getToX(), march.getToY(), tile.getTitle());
                    resourceId = march.getToTile();
                } else if (march.getState() == MarchType.WITHDRAWAL) {
                    title = TextManager.getText("push", "withdraw.name");
                    detail = TextManager.getText("push", "withdraw.desc", city.getName(), march.getToX(), march.getToY(), march.getState().getName());
                } else {
                    title = TextManager.getText("push", "march.name", march.getState().getName());
                    detail = TextManager.getText("push", "march.desc", city.getName(), march.getToX(), march.getToY(), march.getState().getName());
                }

                // getDueTime is the march's end time in server seconds; every march that gets here is
                // scheduled at it.
                registerNotification(pref, title, detail, GameClock.getMillisAt(march.getDueTime()));
                // Right after registration the counter equals the id just used, so the tile maps
                // to its own mining alarm; ATTACKED_RESOURCE_TILE reads this entry to cancel it.
                if (resourceId != 0) {
                    pref.putInteger(getResourceKey(resourceId), notificationCount);
                }
            }
        }
    }

    public static void persistState() {
        Player player = PlayerActions.getPlayer();
        if (player != null) {
            Preferences pref = getPreferences();
            // Loading the stored count first makes new ids continue after those issued earlier,
            // including ids from handleEvent.
            notificationCount = pref.getInteger(getNotiKey(), 0);

            scheduleCityAlarms(player.getCity(), pref);
            scheduleBattleAlarms(player.getCity(), pref);

            // The user, counter and watchtower level are stored for handleEvent, which filters
            // messages by user and picks the detail level by watchtower.
            pref.putInteger(getUserKey(), player.ownerId());
            pref.putInteger(getNotiKey(), notificationCount);
            pref.putInteger(getWatchtowerKey(), player.getCity().getBuildingLevel(BuildingType.WATCHTOWER));

            pref.flush();
        }
        // Resetting happens even without a player, so events are handled again after any persist.
        cleared = false;
    }

    public static void cancelAll() {
        Preferences pref = getPreferences();
        notificationCount = pref.getInteger(getNotiKey(), 0);
        Services.notificationService.deleteNotifications();
        // Only keys of the form "n_<id>" are cancelled; "noti" does not match the prefix.
        for (Map.Entry<String, ?> item : pref.get().entrySet()) {
            if (item.getKey().startsWith("n_")) {
                int notificationId = Integer.valueOf(item.getKey().substring(2));
                if (Gdx.app != null) {
                    Gdx.app.log("NOTIFY", String.format("cancelled notification %d", notificationId));
                }
                Services.notificationService.cancelNotification(notificationId);
            }
        }
        // Clearing drops every marker, copy and tile mapping, but the counter is written back so
        // that later ids are not reused.
        pref.clear();
        pref.putInteger(getNotiKey(), notificationCount);
        pref.flush();
        cleared = true;
    }

    /**
     * Re-reserves every stored "rn_" copy with the service. An entry that fails to parse is
     * printed and skipped, and the loop continues.
     */
    public static void restoreNotifications() {
        Preferences pref = getPreferences();
        Map<String, Long> restored = new HashMap<>();
        for (Map.Entry<String, ?> item : pref.get().entrySet()) {
            if (item.getKey().startsWith("rn_")) {
                try {
                    Gson gson = new GsonBuilder().create();
                    JsonObject details = gson.fromJson(item.getValue().toString(), JsonObject.class);
                    int id = details.get("id").getAsInt();
                    String ticker = details.get("ticker").getAsString();
                    String message = details.get("message").getAsString();
                    long time = details.get("time").getAsLong();
                    Services.notificationService.reserveNotification(id, ticker, message, time);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static void handleEvent(Message2 message) {
        // After cancelAll nothing is shown until persistState resets the flag.
        if (!cleared) {
            Preferences pref = getPreferences();
            int currentUser = pref.getInteger(getUserKey(), 0);
            notificationCount = pref.getInteger(getNotiKey(), 0);

            // A message is shown if it has no user, if no user is stored yet, or if it targets the
            // stored user.
            if (message.getUserId() == 0 || currentUser == 0 || message.getUserId() == currentUser) {
                switch (message.getMessageType()) {
                    case INCOMING_MARCH:
                        int watchTower = pref.getInteger(getWatchtowerKey(), 0);
                        // The stored watchtower level sets the detail: at 2 or more the text is
                        // read as a march type ordinal and named, at 1 a generic warning is shown,
                        // and at 0 nothing is sent.
                        if (watchTower >= 2) {
                            MarchType mType = MarchType.fromOrdinal(Integer.valueOf(message.getText()));
                            String atkTitle = TextManager.getText("push", "incoming.name");
                            String atkDetails = TextManager.getText("push", "incoming.detail", mType.getName());
                            Services.notificationService.sendNotification(++notificationCount, atkTitle, atkDetails);
                            saveReceivedNotice(currentUser, message.getTime());
                        } else if (watchTower > 0) {
                            String atkTitle = TextManager.getText("push", "incoming.name");
                            String atkDetails = TextManager.getText("push", "incoming.desc");
                            Services.notificationService.sendNotification(++notificationCount, atkTitle, atkDetails);
                            saveReceivedNotice(currentUser, message.getTime());
                        }
                        break;
                    case SCOUTED:
                        String scoutTitle;
                        String scoutDetails;
                        // Text "0" marks a scouted city; any other number marks a resource tile.
                        if (Integer.valueOf(message.getText()) == 0) {
                            scoutTitle = TextManager.getText("push", "scout.city.name");
                            scoutDetails = TextManager.getText("push", "scout.city.desc");
                        } else {
                            scoutTitle = TextManager.getText("push", "scout.resource.name");
                            scoutDetails = TextManager.getText("push", "scout.resource.desc");
                        }
                        Services.notificationService.sendNotification(++notificationCount, scoutTitle, scoutDetails);
                        saveReceivedNotice(currentUser, message.getTime());
                        break;
                    case ATTACKED_RESOURCE_TILE:
                        String collectTitle = TextManager.getText("push", "resourceTile.name");
                        String collectDetails = TextManager.getText("push", "resourceTile.desc");
                        Services.notificationService.sendNotification(++notificationCount, collectTitle, collectDetails);
                        saveReceivedNotice(currentUser, message.getTime());

                        // The text holds the tile id. The old mining alarm is cancelled and its
                        // "res_", "n_" and "rn_" entries are removed, so isRegistered then returns
                        // false for it.
                        String key = getResourceKey(Integer.valueOf(message.getText()));
                        int oldNotif = pref.getInteger(key, 0);
                        if (oldNotif != 0) {
                            Services.notificationService.cancelNotification(oldNotif);
                            pref.remove(key);
                            pref.remove(getNotificationKey(oldNotif));
                            pref.remove(getReservedKey(oldNotif));
                        }
                        break;
                    case NOTICE:
                        // The text is parsed as NoticeContent once for the title and once for the
                        // body.
                        String noticeTitle = message.parseText(NoticeContent.class).title;
                        String noticeDetails = message.parseText(NoticeContent.class).message;
                        Services.notificationService.sendNotification(++notificationCount, noticeTitle, noticeDetails);
                        saveReceivedNotice(currentUser, message.getTime());
                }
                // The counter is saved even when no case sent anything, so ids stay in step with
                // what was issued.
                pref.putInteger(getNotiKey(), notificationCount);
                pref.flush();
            }
        }
    }

    /**
     * True only while the "n_" marker for that id exists, that is, from registration until
     * cancelAll or a resource-tile cancellation removes it.
     */
    public static boolean isRegistered(int notificationId) {
        Preferences pref = getPreferences();
        return pref.getBoolean(getNotificationKey(notificationId), false);
    }

    private static Preferences getPreferences() {
        return PrefsStore.getPrefs("notifications");
    }

    private static void saveReceivedNotice(int currentUser, int messageTime) {
        // A message time of 0 is not recorded.
        if (messageTime != 0) {
            int receivedOn = GameClock.getSecondsSinceStart();
            Preferences received = PrefsStore.getPrefs("rcvd_noti");
            // Entries are numbered by an "id" counter in the same store; each value is
            // "user;messageTime;receivedOn", for example "42;1000;35".
            int id = received.getInteger("id", 0) + 1;
            received.putInteger("id", id);
            received.putString(String.valueOf(id),
                    String.format("%d;%d;%d",
                            currentUser,
                            messageTime,
                            receivedOn
                    ));
            received.flush();
        }
    }

    public static void sendReceivedNotices() {
        if (GameServices.getNetworkClient() != null) {
            Preferences notifications = PrefsStore.getPrefs("rcvd_noti");
            // The "id" counter is skipped because it is the only integer entry and the cast below
            // expects strings. It also stays in place, so numbers for pending entries are not
            // reused.
            for (Map.Entry<String, ?> item : notifications.get().entrySet()) {
                if (!item.getKey().equals("id")) {
                    String key = item.getKey();
                    String value = (String) item.getValue();
                    // Each entry is sent separately, and its RemoveKeyCallback deletes it only
                    // when the server call delivers a result; entries whose call does not complete
                    // are sent again next time.
                    GameServices.getNetworkClient().markGcmReceived(
                            GameClock.getServerOffsetSeconds(),
                            value,
                            new RemoveKeyCallback(notifications, key));
                }
            }
        }
    }

    public static String getUserKey() {
        return "user";
    }

    private static String getNotiKey() {
        return "noti";
    }

    private static String getWatchtowerKey() {
        return "wt";
    }

    /**
     * "n_" and "rn_" keys for one alarm share its id.
     */
    private static String getNotificationKey(int notificationId) {
        return String.format("n_%d", notificationId);
    }
    private static String getReservedKey(int notificationId) {
        return String.format("rn_%d", notificationId);
    }
    private static String getResourceKey(int tileId) {
        return String.format("res_%d", tileId);
    }
}
