/*
 * Intermediate base for the list screens; it only passes onCreate through to MenuListActivity.
 */
package com.prilalio.android.youtubeactivity;

import android.os.Bundle;

import com.prilalio.android.uibase.MenuListActivity;

public class YTAMenuListActivity extends MenuListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
