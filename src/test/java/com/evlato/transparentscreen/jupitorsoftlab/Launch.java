/*
 * The single test takes the package's launch intent and builds the activity it names. It prints
 * the splash screen's views, waits, then builds and prints whatever activity the splash started.
 * print walks the view tree depth first and writes one line for each check box, text view or seek
 * bar.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, with Robolectric as the Android host, and prints what the
 * main screen shows. The README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@SuppressWarnings("unchecked")
	static Activity started(Intent intent) throws Exception {
		// Reads the activity class from the intent's component, so any started activity can be
		// built this way.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = started(launcher);
		System.out.println("Started " + splash.getLocalClassName() + ":");
		print(splash.getWindow().getDecorView());
		// The splash starts the next screen only after a delay; StartTest checks that nothing has
		// started right after setup and that the main screen has started after 3.5 seconds.
		Thread.sleep(3500);
		Activity screen = started(shadowOf(splash).getNextStartedActivity());
		System.out.println("Then " + screen.getLocalClassName() + ":");
		print(screen.getWindow().getDecorView());
	}

	static void print(View view) {
		// CompoundButton is tested first because it is also a TextView; SeekBar is not a
		// ViewGroup, and any other view that is not a group prints nothing.
		if (view instanceof CompoundButton) {
			System.out.println("  [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] "
					+ ((TextView) view).getText());
		} else if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof SeekBar) {
			System.out.println("  SeekBar: " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
