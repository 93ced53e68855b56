/*
 * Main screen of a transparent-screen app: it sets up fonts and labels, then wires three toggles,
 * a transparency seek bar and a row of buttons to overlay services and to flags in the "notify"
 * preferences. From ICE_CREAM_SANDWICH on, the overlay service is TransparentOverlay13; older
 * versions use TransparentOverlayJupitor. Apart from the LAUNCH extra path, every overlay start
 * and stop branches on that version check. Rotation and resolution popups send their button clicks
 * back into onClick, which stores the choice and, when "transon" is true, runs OverlayToggleTask
 * to stop and restart the overlay. The seek bar writes alpha straight into a static view of the
 * running overlay, and the static alpha fields carry that level into each restart.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.a.b.b;
import com.a.b.c;
import com.evlato.receiver.jupitorsoftlab.ScreenServiceJupitor;
import com.jupitorsoftlab.transparent.screen.R;
import com.startapp.android.publish.StartAppAd;

/**
 * Implements OnClickListener so the main buttons and the popup buttons all share one onClick
 * switch keyed on view id.
 */
public class MainActivityJupitor extends Activity implements View.OnClickListener {
	TextView progressText, onText, screenText, callText;
	Typeface progressFont, buttonFont;
	SharedPreferences dataPrefs, notifyPrefs;
	SharedPreferences.Editor dataEditor, notifyEditor;
	ToggleButton screenToggle, callToggle, overlayToggle;
	ImageView circleProgress;
	RelativeLayout.LayoutParams imageLayoutParams;
	Button rotateButton, resolutionButton, aboutButton, shareButton,
			moreButton, rot0Button, rot90Button, rot180Button, rot270Button,
			res01Button, res901Button,res1801Button,res2701Button;
	ProgressDialog loadingDialog;
	SeekBar alphaSeekBar;
	Point screenSize;
	/**
	 * Static so OverlayToggleTask can reapply the last level after a restart. From
	 * ICE_CREAM_SANDWICH on it holds progress divided by TransparentOverlay13.alphaDivisor; below
	 * that it holds the raw progress.
	 */
	static float alpha;
	/**
	 * Raw seek bar progress for versions below ICE_CREAM_SANDWICH, where the overlay image takes
	 * an integer alpha from 0 to 255.
	 */
	static int alphaProgress;
	StartAppAd interstitialAd;

	String[] angles = { "90", "0", "180", "270" };
    /**
     * Each entry reads as height x width; the resolution cases in onClick read entries 2 to 5 by
     * index and split them at the 'x'.
     */
    String[] resolutions={ "176x144","480x320","576x432","640x480","768x432","800x480","864x480","1440x1080","2592x1994","2592x1456"};
	/**
	 * Holds the most recently shown popup, rotation or resolution; the rotation cases in onClick
	 * dismiss it.
	 */
	PopupWindow popupWindow;
	/**
	 * transparentOn caches 'transon', read just before each rotation or resolution restart.
	 */
	boolean shortcutAdded, transparentOn;

	/**
	 * Created with the activity on the UI thread, so the delayed runnable in OverlayToggleTask
	 * also runs there.
	 */
	private Handler handler = new Handler();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is added
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		imageLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		interstitialAd = new StartAppAd(this);
		StartAppAd.showSlider(this);
		notifyPrefs = getSharedPreferences("notify", MODE_PRIVATE);
		notifyEditor = notifyPrefs.edit();
		// Default level until the seek bar is touched; OverlayToggleTask applies it if the overlay
		// restarts first.
		alpha = 0.5f;
		progressText = findViewById(R.id.progress);
		onText = findViewById(R.id.on_text);
		screenText = findViewById(R.id.scr_text);
		callText = findViewById(R.id.call_text);
		onText.setText(Html.fromHtml("Turn<b> ON/OFF </b> Screen Transparency"));
		screenText.setText(Html
				.fromHtml("Set<b> Screen Lock </b> Transparency"));
		callText.setText(Html.fromHtml("Set Call Transparency <b>ON/OFF</b> "));
		buttonFont = Typeface.createFromAsset(getAssets(), "fonts/nl.otf");
		onText.setTypeface(buttonFont);
		screenText.setTypeface(buttonFont);
		callText.setTypeface(buttonFont);
		progressFont = Typeface
				.createFromAsset(getAssets(), "fonts/nb.otf");
		Typeface headerTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/pacifico.ttf");

		TextView headerTextView = findViewById(R.id.header);
		headerTextView.setTypeface(headerTypeface);
		progressText.setTypeface(progressFont);

		// for shortcut
		dataPrefs = getSharedPreferences("data", MODE_PRIVATE);
		dataEditor = dataPrefs.edit();
		// The default is true, so the shortcut is made on first launch. createShortcut then stores
		// false, so later launches skip it until app data is cleared.
		if (dataPrefs.getBoolean("PREF_KEY_SHORTCUT_ADDED", true)) {
			createShortcut();
		}

		circleProgress = findViewById(R.id.circularProgressbar);
		imageLayoutParams.leftMargin = 0;
		circleProgress.setLayoutParams(imageLayoutParams);
		screenSize = new Point();

		// The display width in pixels drives the placement of the percent badge in the seek bar
		// listener.
		getWindowManager().getDefaultDisplay().getSize(screenSize);

		screenToggle = findViewById(R.id.scr_check);
		callToggle = findViewById(R.id.call_check);

		rotateButton = findViewById(R.id.rot_btn);
		resolutionButton = findViewById(R.id.res_btn);
		aboutButton = findViewById(R.id.about_btn);
		shareButton = findViewById(R.id.share_btn);
		moreButton = findViewById(R.id.more_btn);

		rotateButton.setOnClickListener(this);
		resolutionButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		rotateButton.setTypeface(buttonFont);
		resolutionButton.setTypeface(buttonFont);
		aboutButton.setTypeface(buttonFont);
		shareButton.setTypeface(buttonFont);
		moreButton.setTypeface(buttonFont);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Loading...");
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		ArrayAdapter<String> angleAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.cus_spin, angles);
		ArrayAdapter<String> resolutionAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.cus_spin,resolutions);

		// Checking the toggle stores 'screen' false and stops ScreenServiceJupitor; unchecking
		// stores 'screen' true and starts it.
		screenToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							notifyEditor.putBoolean("screen", false);
							notifyEditor.commit();
							Intent serv = new Intent();
							serv.setClass(MainActivityJupitor.this,
									ScreenServiceJupitor.class);
							stopService(serv);
						} else {
							notifyEditor.putBoolean("screen", true);
							notifyEditor.commit();
							Intent serv = new Intent();
							serv.setClass(MainActivityJupitor.this,
									ScreenServiceJupitor.class);
							startService(serv);
						}
					}
				});

		// Only records the 'call' flag: false when checked, true when unchecked. No service is
		// touched here.
		callToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					notifyEditor.putBoolean("call", false);
					notifyEditor.commit();
				} else {
					notifyEditor.putBoolean("call", true);
					notifyEditor.commit();

				}
			}
		});
		Bundle extras = getIntent().getExtras();
	 	if (extras != null) {
	 		// getString returns null when 'LAUNCH' is absent, and the catch swallows the resulting
	 		// NullPointerException, so a missing extra just skips the start.
	 		try {
				if (extras.getString("LAUNCH").equals("YES")) {
					
					// Starts the pre-ICE_CREAM_SANDWICH overlay class whatever the Android
					// version.
					startService(new Intent(this,
							TransparentOverlayJupitor.class));
					
				}
			} catch (Exception e) {
			}

		}
		// The constant-first equals keeps a missing 'service' extra from throwing. When it says
		// 'fromservice', this version's overlay is stopped and 'service' is reset to
		// 'fromnoneservice'.
		if (extras != null && "fromservice".equals(extras.getString("service"))) {
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				stopService(new Intent(this, TransparentOverlay13.class));
				notifyEditor.putString("service", "fromnoneservice");
				notifyEditor.commit();
				Log.d("ServStart", "Service Started");
			} else {
				stopService(new Intent(this, TransparentOverlayJupitor.class));
				notifyEditor.putString("service", "fromnoneservice");
				notifyEditor.commit();
				Log.d("ServStart", "Service Started");
			}
			Log.d("ServSop", "Service Stopped");
		}

		alphaSeekBar = findViewById(R.id.seekBar1);
		overlayToggle = findViewById(R.id.on_btn);
		notifyPrefs.getBoolean("transon", false);
		
		// The result is only logged; neither branch changes any state.
		if (isServiceRunning() == false) {
			Log.d("Service", String.valueOf(isServiceRunning()));
		} else {
			Log.d("Service", String.valueOf(isServiceRunning()));
		}
		// Checking stops the overlay and stores 'transon' false. Unchecking stores 'transon' true
		// and 'onbtn' false, then starts the overlay class for this Android version.
		overlayToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							notifyEditor.putBoolean("transon", false);
							notifyEditor.commit();
							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
								stopService(new Intent(
										MainActivityJupitor.this,
										TransparentOverlay13.class));
								Log.d("ServStart", "Service Started");
							} else {
								stopService(new Intent(
										MainActivityJupitor.this,
										TransparentOverlayJupitor.class));
								Log.d("ServStart", "Service Started");
							}
							Log.d("ServSop", "Service Stopped");
						} else {
							notifyEditor.putBoolean("transon", true);
							notifyEditor.commit();
							notifyEditor.putBoolean("onbtn", false);
							notifyEditor.commit();
							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
								startService(new Intent(
										MainActivityJupitor.this,
										TransparentOverlay13.class));
								Log.d("ServStart13", "Service Started");
							} else {
								startService(new Intent(
										MainActivityJupitor.this,
										TransparentOverlayJupitor.class));
								Log.d("ServStart12", "Service Started");
							}
						}
					}
				});

		// On every touch event, moves the percent badge, pushes the new alpha to the overlay and
		// rewrites the label.
		alphaSeekBar.setOnTouchListener(new View.OnTouchListener() {

			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Estimates the thumb position as progress times width over 100, minus half the
				// progress. With progress 50 on a 1080-pixel screen: 50*1080/100 - 25 = 515.
				int thumbLeft = (int) ((float) alphaSeekBar.getProgress()
						* screenSize.x
						/ 100 - alphaSeekBar.getProgress() * 0.5);

                // Keeps the image, and the text when it is wider, inside the right edge.
                if (screenSize.x - thumbLeft < circleProgress.getWidth()) {
                    imageLayoutParams.leftMargin = screenSize.x - circleProgress.getWidth();

					// Example: width 1080, image 200, text 250 and progress 90 give thumbLeft 972
					// - 45 = 927. That leaves 153 < 200, so the margin becomes 880, then min(880,
					// 830) = 830.
					imageLayoutParams.leftMargin = Math.min(imageLayoutParams.leftMargin, screenSize.x - progressText.getWidth());
                } else {
                    imageLayoutParams.leftMargin = thumbLeft;
                }

				circleProgress.setLayoutParams(imageLayoutParams);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					// The maximum is reset on every touch; 90 bounds the value divided by
					// TransparentOverlay13.alphaDivisor.
					alphaSeekBar.setMax(90);
					alpha = (float) alphaSeekBar.getProgress() / TransparentOverlay13.alphaDivisor;
					try {
						// textureView is a static field of the service. Any exception here, such
						// as a null view when no overlay exists, is ignored so the bar keeps
						// working.
						TransparentOverlay13.textureView.setAlpha(alpha);
						TransparentOverlay13.textureView
								.setBackgroundColor(Color.BLUE);
					} catch (Exception e) {
					}

				} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					// A maximum of 233 keeps the integer alpha passed to the image view within 0
					// to 255.
					alphaSeekBar.setMax(233);
					alphaProgress = alphaSeekBar.getProgress();
					alpha = alphaProgress ;
					try {

						TransparentOverlayJupitor.imageView.setAlpha(alphaProgress);
					} catch (Exception e) {
					}
				}
				// The label adds an offset: 0 shows 0%, 1 to 85 show progress+6 (50 reads 56%),
				// and above 85 show progress+10, so the ICE_CREAM_SANDWICH maximum of 90 reads
				// 100%.
				if (alphaSeekBar.getProgress() == 0) {
					progressText.setText(alphaSeekBar.getProgress() +  "%");
				} else {
					progressText.setText(alphaSeekBar.getProgress() + 6 + "%");
				}
				if (alphaSeekBar.getProgress() > 85) {
					progressText.setText(alphaSeekBar.getProgress() + 10 + "%");
				}

				// Returning false leaves the event unconsumed, so the SeekBar still handles the
				// drag itself.
				return false;
			}
		});

	}

	/**
	 * Walks every running service and returns true if one matches the overlay class used on this
	 * API level: TransparentOverlay13 or TransparentOverlayJupitor.
	 */
	private boolean isServiceRunning() {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo services : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if ("com.evlato.transparentscreen.jupitorsoftlab.TransparentOverlayJupitor"
						.equals(services.service.getClassName()))
					isRunning = true;

			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if ("com.evlato.transparentscreen.jupitorsoftlab.TransparentOverlay13"
						.equals(services.service.getClassName()))
					isRunning = true;
			}

		}
		return isRunning;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls see the new extras; onCreate does
		// not run again for it.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		notifyPrefs.getBoolean("transon", false);
	}

	@Override
	public void onClick(View v) {
		// Handles both the main buttons and the popup buttons, because each popup registers this
		// activity as its listener.
		switch (v.getId()) {

		case R.id.rot_btn:
			// Shows the loaded interstitial, then requests the next one before opening the popup.
			interstitialAd.showAd();
			interstitialAd.loadAd();
			showRotationPopup(v);
			break;
		case R.id.res_btn:
			showResolutionPopup(v);
			break;
		case R.id.about_btn:
			interstitialAd.showAd();
			interstitialAd.loadAd();
			startActivity(new Intent(this, AboutJupitor.class));
			break;
		case R.id.share_btn:
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Transparent Screen : Android app");
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								""
										+ "\n\n Hi,"
										+ "\n"
										+ "Currently I am using this very good app so I recommend you this application"
										+ "\n\n"
										+ "https://play.google.com/store/apps/details?id="
										+ "com.example.transparent.screen" + "&hl=en" + "\n\n");
				startActivity(Intent.createChooser(shareIntent, "Share Via"));

			} catch (Exception e) {
			}
			break;

		case R.id.more_btn:

			interstitialAd.showAd();
			interstitialAd.loadAd();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en")));
			break;
		// Each rotation case writes 'angle' and sets 'fromresolution' false. It restarts the
		// overlay only when 'transon' says it is on, then closes the popup.
		case R.id.rot90:
			notifyEditor.putInt("angle", 0);
			notifyEditor.commit();
			transparentOn = notifyPrefs.getBoolean("transon", false);
			if (transparentOn == true) {
				notifyEditor.putBoolean("fromresolution", false);
				notifyEditor.commit();
				
				// The array reaches doInBackground, but its contents are never read.
				new OverlayToggleTask().execute(new String[] { null, null, null });
			}
			popupWindow.dismiss();
			break;
		case R.id.rot0:
			notifyEditor.putInt("angle", 90);
			notifyEditor.commit();
			transparentOn = notifyPrefs.getBoolean("transon", false);
			if (transparentOn == true) {
				notifyEditor.putBoolean("fromresolution", false);
				notifyEditor.commit();
				
				new OverlayToggleTask().execute(new String[] { null, null, null });
			}
			popupWindow.dismiss();

			break;

		case R.id.rot180:
			notifyEditor.putInt("angle", 180);
			notifyEditor.commit();
			transparentOn = notifyPrefs.getBoolean("transon", false);
			if (transparentOn==true) {
				notifyEditor.putBoolean("fromresolution", false);
				notifyEditor.commit();
				new OverlayToggleTask().execute(new String[] { null, null, null });
			}
			popupWindow.dismiss();
			break;

		case R.id.rot270:
			notifyEditor.putInt("angle", 270);
			notifyEditor.commit();
			transparentOn = notifyPrefs.getBoolean("transon", false);
			if (transparentOn==true) {
				notifyEditor.putBoolean("fromresolution", false);
				notifyEditor.commit();
				new OverlayToggleTask().execute(new String[] { null, null, null });
			}
			popupWindow.dismiss();
			break;
		// Each resolution case splits an entry at 'x': '640x480' gives i = 3, height 640 and width
		// 480. It then sets 'fromresolution' true before any restart.
		case R.id.rot901:
			String rot901 = resolutions[3];
			int i = rot901.indexOf("x");
			int height = Integer.parseInt(rot901.substring(0, i));
			int width = Integer.parseInt(rot901.substring(i + 1,
					rot901.length()));
			notifyEditor.putInt("height", height);
			notifyEditor.putInt("width", width);
			notifyEditor.commit();
			transparentOn = notifyPrefs.getBoolean("transon", false);
			if(transparentOn==true){
				notifyEditor.putBoolean("fromresolution", true);
				notifyEditor.commit();
				
				new OverlayToggleTask().execute(new String[] { null, null, null });
				}
			break;
			
		case R.id.rot01:
			// Entry 2, '576x432', stores height 576 and width 432.
			String rot01 = resolutions[2];
		    // i, height and width were declared in the rot901 case; switch cases share one scope,
		    // so the later cases reassign them.
		    i = rot01.indexOf("x");
		    height = Integer.parseInt(rot01.substring(0, i));
		    width = Integer.parseInt(rot01.substring(i + 1,
					rot01.length()));
			notifyEditor.putInt("height", height);
			notifyEditor.putInt("width", width);
			notifyEditor.commit();
			transparentOn = notifyPrefs.getBoolean("transon", false);
			if(transparentOn==true){
				notifyEditor.putBoolean("fromresolution", true);
				notifyEditor.commit();
				
				new OverlayToggleTask().execute(new String[] { null, null, null });
				}
			
			break;
		case R.id.rot1801:
			  // Entry 4, '768x432'.
			  String rot1801 = resolutions[4];
			    i = rot1801.indexOf("x");
			    height = Integer.parseInt(rot1801.substring(0, i));
			    width = Integer.parseInt(rot1801.substring(i + 1,
						rot1801.length()));
				notifyEditor.putInt("height", height);
				notifyEditor.putInt("width", width);
				notifyEditor.commit();
				transparentOn = notifyPrefs.getBoolean("transon", false);
				if(transparentOn==true){
					notifyEditor.putBoolean("fromresolution", true);
					notifyEditor.commit();
					new OverlayToggleTask().execute(new String[] { null, null, null });
					}
			
			break;
		case R.id.rot2701:
			 // Entry 5, '800x480'.
			 String rot2701 = resolutions[5];
			    i = rot2701.indexOf("x");
			    height = Integer.parseInt(rot2701.substring(0, i));
			    width = Integer.parseInt(rot2701.substring(i + 1,
						rot2701.length()));
				notifyEditor.putInt("height", height);
				notifyEditor.putInt("width", width);
				notifyEditor.commit();
				transparentOn = notifyPrefs.getBoolean("transon", false);
				if(transparentOn==true){
					notifyEditor.putBoolean("fromresolution", true);
					notifyEditor.commit();
					new OverlayToggleTask().execute(new String[] { null, null, null });
					}
			
			break;

		}
	}

	/**
	 * Builds a new PopupWindow on each call and keeps it in popupWindow so onClick can dismiss it.
	 * The four rotation buttons send their clicks back to onClick.
	 */
	private void showRotationPopup(View v) {
		popupWindow = new PopupWindow(this);
		popupWindow.setAnimationStyle(R.style.Slide);
		LayoutInflater layoutInflaterForPopup = getLayoutInflater();
		View viewPopup = layoutInflaterForPopup.inflate(R.layout.pop_lay, null);
		popupWindow.setContentView(viewPopup);

		rot0Button = viewPopup.findViewById(R.id.rot0);
		rot90Button = viewPopup.findViewById(R.id.rot90);
		rot180Button = viewPopup.findViewById(R.id.rot180);
		rot270Button = viewPopup.findViewById(R.id.rot270);
		
		
            rot0Button.setTypeface(buttonFont);
            rot90Button.setTypeface(buttonFont);
            rot180Button.setTypeface(buttonFont);
            rot270Button.setTypeface(buttonFont);
        

		rot0Button.setOnClickListener(this);
		rot90Button.setOnClickListener(this);
		rot180Button.setOnClickListener(this);
		rot270Button.setOnClickListener(this);

		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		// Outside-touchable plus the background drawable below lets a tap outside close the popup;
		// focusable lets it take key events such as Back.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Anchored under the clicked button, shifted 20 pixels left and moved down by the popup
		// integer resource.
		popupWindow.showAsDropDown(v, -20, getResources().getInteger(
				R.integer.popup));

	}

	/**
	 * Built the same way as the rotation popup, using the resolution layout. Its buttons carry the
	 * rot01, rot901, rot1801 and rot2701 ids handled in onClick.
	 */
	private void showResolutionPopup(View v) {
		popupWindow = new PopupWindow(this);
		popupWindow.setAnimationStyle(R.style.Slide);
		LayoutInflater layoutInflaterForPopup = getLayoutInflater();
		View viewPopup = layoutInflaterForPopup.inflate(R.layout.pop_lay_res,
				null);
		popupWindow.setContentView(viewPopup);

		res01Button = viewPopup.findViewById(R.id.rot01);
		res901Button = viewPopup.findViewById(R.id.rot901);
		res1801Button = viewPopup.findViewById(R.id.rot1801);
		res2701Button = viewPopup.findViewById(R.id.rot2701);

		res01Button.setOnClickListener(this);
		res901Button.setOnClickListener(this);
		res1801Button.setOnClickListener(this);
		res2701Button.setOnClickListener(this);

		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAsDropDown(v, -40, getResources().getInteger(
				R.integer.popup));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// setChecked(true) fires the overlay toggle listener when the state changes; that stops
		// the overlay and stores 'transon' false.
		if (notifyPrefs.getBoolean("onbtn", false)) {
			overlayToggle.setChecked(true);
		}
		c.a(this);
		// check if is time to show the dialog
		if (c.a(this, 1, 4)) {

			showRateDialog();
		}
	}
	private void showRateDialog() {
		new b.a(MainActivityJupitor.this)
				.a(true)
				.b(false)
				.a(Color.BLACK)
				.b(getResources().getColor(R.color.back1))
				.c(Color.WHITE)
				.d(Color.BLACK)
				.e(Color.DKGRAY).a().show(this.getFragmentManager(), "dialog");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	/**
	 * Broadcasts the launcher install-shortcut action with a name, an icon and a view intent for a
	 * store page. It then stores PREF_KEY_SHORTCUT_ADDED false so onCreate won't call it again.
	 */
	protected void createShortcut() {
		Log.d("hello mun", "i am running");
		Intent addIntent = new Intent();
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Language Translator");
		addIntent.putExtra("duplicate", false); // may it's already there so
												// don't duplicate

		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
				.fromContext(getApplicationContext(), R.drawable.translator);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		Intent clickIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.example.translation&hl=en"));

		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, clickIntent);
		sendBroadcast(addIntent);

		shortcutAdded = false;
		dataEditor.putBoolean("PREF_KEY_SHORTCUT_ADDED", shortcutAdded);
		dataEditor.commit();

	}



	/**
	 * Restarts the overlay in four steps. onPreExecute shows the loading dialog, and
	 * doInBackground stops the service off the UI thread and returns null. onPostExecute starts
	 * the service again and reapplies the static alpha. A second later the dialog closes and
	 * 'transon' is set true.
	 */
	public class OverlayToggleTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return stopOverlayService((String[]) arg0);
		}

		@Override
		protected void onPostExecute(Object result) {
			// result is always null, since stopOverlayService returns null in both branches.
			startOverlayService((String) result);
		}

		protected String stopOverlayService(String... args) {
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				stopService(new Intent(MainActivityJupitor.this,
						TransparentOverlay13.class));
				Log.d("ServiceStopt", "Service Stopped");
			} else {
				stopService(new Intent(MainActivityJupitor.this,
						TransparentOverlayJupitor.class));
				Log.d("ServiceStopt", "Service Stopped");
			}
			return null;
		}

		protected void startOverlayService(String result) {
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				startService(new Intent(MainActivityJupitor.this,
						TransparentOverlay13.class));
				// startService returns before the service is created, so the static view may be
				// absent or left over from the stopped instance; failures are ignored.
				try {
					TransparentOverlay13.textureView.setAlpha(alpha);
				} catch (Exception e) {
				}

				Log.d("ServiceStopt", "Service Stopped");
			} else {
				startService(new Intent(MainActivityJupitor.this,
						TransparentOverlayJupitor.class));
				try {
					TransparentOverlayJupitor.imageView.setAlpha(alphaProgress);
				} catch (Exception e) {
				}

				Log.d("ServiceStopt", "Service Stopped");
			}
			// After 1000 ms the dialog closes and 'transon' is written true, so a later rotation
			// or resolution change will restart the overlay again.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					loadingDialog.cancel();
					notifyEditor.putBoolean("transon", true);
					notifyEditor.commit();
				}
			}, 1000);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

      }

	@Override
	public void onPause() {
		super.onPause();
	}


	}
