package com.prilalio.android.youtubeactivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilalio.android.uibase.AdActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.LayoutKeys;
import unnamed.NetworkUtility;
import unnamed.PlaybackRequest;
import unnamed.Player;
import unnamed.SessionState;
import unnamed.Settings;
import unnamed.StreamLoadTask;
import unnamed.StringKeys;
import unnamed.VideoEntry;
import unnamed.VideoLoadTask;
import unnamed.ViewIds;

/**
 * Plays the videos of one playlist or feed, one after another. VideoLoadTask loads the page that
 * holds the current index, StreamLoadTask resolves the stream of the video to play.
 */
public class YouTubePlayerActivity extends AdActivity {

	/**
	 * Static accessors give the tasks holding an activity reference access to its private state.
	 */
	public static String getPlaylistUrl(YouTubePlayerActivity act) {
		return act.playlistUrl;
	}

	public static boolean isPlaylist(YouTubePlayerActivity act) {
		return act.continuous;
	}

	public static boolean isShuffle(YouTubePlayerActivity act) {
		return act.shuffle;
	}

	public static int getCurrentIndex(YouTubePlayerActivity act) {
		return act.currentIndex;
	}

	public static void setCurrentIndex(YouTubePlayerActivity act, int index) {
		act.currentIndex = index;
	}

	public static Player getPlayer(YouTubePlayerActivity act) {
		return act.player;
	}

	/**
	 * In order, plays the video whose position is the current index. In shuffle play, plays an
	 * unplayed video picked at random. A missing video is skipped.
	 */
	public static void playCurrentVideo(YouTubePlayerActivity act) {

		VideoEntry video = null;

		if (act.shuffle) {

			List unplayed = new ArrayList();

			for (VideoEntry v : (List<VideoEntry>) SessionState.currentVideos.videos) {
				if (!v.played) {
					unplayed.add(v);
				}
			}

			if (0 != unplayed.size()) {
				video = (VideoEntry) unplayed.get(act.random.nextInt(unplayed.size()));
			}

		} else {
			video = SessionState.currentVideos.findById(act.currentIndex);
		}

		if (null == video) {
			skipForward(act, 1);
			return;
		}

		video.played = true;

		ConnectivityManager cm = (ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		int itag = SessionState.itagForNetwork(NetworkUtility.getNetworkType(cm),
				Settings.isUseHqVideo());

		new StreamLoadTask(act).execute(new PlaybackRequest[] { new PlaybackRequest(
				act, itag, video) });

	}

	/**
	 * Moves the current index by count and loads what the new index needs.
	 */
	public static void skipForward(YouTubePlayerActivity act, int count) {
		act.currentIndex += count;
		new VideoLoadTask(act).execute(new Void[0]);
	}

	/**
	 * Nothing more can be played. The reason is shown by the main screen at its next start.
	 */
	public static void onLoadFailed(YouTubePlayerActivity act) {
		Settings.saveLastError(String.format("Could not load the videos of %s.",
				act.statusText.getText()));
		act.finish();
	}

	private String playlistUrl = null;
	private boolean continuous = true;
	private boolean shuffle = false;
	private int currentIndex = 1;
	private Player player = null;
	private TextView statusText = null;
	private final Random random = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.getIntent().putExtra("layoutidkey", LayoutKeys.playerLayout);

		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();

		statusText = (TextView) findViewById(ViewIds.statusTextId);

		String title = extras.getString(getString(StringKeys.titleKey));

		if (null == title) {
			statusText.setText(getString(StringKeys.noTitleText));
		} else {
			statusText.setText(title);
		}

		playlistUrl = extras.getString(getString(StringKeys.playlistUrlKey));
		currentIndex = extras.getInt(getString(StringKeys.positionKey));
		continuous = extras.getBoolean(getString(StringKeys.continuousKey));
		shuffle = extras.getBoolean(getString(StringKeys.shuffleKey));

		player = new Player(this, (VideoView) findViewById(ViewIds.videoView));

		// Only a playlist is reopened by "continue playlist".
		if (continuous) {
			Settings.setLastPlaylist(playlistUrl);
		}

		new VideoLoadTask(this).execute(new Void[0]);

	}

}
