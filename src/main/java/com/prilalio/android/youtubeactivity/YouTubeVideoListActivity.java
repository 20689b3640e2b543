/*
 * Shows a playlist or search result as a list of videos taken from SessionState.currentVideos,
 * which the calling screen fills before starting this one. The intent extras give the title,
 * playlist URL, start position and continuous flag. onStart adds the session's videos to the
 * adapter and moves the selection to the requested position. A long press opens a search dialog
 * that swaps the query and resets the adapter, and tapping a video starts the player at that video
 * and finishes this screen.
 */
package com.prilalio.android.youtubeactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.AppSettings;
import unnamed.InfiniteScrollListener;
import unnamed.LayoutKeys;
import unnamed.SessionState;
import unnamed.StringKeys;
import unnamed.VideoArrayAdapter;
import unnamed.VideoEntry;
import unnamed.VideoSearchResults;
import unnamed.ViewIds;

public class YouTubeVideoListActivity extends YTAMenuListActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * These static accessors take the instance and give other classes read access to its private
	 * state.
	 */
	public static String getPlaylistUrl(YouTubeVideoListActivity act) {
		return act.playlistUrl;
	}

	public static boolean isContinuous(YouTubeVideoListActivity act) {
		return act.continuous;
	}

	public static VideoArrayAdapter getVideoAdapter(YouTubeVideoListActivity act) {
		return act.videoAdapter;
	}

	public static ProgressBar getProgressBar(YouTubeVideoListActivity act) {
		return act.progressBar;
	}

	private String playlistUrl = null;
	private ListView listView = null;
	private VideoArrayAdapter videoAdapter = null;
	/**
	 * The position to select once videos are loaded; values of 1 or less leave the list at its
	 * top.
	 */
	private int pendingSelection;
	InfiniteScrollListener scrollListener = null;
	/**
	 * The default of true is replaced in onCreate by the intent extra, which reads as false when
	 * the extra is absent.
	 */
	private boolean continuous = true;
	private ProgressBar progressBar = null;
	private TextView statusText = null;
	String title = null;

	public void SearchVideos(View view) {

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
					public final void onClick(DialogInterface arg0, int arg1) {

						String query = searchField.getText().toString()
								.trim();
						
						// An empty query or a missing result set leaves the list unchanged.
						// Otherwise the query is changed, the scroll listener is told more results
						// exist again, and the adapter is emptied for the new results.
						if (!query.equals("") && null != SessionState.currentVideos) {
						
							SessionState.currentVideos.setQuery(query);

							InfiniteScrollListener.setHasMore(scrollListener,true);
							
							getVideoAdapter(YouTubeVideoListActivity.this).reset();
							
							tracker.trackEvent("TrackSearch", title,query, 0);

							Log.d("YouTubeVideoListActivity",
									"Cleared the video list");
							
						}
						
					}
				});

		alertbox.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int i) {
						dialog.cancel();
					}
				});

		final AlertDialog dialog = alertbox.create();
		dialog.setOwnerActivity(this);
		
		searchField
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					public final void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						}
					}

				});

		dialog.show();

	}

	protected final void onVideoLongPress(View v) {
		SearchVideos(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.getIntent().putExtra("layoutidkey",
				LayoutKeys.videoListLayout);
		// The ad unit ids are read from AppSettings and passed through the intent like the layout
		// key, all before super.onCreate.
		this.getIntent().putExtra("top_ad_id",
				AppSettings.mediationTopAdUnitId);
		this.getIntent().putExtra("bottom_ad_id",
				AppSettings.mediationBottomAdUnitId);

		super.onCreate(savedInstanceState);

		statusText = (TextView) findViewById(ViewIds.statusTextId);
		this.progressBar = (ProgressBar) this.findViewById(ViewIds.progressBarId);

		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);

		Bundle extras = getIntent().getExtras();

		// finish does not end onCreate, so all setup below sits in the else branch and never
		// touches missing extras.
		if (null == extras) {
			Log.e("YouTubeVideoListActivity",
					"No video list passed to this activity. Closing activity.");
			finish();
		} else {

			title = extras.getString(getString(StringKeys.titleKey));

			if (null == title) {
				statusText.setText(getString(StringKeys.noTitleText));
			} else {
				statusText.setText(title);
			}

			statusText.invalidate();

			playlistUrl = extras.getString(getString(StringKeys.playlistUrlKey));
			// getInt gives 0 when the position extra is missing, which onStart treats the same as
			// 1.
			pendingSelection = extras.getInt(getString(StringKeys.positionKey));

			continuous = extras.getBoolean(getString(StringKeys.continuousKey));

			videoAdapter = new VideoArrayAdapter(this,
					LayoutKeys.videoItemLayout);
			listView.setAdapter(videoAdapter);

			scrollListener = new InfiniteScrollListener(this);
			listView.setOnScrollListener(scrollListener);

			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public final boolean onItemLongClick(AdapterView parent, View view,
						int position, long id) {
					onVideoLongPress(view);
					// Returning true consumes the long press, so no item click follows it.
					return true;
				}
			});

		}

	}

	@Override
	public void onDestroy() {

		if (null != scrollListener) {
			scrollListener = null;
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		Intent i = new Intent(null, null, this, YouTubePlayerActivity.class);
		i.putExtra(getString(StringKeys.titleKey), title);
		i.putExtra(getString(StringKeys.playlistUrlKey), playlistUrl);

		VideoSearchResults results = SessionState.currentVideos;
		// The entry's own position field is sent, not the row index; it is the same numbering that
		// onStart matches pendingSelection against.
		VideoEntry v = (0 <= position && position < results.videos.size())
				? (VideoEntry) results.videos.get(position)
				: null;

		i.putExtra(getString(StringKeys.positionKey), v.position);

		i.putExtra(getString(StringKeys.continuousKey), this.continuous);
		i.putExtra(getString(StringKeys.shuffleKey), false);

		startActivity(i);
		// Finishing removes this list from the back stack, so leaving the player does not return
		// here.
		finish();

	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Session videos are copied into the adapter only when the result set exists and is not
		// empty.
		if (null != SessionState.currentVideos && 0 != SessionState.currentVideos.getVideoCount()) {
			videoAdapter.addVideos(SessionState.getVideos());
		}

		// The selection is moved only for positions above the first. The first loop finds the
		// highest loaded position and the second finds the row that holds the requested one. With
		// rows holding positions 1 to 25 in order, a request for 12 selects row 11, while a
		// request for 40 is beyond 25 and leaves the selection alone.
		if (1 < pendingSelection) {

			int newSelId = pendingSelection;
			int lastId = 0;

			for (int i = 0; i < videoAdapter.getCount(); i++) {

				VideoEntry v = (VideoEntry) videoAdapter.getItem(i);
				int videoPosition = v.position;

				if (lastId < videoPosition) {
					lastId = videoPosition;
				}

			}

			if (newSelId <= lastId) {

				// Falls back to the first row when no entry matches
				int selection = 0;

				for (int i = 0; i < videoAdapter.getCount(); i++) {

					VideoEntry v = (VideoEntry) videoAdapter.getItem(i);
					int videoPosition = v.position;

					if (newSelId == videoPosition) {

						selection = i;
						break;

					}

				}

				listView.setSelection(selection);

			}

		}

	}

}
