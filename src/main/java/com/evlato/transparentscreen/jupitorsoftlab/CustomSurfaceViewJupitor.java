/*
 * A transparent SurfaceView drawn on top of its window opens the camera when its surface is
 * created and starts an NV21 preview. Each preview frame is turned into a JPEG, decoded as an
 * RGB_565 bitmap, rotated 90 degrees and set on the static image view of
 * TransparentOverlayJupitor. surfaceCreated and surfaceDestroyed both lock on the view and share
 * the camera and previewing fields, so one camera is opened per surface and released when the
 * surface goes away.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CustomSurfaceViewJupitor extends SurfaceView implements
		Camera.PreviewCallback, SurfaceHolder.Callback {

	/**
	 * Null until surfaceCreated opens the camera, and set back to null after release.
	 */
	private Camera camera;
	/**
	 * Stops a second surfaceCreated call from opening the camera again while a preview runs.
	 */
	private boolean previewing = false;
	SharedPreferences prefs;

	private final SurfaceHolder holder;
	Context context;
	private int previewHeight;
	private int previewWidth;

	public CustomSurfaceViewJupitor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Together with the TRANSPARENT pixel format, this lets whatever is under the view show
		// through.
		setZOrderOnTop(true);
		prefs = context.getSharedPreferences("notify", Context.MODE_PRIVATE);

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		holder = getHolder();

		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);

		this.context = context;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (this) {
			if (previewing != true) {
				setWillNotDraw(false);// must for onDraw to be called
				try {
					// Camera.open() returns null on a device with no back-facing camera. When
					// another app holds the camera it throws, a toast is shown, and camera stays
					// null.
					camera = Camera.open();
				} catch (Exception e) {
					Toast.makeText(context,
							"some other application using camera ",
							Toast.LENGTH_LONG).show();
				}
				if (camera == null) {
					// Returning here leaves previewing false, so a later surface creation can try
					// again.
					return;
				}

				previewing = true;

				Camera.Parameters parameters = camera.getParameters();
				Camera.Size previewSize = parameters.getPreviewSize();
				previewWidth = previewSize.width;
				previewHeight = previewSize.height;

				Log.d("width", previewSize.toString());

				// NV21 has to match the format that yuvToBitmap passes to YuvImage.
				parameters.setPreviewFormat(ImageFormat.NV21);
				parameters.set("orientation", "portrait");
				camera.stopPreview();

				// The stored "angle" is used, or 90 when none has been saved.
				parameters.set("rotation", prefs.getInt("angle", 90));

				camera.setParameters(parameters);

				logPreviewFormats(parameters);

				camera.setParameters(parameters);

				camera.startPreview();

				// From here on, onPreviewFrame receives every preview frame.
				camera.setPreviewCallback(this);

			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			try {
				if (camera != null) {
					// The callback is cleared before stopPreview and release, so no frame is
					// delivered to a released camera.
					camera.setPreviewCallback(null);
					camera.stopPreview();
					previewing = false;
					camera.release();
					camera = null;
				}
			} catch (Exception e) {
				Log.e("Camera", e.getMessage());
			}

		}
	}

	/**
	 * Logs the current preview format and each format the camera supports.
	 */
	private void logPreviewFormats(Camera.Parameters params) {
		List<Integer> formats = params.getSupportedPreviewFormats();
		Log.d("KulSurfaceView", "preview format:"
				+ formatName(params.getPreviewFormat()));
		for (Integer format : formats) {
			Log.d("KulSurfaceView", "suppoterd format: " + formatName(format));
		}
	}

	private String formatName(int format) {
		String name;
		// Codes not listed here are logged as "Unknown:" followed by the number.
		switch (format) {
		case ImageFormat.RGB_565:
			name = "RGB_565";
			break;
		case ImageFormat.NV16:
			name = "NV16";
			break;
		case ImageFormat.NV21:
			name = "NV21";
			break;
		case ImageFormat.YUY2:
			name = "YUY2";
			break;
		case ImageFormat.JPEG:
			name = "JPEG";
			break;
		default:
			name = "Unknown:" + format;
			break;
		}
		return name;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data != null) {

			// The size is read from the camera field on every frame, not from the callback's
			// camera argument.
			Camera.Parameters parameters = this.camera.getParameters();
			Camera.Size previewSize = parameters.getPreviewSize();
			previewWidth = previewSize.width;
			previewHeight = previewSize.height;

			// The frame is always turned by a fixed 90 degrees here, whatever the "angle"
			// preference holds.
			TransparentOverlayJupitor.imageView.setImageBitmap(rotateBitmap(
					yuvToBitmap(data, previewWidth, previewHeight), 90));
		}

	}

	/**
	 * Compresses the whole frame to JPEG at quality 80 and decodes it back. For example, a 640x480
	 * frame becomes an RGB_565 bitmap of 307,200 pixels, which at 2 bytes each is 614,400 bytes.
	 */
	public static Bitmap yuvToBitmap(byte[] yuv, int width, int height) {
		final YuvImage image = new YuvImage(yuv, ImageFormat.NV21, width,
				height, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compressToJpeg(new Rect(0, 0, width, height), 80, baos);
		byte[] jdata = baos.toByteArray();
		BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
		bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bmp = BitmapFactory.decodeByteArray(jdata, 0, jdata.length,
				bitmapFactoryOptions);
		return bmp;
	}

	/**
	 * Returns a new filtered bitmap of the whole source. A 90-degree turn swaps the sides, so
	 * 640x480 becomes 480x640.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);

		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}
}
