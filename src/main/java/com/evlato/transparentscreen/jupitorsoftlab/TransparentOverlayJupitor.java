/*
 * Runs as a foreground service that lays a full-screen, touch-through system overlay holding a
 * stretched ImageView at about half opacity over other apps. onCreate builds and attaches the
 * overlay and sets "transon" true in the "notify" preferences; onStartCommand, which the system
 * calls after onCreate on every start, writes the "service" marker and posts the foreground
 * notification. onDestroy removes the view and clears "transon". The ImageView is static so other
 * classes can reach it.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jupitorsoftlab.transparent.screen.R;

public class TransparentOverlayJupitor extends Service implements SurfaceHolder.Callback  {

	WindowManager windowManager;
	View overlayView;
	LayoutInflater inflater;
	static int alphaMax = 255;
	public static ImageView imageView;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int defaultGravity = Gravity.CENTER;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Preferences are fetched again here so every start request rewrites the "service" marker,
		// not only the first.
		prefs = getSharedPreferences("notify", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putString("service", "fromservice");
		prefsEditor.commit();

		Notification notification = new Notification(R.drawable.ic_launcher, "Turn off transparency",
		        System.currentTimeMillis());

		Intent notificationIntent = new Intent(this, MainActivityJupitor.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Unlike the camera overlay, this intent carries no "service" extra; tapping reopens
		// MainActivityJupitor, reusing an existing instance.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		notification.setLatestEventInfo(this, "Transparency Screen", "Turn off transparency",pendingIntent);

		// Uses notification id 1, the same id as the camera overlay service.
		super.startForeground(1, notification);
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		
		prefs = getSharedPreferences("notify", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		WindowManager.LayoutParams LayoutParameters = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);

		// 1. Get the window manager
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// 2. Get the LayoutInflator
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 3. Creat the view to be overlayed
		overlayView = inflater
				.inflate(R.layout.overlay, null);

		imageView = overlayView.findViewById(R.id.imageView1);
		// Set scale type and alpha
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Integer division gives 255 / 2 = 127, just under half opacity on the 0 to 255 scale of
		// setAlpha(int).
		imageView.setAlpha(alphaMax / 2);

		// 4. Add the view to the window.
		windowManager.addView(overlayView, LayoutParameters);
		prefsEditor.putBoolean("transon", true);
		prefsEditor.commit();
	}

	@Override
	public void onDestroy() {
		
		stopSelf();
		super.onDestroy();
		// The overlay is removed and "transon" committed as false, so the flag again matches the
		// screen.
		windowManager.removeView(overlayView);
		prefsEditor.putBoolean("transon", false);
		prefsEditor.commit();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
