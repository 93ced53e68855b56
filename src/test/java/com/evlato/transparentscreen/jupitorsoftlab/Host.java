/*
 * Robolectric only records the intents that start and stop services. runServices turns those
 * intents into services that are created, started and destroyed, keeps them by class name in
 * services, and service looks them up there. waitFor polls a condition while idling the main
 * looper.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Does the Android host's part for the tests: creates the services that the app starts, destroys
 * those that it stops, and runs the main thread until a condition holds.
 */
class Host {
	final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	@SuppressWarnings("unchecked")
	void runServices() throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		// Stops are drained before starts, so a stop followed by a start of one service between
		// calls yields a fresh instance; a stop for a service never created is ignored.
		while ((intent = app.getNextStoppedService()) != null) {
			ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
			if (controller != null) {
				controller.destroy();
			}
		}
		while ((intent = app.getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			if (!services.containsKey(name)) {
				services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), intent).create());
			}
			// Every start intent reaches onStartCommand with flags 0 and start id 1, including one
			// for a service that is already running.
			services.get(name).startCommand(0, 1);
		}
	}

	<T extends Service> T service(Class<T> type) {
		ServiceController<? extends Service> controller = services.get(type.getName());
		return controller == null ? null : type.cast(controller.get());
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up silently after 100 tries, about five seconds of sleep, and leaves the caller's
		// assertions to fail.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
