/*
 * When any broadcast arrives and the "call" flag in the "notify" preferences is true, stops the
 * overlay service that matches the device's API level and sets "onbtn" to true. Both flags are
 * read again on each broadcast, so a change saved elsewhere takes effect on the next one.
 */
package com.evlato.receiver.jupitorsoftlab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.evlato.transparentscreen.jupitorsoftlab.TransparentOverlay13;
import com.evlato.transparentscreen.jupitorsoftlab.TransparentOverlayJupitor;

public class OtherAppReceiverJupitor extends BroadcastReceiver {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	boolean callEnabled, screenEnabled;

	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = context.getSharedPreferences("notify", Context.MODE_PRIVATE);
		callEnabled = prefs.getBoolean("call", false);
		screenEnabled = prefs.getBoolean("screen", false);
		editor = prefs.edit();

		// A missing "call" key reads as false, so nothing is stopped or written.
		if (callEnabled) {
			// API 14 and above use TransparentOverlay13, and older releases use
			// TransparentOverlayJupitor.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				context.stopService(new Intent(context,
						TransparentOverlay13.class));
				Log.d("ServStart", "Service Started");
				editor.putBoolean("onbtn", true);
				// commit() writes synchronously, so the flag is stored before onReceive returns.
				editor.commit();
			} else {
				context.stopService(new Intent(context,
						TransparentOverlayJupitor.class));
				Log.d("ServStart", "Service Started");
				editor.putBoolean("onbtn", true);
				editor.commit();
			}
		}
	}
}
