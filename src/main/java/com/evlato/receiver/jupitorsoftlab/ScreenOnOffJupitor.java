/*
 * Reacts to broadcasts by clearing "transon" in the "notify" preferences. For screen-off or
 * screen-on it then also stops the overlay service chosen by API level and sets "onbtn" to true.
 * Any other action only resets "transon".
 */
package com.evlato.receiver.jupitorsoftlab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.evlato.transparentscreen.jupitorsoftlab.TransparentOverlay13;
import com.evlato.transparentscreen.jupitorsoftlab.TransparentOverlayJupitor;

public class ScreenOnOffJupitor extends BroadcastReceiver {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = context.getSharedPreferences("notify", Context.MODE_PRIVATE);

		editor = prefs.edit();
		// This runs before the action check, so every delivered intent resets "transon", whatever
		// its action.
		editor.putBoolean("transon", false);
		editor.commit();

		// Screen-off and screen-on take the same path, so either one ends the overlay.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
				|| intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			// The service class is split at API 14, the same way as in OtherAppReceiverJupitor.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				context.stopService(new Intent(context,
						TransparentOverlay13.class));
				Log.d("ServStart", "Service stop after screen off");
				editor.putBoolean("onbtn", true);
				editor.commit();
			} else {

				context.stopService(new Intent(context,
						TransparentOverlayJupitor.class));
				Log.d("ServStart", "Service Started");
				editor.putBoolean("onbtn", true);
				editor.commit();
			}
		}
		Log.d("ServSop", "Service Stopped+reciever");

	}
}
