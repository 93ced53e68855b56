/*
 * Builder a stores the icon, Share and colour choices in a Bundle, and a() passes them to a new
 * dialog fragment. onCreateDialog shows the app name, a line asking for a rating, then Rate, Share
 * when requested, No thanks and Later. onClick tells the buttons apart by their text: Rate and No
 * thanks store done in c's rate_me preferences, Later resets the launch count, and every click
 * dismisses the dialog.
 */
package com.a.b;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatia.res.Resources;

/**
 * Stand-in for the dialog of a rate-me library that no registry serves: the app's name, a line
 * asking for a rating, and Rate, Share (when asked for), No thanks and Later.
 */
public class b extends DialogFragment implements View.OnClickListener {

	/** Builds the dialog: icon and Share flags, then header, body and button colours. */
	public static class a {
		private final Bundle args = new Bundle();

		public a(Context context) {
		}

		public a a(boolean showIcon) {
			args.putBoolean("icon", showIcon);
			return this;
		}

		public a b(boolean showShare) {
			args.putBoolean("share", showShare);
			return this;
		}

		public a a(int color) {
			args.putInt("headerBackground", color);
			return this;
		}

		public a b(int color) {
			args.putInt("bodyBackground", color);
			return this;
		}

		public a c(int color) {
			args.putInt("headerText", color);
			return this;
		}

		public a d(int color) {
			args.putInt("bodyText", color);
			return this;
		}

		public a e(int color) {
			args.putInt("button", color);
			return this;
		}

		public b a() {
			b dialog = new b();
			dialog.setArguments(args);
			return dialog;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		Activity activity = getActivity();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(args.getInt("bodyBackground"));

		TextView title = new TextView(activity);
		title.setText(Resources.Strings.app_name);
		title.setTextSize(20);
		title.setPadding(16, 16, 16, 16);
		title.setBackgroundColor(args.getInt("headerBackground"));
		title.setTextColor(args.getInt("headerText"));
		if (args.getBoolean("icon")) {
			title.setCompoundDrawablesWithIntrinsicBounds(Resources.Drawables.ic_launcher, 0, 0, 0);
		}
		layout.addView(title);

		TextView message = new TextView(activity);
		message.setText("If you enjoy this app, would you take a moment to rate it?");
		message.setPadding(16, 16, 16, 16);
		message.setTextColor(args.getInt("bodyText"));
		layout.addView(message);

		addButton(layout, "Rate");
		if (args.getBoolean("share")) {
			addButton(layout, "Share");
		}
		addButton(layout, "No thanks");
		addButton(layout, "Later");

		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	private void addButton(LinearLayout layout, String text) {
		Button button = new Button(getActivity());
		button.setText(text);
		button.setTextColor(getArguments().getInt("button"));
		button.setOnClickListener(this);
		layout.addView(button);
	}

	@Override
	public void onClick(View v) {
		String text = ((Button) v).getText().toString();
		Activity activity = getActivity();
		Uri storePage = Uri.parse("market://details?id=" + activity.getPackageName());
		SharedPreferences.Editor editor = c.prefs(activity).edit();
		if (text.equals("Rate")) {
			editor.putBoolean("done", true);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, storePage));
		} else if (text.equals("Share")) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, storePage.toString());
			activity.startActivity(Intent.createChooser(share, text));
		} else if (text.equals("No thanks")) {
			editor.putBoolean("done", true);
		} else {
			editor.putInt("launches", 0);
		}
		editor.commit();
		dismiss();
	}
}
