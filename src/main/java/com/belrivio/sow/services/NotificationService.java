/*
 * Local notifications by integer id: schedule one for a time, send one now, cancel one or delete
 * all.
 */
package com.belrivio.sow.services;

public interface NotificationService {
    void reserveNotification(int id, String title, String description, long when);
    void sendNotification(int id, String title, String description);
    void cancelNotification(int id);
    void deleteNotifications();
}
