/*
 * Checks start-up. The launcher intent names SplashJupitor, which starts MainActivityJupitor only
 * after a delay and then finishes. Two starts of the main screen send the shortcut install
 * broadcast only once.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherOpensSplashThenMainScreen() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashJupitor.class.getName(), launcher.getComponent().getClassName());
		SplashJupitor splash = Robolectric.buildActivity(SplashJupitor.class, launcher).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Sleeps in real time; nothing had started right after setup, and by 3.5 seconds the main
		// screen has started.
		Thread.sleep(3500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivityJupitor.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstStartOnlyBroadcastsShortcut() {
		Robolectric.buildActivity(MainActivityJupitor.class).setup();
		Robolectric.buildActivity(MainActivityJupitor.class).setup();
		// Counts every broadcast the application sent with the launcher's install-shortcut action.
		long shortcuts = shadowOf(app).getBroadcastIntents().stream()
				.filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())).count();
		assertEquals(1, shortcuts);
		// The default passed here is true, so a result of false means the flag was written as
		// false after the first start.
		assertFalse(app.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("PREF_KEY_SHORTCUT_ADDED", true));
	}
}
