/*
 * Checks the overlay services that the main screen starts: the camera-fed TransparentOverlay13
 * and, with the LAUNCH extra, TransparentOverlayJupitor. Host turns recorded service intents into
 * running services. No real window is drawn, so surfaceComes hands the texture view a surface and
 * calls its listener by hand. Results are read from the notify preferences and from the window
 * manager's and camera's shadows. Two camera shadows, chosen per test through Config, change what
 * the device reports.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jupitorsoftlab.transparent.screen.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
	final Host host = new Host();
	MainActivityJupitor main;
	SharedPreferences notify;

	/** A device whose camera offers four preview sizes. */
	@Implements(Camera.class)
	public static class FourSizeCamera extends ShadowCamera {
		@Implementation
		@Override
		protected Camera.Parameters getParameters() {
			Camera.Parameters params = super.getParameters();
			// Parameters parses this key's comma list in getSupportedPreviewSizes, so the app sees
			// these four sizes in this order, with 1280x720 fourth.
			params.set("preview-size-values", "320x240,640x480,800x600,1280x720");
			return params;
		}
	}

	/** A device whose camera only one app can hold at a time. */
	@Implements(Camera.class)
	public static class OneUserCamera extends ShadowCamera {
		/**
		 * This field is static and so outlives a test; the test that uses this shadow sets it to
		 * null first.
		 */
		static Camera held;

		@Implementation
		protected static Camera open() {
			// A second open before the held camera is released fails, as it does when another app
			// holds the camera.
			if (held != null && !shadowOf(held).isReleased()) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return held = ShadowCamera.open();
		}
	}

	@Before
	public void setUp() {
		// Registers camera id 0 so that the shadowed Camera reports one camera to open.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		main = Robolectric.buildActivity(MainActivityJupitor.class).setup().get();
		notify = main.getSharedPreferences("notify", Context.MODE_PRIVATE);
	}

	/** Turns the overlay on from the main screen and gives its texture a surface, as the device does. */
	TransparentOverlay13 turnOn() throws Exception {
		main.findViewById(R.id.on_btn).performClick();
		host.runServices();
		return surfaceComes();
	}

	/** Waits for OverlayToggleTask's restart and gives the new overlay its surface. */
	TransparentOverlay13 restarted() throws Exception {
		// The restart comes after the click rather than within it, so this polls for the start
		// intent; peek leaves the intent in place for runServices.
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		host.runServices();
		// Runs main-thread work that is queued up to one second ahead, before the surface is
		// given.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return surfaceComes();
	}

	/** Gives the overlay's texture view its surface, as the device does once the window shows. */
	TransparentOverlay13 surfaceComes() {
		// Texture name 0 is enough here; the texture view is reached through the class's static
		// field.
		SurfaceTexture surface = new SurfaceTexture(0);
		TransparentOverlay13.textureView.setSurfaceTexture(surface);
		TransparentOverlay13.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 480, 800);
		return host.service(TransparentOverlay13.class);
	}

	@Test
	public void onButtonStartsCameraOverlayAndStopsIt() throws Exception {
		TransparentOverlay13 overlay = turnOn();
		assertTrue(notify.getBoolean("transon", false));
		assertFalse(notify.getBoolean("onbtn", true));
		assertNotNull(shadowOf(overlay).getLastForegroundNotification());
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) overlay.getSystemService(Context.WINDOW_SERVICE));
		assertTrue(windows.getViews().contains(overlay.overlayView));
		assertTrue(TransparentOverlay13.textureView instanceof CustomTexture13Jupitor);
		// A fresh overlay starts at alpha 0.5 with the preview turned 90 degrees.
		assertEquals(0.5f, TransparentOverlay13.textureView.getAlpha(), 0.001f);
		assertTrue(shadowOf(overlay.camera).isPreviewing());
		assertEquals(90, shadowOf(overlay.camera).getDisplayOrientation());
		assertNull(ShadowToast.getTextOfLatestToast());

		// A second press of the same toggle turns the overlay off, which removes its window and
		// releases the camera.
		main.findViewById(R.id.on_btn).performClick();
		host.runServices();
		assertFalse(notify.getBoolean("transon", true));
		assertFalse(windows.getViews().contains(overlay.overlayView));
		assertTrue(shadowOf(overlay.camera).isReleased());
	}

	@Test
	public void seekBarSetsLevelAndPercentage() throws Exception {
		turnOn();
		SeekBar seekBar = main.findViewById(R.id.seekBar1);
		TextView progress = main.findViewById(R.id.progress);
		// Each row holds a seek bar progress and the percentage shown for it. The expected alpha
		// is progress over 99, so 40 gives about 0.404 and 88 about 0.889.
		int[][] shown = { { 0, 0 }, { 40, 46 }, { 88, 98 } };
		for (int[] row : shown) {
			seekBar.setProgress(row[0]);
			seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			assertEquals(row[1] + "%", progress.getText().toString());
			assertEquals(row[0] / 99f, TransparentOverlay13.textureView.getAlpha(), 0.001f);
		}
	}

	@Test
	public void rotationStoresAngleAndRestartsOverlay() throws Exception {
		turnOn();
		main.findViewById(R.id.rot_btn).performClick();
		// The option with id rot90 stores angle 0, and the restarted overlay applies it as display
		// orientation 0.
		main.popupWindow.getContentView().findViewById(R.id.rot90).performClick();
		assertEquals(0, notify.getInt("angle", -1));
		assertFalse(main.popupWindow.isShowing());
		TransparentOverlay13 overlay = restarted();
		assertEquals(0, shadowOf(overlay.camera).getDisplayOrientation());
		assertTrue(notify.getBoolean("transon", false));
	}

	@Test
	@Config(shadows = FourSizeCamera.class)
	public void previewSizeStoresSizeAndRestartsWithFourthPreviewSize() throws Exception {
		turnOn();
		main.findViewById(R.id.res_btn).performClick();
		// The option with id rot1801 stores 432 by 768, and the restarted overlay then picks
		// 1280x720 from the four sizes that FourSizeCamera offers.
		main.popupWindow.getContentView().findViewById(R.id.rot1801).performClick();
		assertEquals(768, notify.getInt("height", 0));
		assertEquals(432, notify.getInt("width", 0));
		assertTrue(notify.getBoolean("fromresolution", false));
		TransparentOverlay13 overlay = restarted();
		assertEquals(1280, overlay.camera.getParameters().getPreviewSize().width);
		assertTrue(shadowOf(overlay.camera).isPreviewing());
	}

	@Test
	public void notificationStopsOverlay() throws Exception {
		Notification notification = shadowOf(turnOn()).getLastForegroundNotification();
		// The notification leads back to the main screen; opening the screen with that intent
		// stops the overlay and stores fromnoneservice as the service.
		Intent back = shadowOf(notification.contentIntent).getSavedIntent();
		Robolectric.buildActivity(MainActivityJupitor.class, back).setup();
		host.runServices();
		assertNull(host.service(TransparentOverlay13.class));
		assertEquals("fromnoneservice", notify.getString("service", null));
	}

	@Test
	@Config(shadows = OneUserCamera.class)
	public void launchExtraStartsImageOverlayFedByCameraFrames() throws Exception {
		OneUserCamera.held = null;
		// With the LAUNCH extra set to YES, the main screen starts TransparentOverlayJupitor,
		// whose image view starts at alpha 127 out of 255.
		Robolectric.buildActivity(MainActivityJupitor.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivityJupitor.class).putExtra("LAUNCH", "YES")).setup();
		host.runServices();
		TransparentOverlayJupitor overlay = host.service(TransparentOverlayJupitor.class);
		assertEquals(127, TransparentOverlayJupitor.imageView.getImageAlpha());
		CustomSurfaceViewJupitor surface = (CustomSurfaceViewJupitor) ((android.view.ViewGroup) overlay.overlayView).getChildAt(0);
		// No real surface is made, so the callback is called by hand; it opens the camera, which
		// the next line reads through reflection.
		surface.surfaceCreated(surface.getHolder());
		Camera camera = ReflectionHelpers.getField(surface, "camera");
		// The buffer holds one 640x480 frame at 12 bits per pixel, 460800 bytes, which is the size
		// of an NV21 preview frame.
		shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		BitmapDrawable frame = (BitmapDrawable) TransparentOverlayJupitor.imageView.getDrawable();
		// Robolectric's bitmap description lists the transforms applied, so this shows that the
		// frame was rotated 90 degrees before display.
		assertTrue(shadowOf(frame.getBitmap()).getDescription().contains("rotate 90.0"));

		// The surface comes back while another app holds the camera: the released one stays unused.
		surface.surfaceDestroyed(surface.getHolder());
		// The test itself opens the camera in the role of the other app, so the reopen inside
		// surfaceCreated throws.
		Camera.open();
		surface.surfaceCreated(surface.getHolder());
		assertEquals("some other application using camera ", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(camera).isPreviewing());
	}
}
