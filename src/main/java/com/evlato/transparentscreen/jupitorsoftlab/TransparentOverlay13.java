/*
 * Runs as a foreground service that puts a full-screen system overlay holding a TextureView above
 * other apps and shows the live camera preview in it. The service listens to its own TextureView:
 * when the texture becomes available it opens the camera and starts the preview, and when the
 * texture is destroyed it stops and releases the camera. It shares state with the activity through
 * the "notify" preferences: "transon" is true while the overlay is attached, and "fromresolution",
 * "width", "height" and "angle" steer the preview. Its opacity comes from the static alpha of
 * MainActivityJupitor.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.jupitorsoftlab.transparent.screen.R;

import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TransparentOverlay13 extends Service implements
		TextureView.SurfaceTextureListener {

	/**
	 * Static, so it can be reached without a service instance; it is reassigned on every onCreate.
	 */
	public static TextureView textureView = null;

	public Camera camera;
	public WindowManager windowManager;
	public View overlayView;
	public View mainView;
	static int alphaDivisor = 99;
	LayoutInflater inflater;
	SurfaceTexture surfaceTexture;
	int surfaceWidth;
	int surfaceHeight;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int mode = 1;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onCreate() {
		super.onCreate();

		// commit() writes synchronously, so the "service" marker is stored before the notification
		// and overlay are set up.
		prefs = getSharedPreferences("notify", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putString("service", "fromservice");
		prefsEditor.commit();

		Notification notification = new Notification(R.drawable.ic_launcher,
				"Turn off transparency", System.currentTimeMillis());

		// Tapping the notification reopens MainActivityJupitor with the same "service" extra;
		// CLEAR_TOP plus SINGLE_TOP reuses an existing instance instead of stacking a new one.
		Intent notificationIntent = new Intent(this, MainActivityJupitor.class);
		notificationIntent.putExtra("service", "fromservice");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		notification.setLatestEventInfo(this, "Transparency Screen",
				"Turn off transparency", pendingIntent);

		// Notification id 1 keeps the service in the foreground, so the system is far less likely
		// to kill it while the overlay is shown.
		super.startForeground(1, notification);

		// TYPE_SYSTEM_OVERLAY draws above other apps and takes no touches, FLAG_NOT_FOCUSABLE
		// leaves key input with the app beneath, and TRANSPARENT lets undrawn pixels show through.
		WindowManager.LayoutParams LayoutParameters = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);

		// 1. Get the window manager
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// 2. Get the LayoutInflator
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 3. Create the view to be overlayed
		overlayView = inflater.inflate(R.layout.overlayapi13, null);
		mainView = inflater.inflate(R.layout.activity_main, null);

		textureView = overlayView.findViewById(R.id.textureView1);

		// The listener is registered before addView, because the texture only becomes available
		// after the view is attached, and that event drives onSurfaceTextureAvailable.
		textureView.setSurfaceTextureListener(TransparentOverlay13.this);
		textureView.setAlpha(MainActivityJupitor.alpha);

		surfaceTexture = textureView.getSurfaceTexture();

		prefsEditor.putBoolean("transon", true);
		prefsEditor.commit();

		windowManager.addView(overlayView, LayoutParameters);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the view and then committing "transon" false keeps the flag in step with what
		// is on screen.
		windowManager.removeView(overlayView);
		prefsEditor.putBoolean("transon", false);
		prefsEditor.commit();
	}

	@SuppressWarnings("deprecation")
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
			int width, int height) {
		Log.d("SurfaceTexture", "Created");

		List<Size> pictureSizes = null;
		Size pictureSize = null;
		try {

			// If the camera cannot be opened, a toast is shown and camera stays null on a first
			// start, so the next block throws on stopPreview and shows its own toast instead of
			// starting a preview.
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			pictureSizes = params.getSupportedPictureSizes();
			pictureSize = pictureSizes.get(0);

			// The real surface size is kept before width and height are overwritten by the first
			// supported picture size, which only serves as the default for the saved "width" and
			// "height".
			this.surfaceHeight = height;
			this.surfaceWidth = width;

			width = pictureSize.width;
			height = pictureSize.height;

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"some other application using camera ", Toast.LENGTH_LONG)
					.show();

		}
		try {
			camera.stopPreview();
			// When "fromresolution" is set, the preview is resized first; with fewer than three
			// supported picture sizes get(2) throws, landing in the catch before any preview
			// starts.
			if (prefs.getBoolean("fromresolution", false) == true) {
				this.onSurfaceTextureSizeChanged(surfaceTexture,
						prefs.getInt("width", width),
						prefs.getInt("height", height));
				width = pictureSizes.get(2).width;
				height = pictureSizes.get(2).height;
			}
			camera.setPreviewTexture(surfaceTexture);

			// Orientation defaults to 90 degrees when no "angle" is saved, the usual turn for a
			// landscape-mounted sensor shown on a portrait screen.
			camera.setDisplayOrientation(prefs.getInt("angle", 90));
			camera.startPreview();
		} catch (Exception e) {

			Toast.makeText(getApplicationContext(), "something bad with camera",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
			int width, int height) {
		try {
			// The size arguments are not used: the preview size is always entry 3 of the supported
			// list, and with fewer than four sizes get(3) throws and the empty catch leaves the
			// camera unchanged.
			Camera.Parameters params = camera.getParameters();
			List<Size> sizes = params.getSupportedPreviewSizes();
			// which size to get this looks like a lower level 3, try 3,2,1,0
			// depending on your need
			params.setPreviewSize(sizes.get(3).width, sizes.get(3).height);
			camera.setParameters(params);
			camera.startPreview();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.d("SurfaceTexture", "Destroyd");

		try {
			// Releasing the camera lets other apps open it; returning true tells the TextureView
			// to release the SurfaceTexture itself.
			camera.stopPreview();
			camera.release();
		} catch (Exception e) {
		}

		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

}
