/*
 * An ImageView with no behavior of its own; both constructors take attributes and pass them
 * through for inflation from XML layouts.
 */
package com.prilalio.android.uibase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Displays an image to the user
 */
public class InternetImageView extends ImageView {

	public InternetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InternetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
