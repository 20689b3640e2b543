/*
 * Runs the main video menu over a MainMenu tree: tapping a group descends into it, and tapping a
 * playlist opens either the video list screen or, with continue-song on, the player directly. The
 * root menu, the current menu and the auto-play flag are static, so the menu level survives
 * recreation of the activity and the resume of the last playlist happens only on the first
 * creation. Both launch helpers replace SessionState.currentVideos before starting the next
 * screen, which reads the results from there. A long press on a playlist offers search, play and
 * shuffle, with menu item ids that match the switch in onContextItemSelected.
 */
package com.prilalio.android.youtubeactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalio.android.uibase.OtherOptionsActivity;

import unnamed.LayoutKeys;
import unnamed.MainMenu;
import unnamed.MenuItem2;
import unnamed.SessionState;
import unnamed.Settings;
import unnamed.StringKeys;
import unnamed.VideoMenuAdapter;
import unnamed.VideoSearchResults;
import unnamed.ViewIds;

public class VideosActivity extends YTAMenuListActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * These are static, so the loaded tree and the level being shown are kept across activity
	 * instances; onCreate loads rootMenu only while it is null.
	 */
	private static MainMenu rootMenu = null;
	private static MainMenu currentMenu = null;

	private VideoMenuAdapter listAdapter = null;
	private TextView statusText = null;

	/**
	 * This flag is set at the end of every onCreate, whether or not anything played, so only the
	 * first creation can resume the last playlist.
	 */
	private static boolean autoPlayDone = false;
	
	private void setStatusText(String text) {

		if (null == text) {
			statusText.setText(getString(StringKeys.noTitleText));
		} else {
			statusText.setText(text);
		}

		statusText.invalidate();

	}

	private void startVideoListActivity(String playlistUrl, String title,
			String playlistQuery, boolean stdFeed) {

		// The list screen's onStart reads SessionState.currentVideos, so a new result set carrying
		// the query is installed before that screen starts; plain taps pass an empty query.
		SessionState.currentVideos = new VideoSearchResults(playlistQuery);

		// Open the selected menu item
		Intent i = new Intent(null, null, this, YouTubeVideoListActivity.class);
		i.putExtra(getString(StringKeys.playlistUrlKey), playlistUrl);
		i.putExtra(getString(StringKeys.titleKey), title);
		// Position 1 leaves the list at its top, because the list screen moves the selection only
		// for positions above 1.
		i.putExtra(getString(StringKeys.positionKey), 1);
		// The flag is the inverse of stdFeed: a playlist is continuous.
		i.putExtra(getString(StringKeys.continuousKey), !stdFeed);
		startActivity(i);
		
		tracker.trackEvent("VideosActivity", "start_video_pl_activity",
				playlistUrl, 1);

	}

	/**
	 * Shuffle play always starts at position 1. Otherwise, with continue-song on, it resumes
	 * from the position stored under the playlist URL.
	 */
	private void startVideoPlayerActivity(String playlistUrl, String title,
			boolean stdFeed, boolean shuffle) {

		// Replaces any earlier search results with an empty-query set, so no previous query stays
		// in the session.
		SessionState.currentVideos = new VideoSearchResults("");

		Intent i = new Intent(null, null, this, YouTubePlayerActivity.class);
		i.putExtra(getString(StringKeys.playlistUrlKey), playlistUrl);
		i.putExtra(getString(StringKeys.titleKey), title);
		i.putExtra(getString(StringKeys.shuffleKey), shuffle);

		int startPosition = 1;
		
		if (!shuffle && Settings.isContinueSong()) {
			// The stored position is keyed by the playlist URL. Shuffle skips this lookup, so
			// shuffled play of a saved playlist still opens at 1.
			startPosition = Settings.getIntSetting(playlistUrl);
		}
		
		i.putExtra(getString(StringKeys.positionKey), startPosition);
		i.putExtra(getString(StringKeys.continuousKey), !stdFeed);
		startActivity(i);

		tracker.trackEvent("VideosActivity", "start_video_player_activity",
				playlistUrl, 1);

	}
	
	@Override
	public void onBackPressed() {

		// Id 0 is the root. Back also falls through to the default behaviour when the parent
		// group can't be found.
		if (0 != currentMenu.id) {

			// The parent is found by searching the tree from rootMenu for currentMenu.parentId.
			MainMenu prevMenu = MainMenu.findMenu(rootMenu, currentMenu.parentId);

			if (null != prevMenu) {

				setStatusText(prevMenu.title);
				currentMenu = prevMenu;
				listAdapter.setMenu(prevMenu);

				// Ads are reloaded on every change of menu level, whether going up here or down in
				// onItemClick.
				topAdView.loadAd(Settings.createAdRequest());
				bottomAdView.loadAd(Settings.createAdRequest());

				return;
			}
		}

		super.onBackPressed();

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int option = item.getItemId();

		// info.position indexes into currentMenu, the same menu that built the context menu, so
		// this is the row that was long-pressed.
		final MenuItem2 menuItem = this.currentMenu.getItem(info.position);
		final String playlistId = menuItem.playlistId;

		if (null == playlistId || playlistId.equals("")) {

			Toast.makeText(this, "Coming soon...", Toast.LENGTH_SHORT).show();

		} else {

			// The option ids come from onCreateContextMenu: 0 is search, 1 is play and 2 is
			// shuffle; Cancel has id -1 and falls to default.
			switch (option) {

			case 0: {

				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				final EditText searchField = new EditText(this);

				if (null != SessionState.currentVideos) {
					String query = SessionState.currentVideos.query;

					if (null != query) {
						searchField.setText(query);
						searchField.setSelection(query.length());
					}

				}

				alertbox.setView(searchField);

				alertbox.setPositiveButton("Search",
						new DialogInterface.OnClickListener() {
							public final void onClick(
									DialogInterface arg0, int arg1) {

								// The trimmed text may be empty, in which case the playlist opens
								// with no search query, the same as a plain tap.
								String query = searchField.getText()
										.toString().trim();

								// stdFeed also decides the continuous flag of the list screen.
								startVideoListActivity(playlistId,
										menuItem.appTitle, query,
										menuItem.stdFeed);

								tracker.trackEvent("TrackSearch", playlistId,
										query, 1);

							}
						});

				alertbox.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public final void onClick(DialogInterface dialog, int i) {
								dialog.cancel();
							}
						});

				// The dialog is created before the focus listener is attached, because the
				// listener needs the dialog to reach its window.
				final AlertDialog dialog = alertbox.create();
				dialog.setOwnerActivity(this);
				
				searchField
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {

							public final void onFocusChange(View v,
									boolean hasFocus) {
								if (hasFocus) {
									dialog.getWindow()
											.setSoftInputMode(
													WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
								}
							}

						});

				dialog.show();

				break;
			}

			case 1: {
				startVideoPlayerActivity(playlistId, menuItem.appTitle,
						menuItem.stdFeed, false);
				break;
			}

			case 2: {
				startVideoPlayerActivity(playlistId, menuItem.appTitle,
						menuItem.stdFeed, true);
				break;
			}

			default: {
				break;
			}

			}

		}

		// Every choice is reported as handled, including Cancel and items without a playlist.
		return true;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Settings.settingsActivityClass = SettingsActivity.class;
		
		Configuration cfg = getResources().getConfiguration();
		Settings.country = cfg.locale.getCountry();

		Settings.preferences = this.getPreferences(android.content.Context.MODE_PRIVATE);

		Settings.initTestDevices();

		// Handle resources
		this.getIntent().putExtra("layoutidkey", LayoutKeys.mainLayout);

		super.onCreate(savedInstanceState);

		// The stored error is cleared right after it is read, so each message is shown once.
		String lastError = Settings.getLastErrorMessage();
		Settings.saveLastError(null);

		if (null != lastError) {
			Toast.makeText(this, lastError, Toast.LENGTH_LONG).show();
		}

		// The menu is loaded only on the first creation. Later instances reuse the static tree and
		// keep currentMenu at the level last shown.
		if (null == rootMenu) {
			rootMenu = MainMenu.load(this, Settings.mainMenuResId);
		}

		if (null == currentMenu) {
			currentMenu = rootMenu;
		}

		ListView listView = (ListView) findViewById(android.R.id.list);

		statusText = (TextView) findViewById(ViewIds.statusTextId);

		listAdapter = new VideoMenuAdapter(this,
				LayoutKeys.menuItemLayout, ViewIds.itemTextId);
		listAdapter.setMenu(currentMenu);

		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(this);
		this.registerForContextMenu(listView);

		// Auto-resume needs all three conditions: first creation, continue-playlist on, and a
		// saved playlist. It passes stdFeed false, so the player runs continuous, and shuffle
		// false, so with continue-song on the start position comes from the stored value.
		if (!autoPlayDone 
				&& Settings.isContinuePlaylist()
				&& null != Settings.getLastPlaylist()) {

			startVideoPlayerActivity(Settings.getLastPlaylist(), null, false,
					false);
			
		}

		autoPlayDone = true;
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// Only the menu list gets options, and only for leaf items; a group row shows no context
		// menu.
		if (android.R.id.list == v.getId()) {

			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			MenuItem2 item = this.currentMenu.getItem(info.position);

			if (null == item.submenu) {

				menu.setHeaderTitle(item.title);
				menu.add(0, 0, 0, "Search");
				menu.add(0, 1, 1, "Play");
				menu.add(0, 2, 2, "Shuffle and play");
				menu.add(0, -1, 3, "Cancel");

			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		MenuItem2 item = (MenuItem2) this.currentMenu.items.get(position);
		MainMenu submenu = item.submenu;

		tracker.trackEvent("VideosActivity", "onItemClick", item.title, 1);

		if (null == submenu) {

			String playlistId = item.playlistId;

			if (null == playlistId || playlistId.equals("")) {

				Toast.makeText(this, "Coming soon...", Toast.LENGTH_SHORT)
						.show();

			} else {

				String title = item.appTitle;
				boolean stdFeed = item.stdFeed;

				// With continue-song on, a tap skips the list screen and resumes the playlist at
				// its stored position.
				if (Settings.isContinueSong()) {
					startVideoPlayerActivity(playlistId, title, stdFeed, false);
				} else {
					startVideoListActivity(playlistId, title, "", stdFeed);
				}

			}

		} else {

			setStatusText(submenu.title);
			currentMenu = submenu;
			listAdapter.setMenu(submenu);

			this.topAdView.loadAd(Settings.createAdRequest());
			this.bottomAdView.loadAd(Settings.createAdRequest());

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// Only the first back event is sent to onBackPressed and consumed; repeats from a held key
		// go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	public void onOtherOptionsClick(View view) {

		Intent intent = new Intent(null, null, this,
				OtherOptionsActivity.class);
		startActivity(intent);

		tracker.trackEvent("VideosActivity", "onOtherOptionsClick", "options",
				1);

	}

}
