/*
 * Shows checkboxes for the playback and display options and keeps them in step with Settings.
 * onCreate copies each stored value into its checkbox. Each click handler reads its box back and
 * writes the new state through the matching Settings setter, so a change is stored the moment a
 * box is toggled, with no separate save step.
 */
package com.prilalio.android.youtubeactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.prilalio.android.uibase.AdActivity;

import unnamed.LayoutKeys;
import unnamed.Settings;
import unnamed.ViewIds;

public class SettingsActivity extends AdActivity {

	public void chk_cont_pl_Click(View view) {
		// Each handler looks its checkbox up by a fixed id rather than using the passed view, so a
		// handler is tied to one specific box.
		CheckBox chkButton = (CheckBox) findViewById(ViewIds.chkContinuePlaylist);
		Settings.setContinuePlaylist(chkButton.isChecked());
	}

	public void chk_cont_song_Click(View view) {
		CheckBox chkButton = (CheckBox) findViewById(ViewIds.chkContinueSong);
		Settings.setContinueSong(chkButton.isChecked());
	}

	public void chk_keep_screen_on_Click(View view) {
		CheckBox chkButton = (CheckBox) findViewById(ViewIds.chkKeepScreenOn);
		Settings.setKeepScreenOn(chkButton.isChecked());		
	}

	public void chk_repeat_Click(View view) {
		CheckBox chkButton = (CheckBox) findViewById(ViewIds.chkRepeat);
		Settings.setRepeat(chkButton.isChecked());		
	}

	public void chk_show_low_battery_level_Click(View view) {
		CheckBox chkButton = (CheckBox) findViewById(ViewIds.chkShowLowBattery);
		Settings.setShowLowBatteryLevel(chkButton.isChecked());
	}
	
	public void chk_use_hq_video_Click(View view) {
		CheckBox chkButton = (CheckBox) findViewById(ViewIds.chkUseHqVideo);
		Settings.setUseHqVideo(chkButton.isChecked());
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout key is added to the launching intent before super.onCreate, so it is already
		// there while the base class is created; the checkbox lookups below come after that call
		// and rely on the views existing by then.
		this.getIntent().putExtra("layoutidkey",
				LayoutKeys.settingsLayout);

		super.onCreate(savedInstanceState);

		CheckBox chkButton;
		
		chkButton = (CheckBox) findViewById(ViewIds.chkRepeat);
		chkButton.setChecked(Settings.isRepeat());
		
		chkButton = (CheckBox) findViewById(ViewIds.chkContinuePlaylist);
		chkButton.setChecked(Settings.isContinuePlaylist());

		chkButton = (CheckBox) findViewById(ViewIds.chkContinueSong);
		chkButton.setChecked(Settings.isContinueSong());

		chkButton = (CheckBox) findViewById(ViewIds.chkUseHqVideo);
		chkButton.setChecked(Settings.isUseHqVideo());
		
		chkButton = (CheckBox) findViewById(ViewIds.chkKeepScreenOn);
		chkButton.setChecked(Settings.isKeepScreenOn());
		
		chkButton = (CheckBox) findViewById(ViewIds.chkShowLowBattery);
		chkButton.setChecked(Settings.isShowLowBatteryLevel());
	}

}
