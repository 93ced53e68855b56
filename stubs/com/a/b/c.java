package com.a.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the launch counter of a rate-me library that no registry serves: it counts
 * launches from the first one's time and says when to ask for a rating.
 */
public class c {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("rate_me", Context.MODE_PRIVATE);
	}

	/** Counts a launch and keeps the first launch's time. */
	public static void a(Context context) {
		SharedPreferences prefs = prefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		if (!prefs.contains("first_launch")) {
			editor.putLong("first_launch", System.currentTimeMillis());
		}
		editor.putInt("launches", prefs.getInt("launches", 0) + 1);
		editor.commit();
	}

	/** True once both the days and the launches are reached and the user has neither rated nor declined. */
	public static boolean a(Context context, int days, int launches) {
		SharedPreferences prefs = prefs(context);
		return !prefs.getBoolean("done", false)
				&& prefs.getInt("launches", 0) >= launches
				&& System.currentTimeMillis() - prefs.getLong("first_launch", 0) >= days * 86400000L;
	}
}
