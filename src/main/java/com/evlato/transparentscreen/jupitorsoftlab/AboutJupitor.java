/*
 * Shows the about layout full screen without a title bar and starts FeedBackJupitor when the
 * feedback button is pressed; the activity is its own click listener, and onClick serves only that
 * one button.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dramenia.jupitorsoftlab.FeedBackJupitor;
import com.jupitorsoftlab.transparent.screen.R;

/**
 * Tells what the app does and leads to the feedback form.
 */
public class AboutJupitor extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android throws if a window feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.about);
		findViewById(R.id.feedback_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, FeedBackJupitor.class));
	}
}
