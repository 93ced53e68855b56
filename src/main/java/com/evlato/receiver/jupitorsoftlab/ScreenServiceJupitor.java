package com.evlato.receiver.jupitorsoftlab;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a ScreenOnOffJupitor registered while it runs; screen on and off broadcasts reach only
 * receivers registered at run time.
 */
public class ScreenServiceJupitor extends Service {
	ScreenOnOffJupitor screenReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Refuses binding, so the service runs only while started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenOnOffJupitor();
		registerReceiver(screenReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Drops the registration made in onCreate; without it the receiver stays registered after
		// the service ends.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}
}
