/*
 * Keeps a per-menu-item count of unread notifications, held in a static cache and stored as JSON
 * through PrefsUtil together with a save timestamp. getNewNotifications sends the last known ids
 * of items 1 and 2 to the server. A successful MenuNotificationsResponse reaching
 * onEventMainThread is parsed and merged by updateNotifications, which first appends entries for
 * the game id and the Linx count, then prunes stored items missing from the response, then adds
 * new items and grows unread counts. Every read goes through getMenuNotifications and every write
 * through saveMenuNotifications. createInstance must run before getInstance returns anything but
 * null.
 */
package com.galdano.sdk.managers;

import android.content.Context;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.galdano.sdk.models.MenuItemNotification;
import com.galdano.sdk.models.MenuNotifications;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.MenuNotificationsResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.PrefsUtil;

import java.util.ArrayList;

public class NotificationManager
{
    /**
     * Ids of the news and event items in the stored list; their last ids are what
     * getNewNotifications sends.
     */
    private static final transient int NEWS_ID = 1;
    private static final transient int EVENT_ID = 2;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms; needsRefresh compares the age of the last save against this.
     */
    private static final transient long MENU_NOTIFICATIONS_EXPIRATION_DATE = 30 * 60 * 1000; // 30 minutes

    /**
     * Null until createInstance runs; getInstance never creates it.
     */
    public static NotificationManager instance;

    /**
     * Set only by saveMenuNotifications; while it is null, getMenuNotifications parses the stored
     * JSON again on every call.
     */
    public static MenuNotifications currentMenuNotifications;

    private Context mContext;



    /**
     * Only the first call builds the singleton; later calls keep the first Context even if another
     * is passed.
     */
    public static void createInstance(Context context)
    {
        if (instance == null)
        {
            instance = new NotificationManager(context);
        }
    }

    public static NotificationManager getInstance()
    {
        return  instance;
    }

    private NotificationManager(Context context)
    {
        mContext = context;
    }

    // ////////////////////////////////////////////////////////
    // CRITICAL METHODS
    // ////////////////////////////////////////////////////////


    public void getNewNotifications()
    {
        // 0 is sent for an item that is not stored yet, e.g. on a first run with nothing saved.
        int news = 0;
        int event = 0;
        MenuNotifications menuNotifications = getMenuNotifications(mContext);
        if (menuNotifications != null)
        {
            MenuItemNotification newsItem = MenuNotifications.findItemById(menuNotifications.getMenuItemNotifications(), NEWS_ID);
            MenuItemNotification eventItem = MenuNotifications.findItemById(menuNotifications.getMenuItemNotifications(), EVENT_ID);

            if (newsItem != null)
            {
                news = newsItem.getLastId();
            }
            if (eventItem != null)
            {
                event = eventItem.getLastId();
            }
        }

        // Only starts the request; the merge happens later in onEventMainThread when a
        // MenuNotificationsResponse arrives.
        RequestManager.getInstance(mContext).getMenuNotifications(news, event, RequestManager.ENDPOINT_GET_MENU_NOTIFICATIONS, this);
    }

    /**
     * After this call no response is delivered to this instance and a pending menu notifications
     * request is dropped, so no merge follows.
     */
    public void unregisterAndCancelRequests()
    {
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_GET_MENU_NOTIFICATIONS);
    }

    /**
     * The response object is mutated. Order matters: the two extra entries are appended before
     * pruning so they count as present and the stored game and Linx entries survive. Pruning saves
     * and so sets the cache, which means the getMenuNotifications call below returns the pruned
     * list.
     */
    public static void updateNotifications(Context context, MenuNotifications newMenuNotifs)
    {
        // First we add the items that are not in the response object

        // -10 is the id for game id
        MenuItemNotification gameItem = new MenuItemNotification();
        // -10 marks the game entry; its last id carries getGameId, so a growing game id adds to
        // the unread count like any other item.
        gameItem.setId(-10);
        gameItem.setLastId(newMenuNotifs.getGameId());
        newMenuNotifs.getMenuItemNotifications().add(gameItem);

        // -12 is the id for Linx notifications
        MenuItemNotification linxItem = new MenuItemNotification();
        // -12 marks the Linx entry, which carries an unread count directly rather than a last id.
        linxItem.setId(-12);
        linxItem.setNotReadCount(newMenuNotifs.getLinx());
        newMenuNotifs.getMenuItemNotifications().add(linxItem);

        removedDeprecatedNotifications(context, newMenuNotifs);

        ArrayList<MenuItemNotification> notificationsAux = new ArrayList<MenuItemNotification>();
        MenuNotifications menuNotifications = getMenuNotifications(context);

        if (menuNotifications != null)
        {
            MenuItemNotification notification;
            for (MenuItemNotification itemNot : newMenuNotifs.getMenuItemNotifications())
            {
                // Matching is by id only; a null result means the response item is not stored yet.
                notification = MenuNotifications.findItemById(menuNotifications.getMenuItemNotifications(), itemNot.getId());
                if (notification == null)
                {
                    // Add if is new
                    notificationsAux.add(itemNot);
                }
                else
                {
                    // Only the last id is known, so the difference is added to the not read count
                    if (itemNot.getId() == -12)
                    {
                        // The Linx count is replaced, not added: a stored 4 and a response of 1
                        // give 1.
                        notification.setNotReadCount(itemNot.getNotReadCount());
                    }
                    else
                    {
                        // Example: stored lastId 5 with 2 unread and response lastId 8 give diff
                        // 3, so lastId becomes 8 and unread 5; a response lastId of 5 or lower
                        // leaves the item as it was.
                        int diff = itemNot.getLastId() - notification.getLastId();
                        if (diff > 0)
                        {
                            notification.setLastId(itemNot.getLastId());
                            notification.setNotReadCount(notification.getNotReadCount() + diff);
                        }
                    }
                }
            }

            // New items keep whatever unread count the response carried.
            menuNotifications.getMenuItemNotifications().addAll(notificationsAux);

            // We now re-save the notifications
            saveMenuNotifications(context, menuNotifications);
        }
        else
        {
            // There are no stored notifications yet, so we save the retrieved ones
            saveMenuNotifications(context, newMenuNotifs);
        }
    }

    /**
     * Removes every stored item whose id is absent from the response and saves the result; when
     * nothing is stored it does nothing.
     */
    public static void removedDeprecatedNotifications(Context context, MenuNotifications newMenuNotifs)
    {
        // Removals are collected first and applied after the loop, since removing from a standard
        // list while a for-each runs over it throws ConcurrentModificationException.
        ArrayList<MenuItemNotification> notToRemove = new ArrayList<MenuItemNotification>();
        MenuNotifications menuNotifications = getMenuNotifications(context);

        if (menuNotifications != null)
        {
            for (MenuItemNotification itemNot : menuNotifications.getMenuItemNotifications())
            {
                if (MenuNotifications.findItemById(newMenuNotifs.getMenuItemNotifications(), itemNot.getId()) == null)
                {
                    notToRemove.add(itemNot);
                }
            }

            for (MenuItemNotification elem : notToRemove)
            {
                menuNotifications.getMenuItemNotifications().remove(elem);
            }

            // We now re-save the notifications
            saveMenuNotifications(context, menuNotifications);
        }
    }

    /**
     * Resets one item's unread count to 0 and saves; an unknown id or an empty store saves
     * nothing.
     */
    public static void markNotificationAsRead(Context context, int menuItemId)
    {
        MenuNotifications menuNotifications = getMenuNotifications(context);
        if (menuNotifications != null)
        {
            MenuItemNotification notification = MenuNotifications.findItemById(menuNotifications.getMenuItemNotifications(), menuItemId);

            if (notification != null)
            {
                notification.setNotReadCount(0);

                saveMenuNotifications(context, menuNotifications);
            }
        }

        // Runs in every case, including when nothing was changed.
        GaldanoManager.notifierSubject.showNotifications();
    }

    // ////////////////////////////////////////////////////////
    // AUXILIARY METHODS
    // ////////////////////////////////////////////////////////

    public static int hasNewNotifications(Context context)
    {
        // Returns the sum of positive unread counts, not a flag: items with 2, 3 and -1 unread
        // give 5; 0 means nothing new or nothing stored.
        MenuNotifications menuNotifications = getMenuNotifications(context);
        int newNotifications = 0;

        if (menuNotifications != null)
        {
            for (MenuItemNotification itemNot : menuNotifications.getMenuItemNotifications())
            {
                // Represent the number of new notifications
                if (itemNot.getNotReadCount() > 0)
                {
                    newNotifications += itemNot.getNotReadCount();
                }
            }
        }

        return newNotifications;
    }

    public static boolean needsRefresh(Context context)
    {
        // A missing timestamp reads as 0, so the age is huge and a refresh is reported.
        long lastNotifSave = PrefsUtil.readLong(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_MENU_NOTIFICATIONS_TIMESTAMP", 0);
        long diff = System.currentTimeMillis() - lastNotifSave;

        // Strictly greater: a save exactly 30 minutes old does not yet need a refresh.
        if (diff > MENU_NOTIFICATIONS_EXPIRATION_DATE)
        {
            return true;
        }

        return false;
    }

    /**
     * Returns the cache when set; otherwise parses stored JSON without caching it, so each such
     * call yields a new object and edits to it are lost unless passed to saveMenuNotifications.
     * Returns null when nothing is stored.
     */
    public static MenuNotifications getMenuNotifications(Context context)
    {
        if (currentMenuNotifications == null)
        {
            String notification = PrefsUtil.readString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_MENU_NOTIFICATIONS", "");
            // The empty string is the default for a missing key and means nothing has been saved.
            if (!notification.isEmpty())
            {
                Gson gson = new Gson();
                MenuNotifications notifications = gson.fromJson(notification, MenuNotifications.class);

                return notifications;
            }
        }
        else
        {
            return currentMenuNotifications;
        }
        return null;
    }

    public static void saveMenuNotifications(Context context, MenuNotifications menuNotifications)
    {
        // Setting the cache first means later getMenuNotifications calls return this same object
        // instead of reparsing JSON.
        currentMenuNotifications = menuNotifications;

        Gson gson = new Gson();
        String notification = gson.toJson(menuNotifications);
        PrefsUtil.saveString(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_MENU_NOTIFICATIONS", notification);

        // needsRefresh measures from this value, so any save, marking an item read included,
        // restarts the 30-minute window.
        PrefsUtil.saveLong(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_MENU_NOTIFICATIONS_TIMESTAMP", System.currentTimeMillis());
    }

    // ////////////////////////////////////////////////////////
    // EVENT BUS
    // ////////////////////////////////////////////////////////

    public void onEventMainThread(MenuNotificationsResponse response)
    {
        CLog.i("Axeso5", "onEvent callback received: MenuNotificationsResponse");

        // A response failing isOkAndWellFormed leaves stored data and listeners untouched.
        if (BaseResponse.isOkAndWellFormed(response))
        {
            Gson gson = new Gson();
            // The message body is the JSON of a MenuNotifications object.
            MenuNotifications newMenuNotifs = gson.fromJson(response.getMessage(), MenuNotifications.class);

            updateNotifications(mContext, newMenuNotifs);

            // Listeners are notified only after the merged list has been saved.
            GaldanoManager.notifierSubject.showNotifications();
        }
    }
}
