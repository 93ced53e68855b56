/*
 * Subclasses TextureView with only the two-argument constructor, so it can be inflated from XML.
 * NewApi lint is suppressed because TextureView needs API 14.
 */
package com.evlato.transparentscreen.jupitorsoftlab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

@SuppressLint("NewApi")
public class CustomTexture13Jupitor extends TextureView {
	@SuppressLint("NewApi")
	public CustomTexture13Jupitor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
