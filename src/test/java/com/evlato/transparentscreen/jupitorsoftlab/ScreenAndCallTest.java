/*
 * Checks how the overlay reacts to screen and phone-state broadcasts, depending on the check boxes
 * that store screen and call in the notify preferences. click and broadcast both end with
 * runServices, so any service starts and stops they cause are applied before the assertions.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ToggleButton;

import com.jupitorsoftlab.transparent.screen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenAndCallTest {
	final Host host = new Host();
	/**
	 * Kept so that a test can take the activity through pause, stop and restart.
	 */
	ActivityController<MainActivityJupitor> controller;
	MainActivityJupitor main;
	SharedPreferences notify;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MainActivityJupitor.class).setup();
		main = controller.get();
		notify = main.getSharedPreferences("notify", Context.MODE_PRIVATE);
	}

	void click(int id) throws Exception {
		main.findViewById(id).performClick();
		host.runServices();
	}

	void broadcast(String action) throws Exception {
		main.sendBroadcast(new Intent(action));
		// Delivery of the broadcast waits on the main looper, so the looper is idled before
		// services are run.
		shadowOf(Looper.getMainLooper()).idle();
		host.runServices();
	}

	@Test
	public void screenOffStopsOverlayWhileScreenLockIsOn() throws Exception {
		click(R.id.scr_check);
		assertTrue(notify.getBoolean("screen", false));
		click(R.id.on_btn);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(host.service(TransparentOverlay13.class));
		assertFalse(notify.getBoolean("transon", true));
		assertTrue(notify.getBoolean("onbtn", false));

		// After leaving and returning, the on toggle shows checked, which matches the onbtn value
		// stored as true when the screen went off.
		controller.pause().stop().restart();
		assertTrue(((ToggleButton) main.findViewById(R.id.on_btn)).isChecked());
	}

	@Test
	public void screenOnLeavesOverlayOnceScreenLockIsOff() throws Exception {
		// Two clicks leave the screen option off, because the second undoes the first.
		click(R.id.scr_check);
		click(R.id.scr_check);
		assertFalse(notify.getBoolean("screen", true));
		click(R.id.on_btn);
		broadcast(Intent.ACTION_SCREEN_ON);
		assertNotNull(host.service(TransparentOverlay13.class));
		assertTrue(notify.getBoolean("transon", false));
	}

	@Test
	public void phoneStateStopsOverlayOnlyWhileCallIsOn() throws Exception {
		click(R.id.on_btn);
		// Two clicks leave call off; the third click, further down, turns it on.
		click(R.id.call_check);
		click(R.id.call_check);
		assertFalse(notify.getBoolean("call", true));
		// With call off, the broadcast leaves the overlay running; the same broadcast with call on
		// stops it and stores onbtn as true.
		broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		assertNotNull(host.service(TransparentOverlay13.class));

		click(R.id.call_check);
		assertTrue(notify.getBoolean("call", false));
		broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		assertNull(host.service(TransparentOverlay13.class));
		assertTrue(notify.getBoolean("onbtn", false));
	}
}
