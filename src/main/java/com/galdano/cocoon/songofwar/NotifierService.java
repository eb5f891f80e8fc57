/*
 * Service that posts a status-bar notification from the id, msg and ticker extras of its start
 * intent. onCreate fills Services.preferencesProvider and Services.notificationService if they are
 * null, since an alarm can start the service when the game is not running. onStartCommand posts
 * only when "force" is set or NotificationManager2 reports the id as registered. The binder hands
 * out this service instance.
 */
package com.galdano.cocoon.songofwar;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.net.NotificationManager2;
import com.belrivio.sow.services.Services;

public class NotifierService extends Service {
	
	private final IBinder binder = new NotifierServiceBinder();

	public NotifierService() {
	}
	
	
	
    @Override
    public void onCreate() {
        super.onCreate();
        // The service is being created
        if (Services.preferencesProvider == null) {
        	// Only null slots are filled, so instances already set by a running game are kept.
        	Services.preferencesProvider = new PreferenceManager(this);
        }
        if (Services.notificationService == null) {
        	Services.notificationService = new NotificationManager(this);
        }
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system restarts a service, so it is checked before
		// reading extras.
		if (intent != null) {
			boolean force = intent.getBooleanExtra("force", false);
			int id = intent.getIntExtra("id", 0);
			if (force || NotificationManager2.isRegistered(id)) {
				// Gdx.app is null when no game instance is running, for example when an alarm
				// starts the service.
				if (Gdx.app != null) {
					Gdx.app.log("NOTIFY", String.format("showing %d", id));
				}
				sendNotification(intent);
			}
		}
		// START_NOT_STICKY keeps the system from recreating the service after it is killed.
		return START_NOT_STICKY;
    }
	
	private void sendNotification(Intent intent) {
		Context context = getApplicationContext();
		int id = intent.getIntExtra("id", 0);
		String message = intent.getStringExtra("msg");
		String ticker = intent.getStringExtra("ticker");
    	
    	android.app.NotificationManager mNotificationManager =
    		    (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	Intent notifyIntent = new Intent(context, AndroidStarterActivity.class);
    	notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	// Every notification shares request code 0, so they all reuse one PendingIntent.
    	// SINGLE_TOP avoids stacking a second copy of the activity when it is already on top.
    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
    	// Lollipop and later get the dedicated status icon; earlier versions use the launcher
    	// icon.
    	int icon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_stat_notify : R.drawable.ic_launcher;
    	
    	Notification n = new NotificationCompat.Builder(context)
		    .setContentTitle(ticker)
		    .setContentText(message)
		    .setSmallIcon(icon)
		    .setTicker(ticker)
		    .setAutoCancel(true)
		    .setContentIntent(contentIntent)
		    .build();
		
		// DEFAULT_ALL adds the default sound, vibration and lights on top of the builder's
		// settings.
		n.defaults |= Notification.DEFAULT_ALL;

		// Posting with an id already shown replaces that notification.
		mNotificationManager.notify(id, n);
    	
    }
    
  public class NotifierServiceBinder extends Binder
  {
      NotifierService getService()
      {
          return NotifierService.this;
      }
  }


}
