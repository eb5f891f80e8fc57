/*
 * Implements the game's NotificationService by delegating to NotifierService. Immediate
 * notifications start the service directly with the "force" extra. Scheduled ones set an RTC alarm
 * whose PendingIntent starts the service later without "force", so NotifierService shows it only
 * if its id is still registered. Cancelling a scheduled one rebuilds a matching PendingIntent from
 * the same id and service class.
 */
package com.galdano.cocoon.songofwar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belrivio.sow.services.NotificationService;

public class NotificationManager implements NotificationService {

	private Context context;
	
	public NotificationManager(Context context) {
		this.context = context;
	}

    @Override
    public void sendNotification(int id, String ticker, String msg) {
    	
    	Intent notifier = new Intent(this.context, NotifierService.class);
    	// force=true makes NotifierService show this one without checking
    	// NotificationManager2.isRegistered.
    	notifier.putExtra("force", true);
    	notifier.putExtra("id", id);
    	notifier.putExtra("msg", msg);
    	notifier.putExtra("ticker", ticker);
    	context.startService(notifier);
    }
    
    @Override
    public void reserveNotification(int id, String ticker, String msg, long millis) {
    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	Intent notifier = new Intent(this.context, NotifierService.class);
    	notifier.putExtra("id", id);
    	notifier.putExtra("msg", msg);
    	notifier.putExtra("ticker", ticker);
		// The request code is the notification id, so each id has one pending alarm. With
		// FLAG_UPDATE_CURRENT, an existing PendingIntent for that id takes the new extras.
		PendingIntent pending = PendingIntent.getService(this.context, id, notifier, PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC treats millis as wall-clock time since the epoch and does not wake a sleeping
		// device. A later call with the same id replaces this alarm.
		alarmManager.set(AlarmManager.RTC, millis, pending);
    }

	@Override
	public void deleteNotifications() {
		android.app.NotificationManager manager = (android.app.NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes only notifications already posted by this app; pending alarms stay
		// scheduled.
		manager.cancelAll();
	}

	@Override
	public void cancelNotification(int id) {
    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	Intent notifier = new Intent(this.context, NotifierService.class);
		// PendingIntent matching ignores extras, so this bare intent with request code id matches
		// the one made in reserveNotification.
		PendingIntent pending = PendingIntent.getService(this.context, id, notifier, 0);
		alarmManager.cancel(pending);
	}
}
