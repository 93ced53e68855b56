/*
 * Shows a full-screen, immersive splash and starts the ad SDK. After 3000 ms a Timer task closes
 * the splash and opens MainActivityJupitor.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jupitorsoftlab.transparent.screen.R;
import com.startapp.android.publish.StartAppSDK;

import java.util.Timer;
import java.util.TimerTask;

public class SplashJupitor extends Activity {

	private final int delayMillis = 3000;
	private Timer timer;
	

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		getWindow().setBackgroundDrawable(null);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// The immersive flags hide the status and navigation bars while the splash is visible.
		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE);

		timer = new Timer();
		// The TimerTask runs on the Timer's own thread. It finishes the splash before starting the
		// main screen, so Back from there does not return here.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				finish();
				Intent mainIntent = new Intent(getApplicationContext(),
						MainActivityJupitor.class);
			
				overridePendingTransition(R.anim.righttoleft, R.anim.stable);
				startActivity(mainIntent);
			}

		}, delayMillis);

	}

	/**
	 * Leaving the splash before the delay ends stops the timer, so the main screen does not open.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}


	
}
