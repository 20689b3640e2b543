/*
 * Runs the app's user jobs end to end under Robolectric. Each test starts from the launcher
 * activity and drives it through the AppUser helpers: taps, long presses, dialogs, and following
 * the intent one activity starts into the next. Checks are made on what a user would see or cause:
 * menu rows, the status line, toasts, the started intent and its extras, the stream URL given to
 * the player's VideoView, and stored settings. Background loads are waited for with await, which
 * idles the main looper until a condition holds, so checks on loaded data come after an await.
 */
package com.prilalio.android.youtubeactivity;

import static com.prilalio.android.youtubeactivity.AppUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.prilalio.android.uibase.AboutActivity;
import com.prilalio.android.uibase.OtherOptionsActivity;
import com.prilalio.android.youtube.tomandjerrynew.AppActivity;
import com.prilalio.android.youtube.tomandjerrynew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.MobFoxBannerView;
import unnamed.Settings;
import unnamed.VideoEntry;
import unnamed.ViewIds;

/** One test a job of ../shared/JOBS.md, each started from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	/**
	 * Resets the static menu state and the session's video list, and sets the network to Wi-Fi,
	 * before every test. These statics live across tests in one JVM, so without this step one
	 * test's menu level or loaded videos would carry into the next.
	 */
	@Before
	public void freshProcess() throws Exception {
		newProcess();
	}

	@Test
	public void startShowsRootMenuBannersAndTheLastErrorOnce() {
		AppActivity main = launch();
		assertEquals(Arrays.asList("Classic years", "Newer series", "Most popular"), menuRows(main));
		assertEquals("Tom and Jerry Videos", status(main));
		// The first child of the top ad slot is expected to be the banner ad view.
		assertTrue(((LinearLayout) view(main, R.id.adviewlayout)).getChildAt(0) instanceof AdView);

		// Saves the same kind of message that onLoadFailed writes; the next launch should show it
		// as a toast.
		Settings.saveLastError("Could not load the videos of Specials.");
		launch();
		assertEquals("Could not load the videos of Specials.", ShadowToast.getTextOfLatestToast());
		// The third launch must add no toast, so the saved error is expected to show once and then
		// be cleared.
		int toasts = ShadowToast.shownToastCount();
		launch();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void submenusOpenAndBackGoesUpOneLevel() {
		AppActivity main = launch();
		tap(main, "Classic years");
		assertEquals(Arrays.asList("The 1940s", "The 1950s", "Specials"), menuRows(main));
		assertEquals("Classic Tom and Jerry", status(main));
		tap(main, "Specials");
		assertEquals(Arrays.asList("Rare shorts"), menuRows(main));

		// Back on the Specials submenu goes up one level, to the Classic menu and its title.
		main.onBackPressed();
		assertEquals("Classic Tom and Jerry", status(main));
		// changeTimeRepeat gives the key event a repeat count of 1; the rows checked next are
		// still the Classic submenu's, so a repeated back key is expected to leave the level
		// unchanged.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 1, 1));
		assertEquals(Arrays.asList("The 1940s", "The 1950s", "Specials"), menuRows(main));
		// A back key press with no repeat, from the Classic submenu, returns to the root rows.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(Arrays.asList("Classic years", "Newer series", "Most popular"), menuRows(main));
		// At the root the activity is still open; only the next back press finishes it.
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavesOpenComingSoonTheListOrThePlayerAtTheSavedPlace() {
		AppActivity main = launch();
		tap(main, "Newer series");
		tap(main, "Spike and Tyke");
		// Spike and Tyke has no playlist id in the menu XML (see RulesTest), so tapping it shows a
		// toast and starts no activity.
		assertEquals("Coming soon...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		tap(main, "Tom and Jerry Tales");
		// A leaf with a playlist opens the video list, titled with the leaf's name.
		assertEquals("Tom and Jerry Tales", status(follow(main, YouTubeVideoListActivity.class)));

		// With continue-song on and a saved place of 4 stored under the playlist id, the same tap
		// skips the list and starts the player at that place, passed as the position extra.
		Settings.setContinueSong(true);
		Settings.setInt("PLTALES", 4);
		tap(main, "Tom and Jerry Tales");
		Intent player = shadowOf(main).getNextStartedActivity();
		assertEquals(YouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(4, player.getIntExtra("position", 0));
	}

	@Test
	public void leafContextMenuSearchesWithTheLastQuery() throws Exception {
		AppActivity main = launch();
		// A row that has a submenu gets no context menu, so longPress returns null.
		assertNull(longPress(main, "Classic years"));
		tap(main, "Newer series");
		android.app.AlertDialog menu = longPress(main, "Tom and Jerry Tales");
		List<String> options = new ArrayList<>();
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
			options.add(menu.getListView().getAdapter().getItem(i).toString());
		}
		// A leaf's context menu offers exactly these four options, in this order.
		assertEquals(Arrays.asList("Search", "Play", "Shuffle and play", "Cancel"), options);

		choose(menu, "Search");
		// The first search dialog opens with an empty field, and the query is then submitted.
		assertEquals("", search("ghost party"));
		YouTubeVideoListActivity videos = follow(main, YouTubeVideoListActivity.class);
		// Only one video in the list holds the query's terms, so the filtered list has one row.
		await(() -> list(videos).getAdapter().getCount() == 1);
		assertEquals("Ghost Party", ((VideoEntry) list(videos).getAdapter().getItem(0)).title);

		choose(longPress(main, "Tom and Jerry Tales"), "Search");
		// The next search dialog is prefilled with the last query.
		assertEquals("ghost party", search(""));
	}

	@Test
	public void videoListPagesFiltersAndOpensThePlayer() throws Exception {
		AppActivity main = launch();
		tap(main, "Classic years");
		tap(main, "The 1940s");
		YouTubeVideoListActivity videos = follow(main, YouTubeVideoListActivity.class);
		ListView list = list(videos);
		// loaded returns -1 while the progress bar shows, so this waits for the first page of
		// eight to finish.
		await(() -> loaded(videos) >= 8);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("The Midnight Snack", text(row, ViewIds.title));
		// Row texts: the view count and an m:ss duration, then likes and dislikes.
		assertEquals("Views: 120345 Duration: 9:05", text(row, ViewIds.stats));
		assertEquals("Likes: 4210 dislikes: 33", text(row, ViewIds.likes));
		ImageView thumbnail = (ImageView) row.findViewById(ViewIds.thumbnail);
		// The placeholder's width is read before the download replaces it; DisplayUtils sizes both
		// from the screen, so the downloaded thumbnail must come out at the same width.
		int placeholderWidth = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth();
		BitmapDrawable placeholder = (BitmapDrawable) thumbnail.getDrawable();
		await(() -> thumbnail.getDrawable() != placeholder);
		assertEquals(placeholderWidth, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

		// Selecting the last loaded row asks for the next page; the loop repeats until 20 videos
		// are in, and each step waits for the count to grow.
		while (loaded(videos) < 20) {
			int before = loaded(videos);
			list.setSelection(before - 1);
			await(() -> loaded(videos) > before);
		}
		// Pages append in order, so item i holds the video at position i + 1.
		for (int i = 0; i < 20; i++) {
			assertEquals(i + 1, ((VideoEntry) list.getAdapter().getItem(i)).position);
		}

		click(videos, "Search");
		// A query keeps only the videos that hold it; here one video is left.
		search("maidmammyfans");
		await(() -> loaded(videos) == 1);
		assertEquals("The Lonesome Mouse", ((VideoEntry) list.getAdapter().getItem(0)).title);

		// A long click on a row reopens the search dialog with the current query shown.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		assertEquals("maidmammyfans", search("zebra"));
		// A query with no match gives a toast and brings back the unfiltered list, starting again
		// at its first video.
		await(() -> loaded(videos) >= 8);
		assertEquals("No videos matching \"zebra\". Please try again...",
				ShadowToast.getTextOfLatestToast());
		assertEquals("The Midnight Snack", ((VideoEntry) list.getAdapter().getItem(0)).title);

		// Clicking list index 2, the video at position 3, finishes the list and starts the player;
		// on Wi-Fi with HQ off the stream is v03 at itag 18.
		list.performItemClick(null, 2, 2);
		assertTrue(videos.isFinishing());
		assertEquals("http://www.youtube.com/videoplayback?id=v03&itag=18&signature=sigv0318",
				playing(follow(videos, YouTubePlayerActivity.class)));
	}

	@Test
	public void playerPlaysTheChosenQualityThenTheNextVideo() throws Exception {
		launch();
		// With HQ on over Wi-Fi the player asks for itag 22.
		Settings.setUseHqVideo(true);
		YouTubePlayerActivity player = play("Play", "Classic years", "The 1940s");
		assertEquals("Tom and Jerry in the 1940s", status(player));
		assertEquals("http://www.youtube.com/videoplayback?id=v01&itag=22&signature=sigv0122",
				playing(player));

		// The end of playback goes through Player.onCompletion, which moves the index on by one,
		// so v02 follows and the saved place for PL1940S becomes 2.
		end(player);
		assertEquals("http://www.youtube.com/videoplayback?id=v02&itag=22&signature=sigv0222",
				playing(player));
		assertEquals(2, Settings.getIntSetting("PL1940S"));
	}

	@Test
	public void continuePlaylistReopensTheLastPlaylistOnAFreshStart() throws Exception {
		launch();
		// With continue-playlist on, playing a playlist stores it as the last one; another launch
		// in the same process starts nothing.
		Settings.setContinuePlaylist(true);
		play("Play", "Newer series", "Tom and Jerry Tales");
		assertNull(shadowOf(launch()).getNextStartedActivity());

		// newProcess clears the static autoPlayDone flag, so this launch reopens the stored
		// playlist in the player.
		newProcess();
		Intent player = shadowOf(launch()).getNextStartedActivity();
		assertEquals(YouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("PLTALES", player.getStringExtra("playlistUrl"));
	}

	@Test
	public void settingsShowAndStoreEachFlag() {
		AppActivity main = launch();
		// Repeat is stored as on before the screen opens, so its box must show checked.
		Settings.setRepeat(true);
		click(main, "Other options");
		OtherOptionsActivity options = follow(main, OtherOptionsActivity.class);
		click(options, "Settings");
		SettingsActivity settings = follow(options, SettingsActivity.class);
		int[] boxes = { ViewIds.chkRepeat, ViewIds.chkContinuePlaylist, ViewIds.chkContinueSong,
				ViewIds.chkUseHqVideo, ViewIds.chkKeepScreenOn, ViewIds.chkShowLowBattery };
		// The states expected when the screen opens: repeat was set above, and the low-battery
		// flag is already on without being set here.
		boolean[] shown = { true, false, false, false, false, true };
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = (CheckBox) view(settings, boxes[i]);
			assertEquals(shown[i], box.isChecked());
			// Each click toggles the flag its box stands for; the asserts after the loop read back
			// the flipped values.
			box.performClick();
		}
		assertFalse(Settings.isRepeat());
		assertTrue(Settings.isContinuePlaylist() && Settings.isContinueSong()
				&& Settings.isUseHqVideo() && Settings.isKeepScreenOn());
		assertFalse(Settings.isShowLowBatteryLevel());

		// Keep-screen-on is now stored as on, so the next launch sets the window flag.
		int flags = launch().getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void otherOptionsStartTheirIntents() {
		AppActivity main = launch();
		click(main, "Other options");
		OtherOptionsActivity options = follow(main, OtherOptionsActivity.class);
		String pkg = "com.prilalio.android.youtube.tomandjerrynew";

		click(options, "Rate this app");
		// Rate and other apps open market links built from the package name: a details page for
		// this app and a search for the package.
		assertEquals("market://details?id=" + pkg, chosen(options).getDataString());
		click(options, "Our other apps");
		assertEquals("market://search?q=" + pkg, chosen(options).getDataString());
		click(options, "Share this app");
		// Share sends a subject and a text; feedback sets one recipient and a subject that names
		// the app.
		Intent share = chosen(options);
		assertEquals("I found this Tom and Jerry Videos app for Android",
				share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.startsWith("It plays a huge Tom and Jerry video collection."));
		click(options, "Feedback");
		Intent feedback = chosen(options);
		assertEquals("feedback@prilalio.com", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback for Tom and Jerry Videos", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
		// About and Settings are plain activity starts, so only their class is checked.
		click(options, "About");
		follow(options, AboutActivity.class);
		click(options, "Settings");
		follow(options, SettingsActivity.class);
	}

	@Test
	public void aboutListsTitlesAndDescriptions() {
		AppActivity main = launch();
		click(main, "Other options");
		OtherOptionsActivity options = follow(main, OtherOptionsActivity.class);
		click(options, "About");
		AboutActivity about = follow(options, AboutActivity.class);
		ListView list = list(about);
		// About lists three entries; the second pairs the key Version with 1.0.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Version", text(row, R.id.entry_key));
		assertEquals("1.0", text(row, R.id.entry_value));
	}

	@Test
	public void bannersFillBothSlotsAndEventsReachTheTracker() {
		// Marking the app as debuggable makes the emulator a test device for ad requests.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		AppActivity main = launch();
		assertTrue(AppSettings.testDevices.contains(AdRequest.TEST_EMULATOR));
		click(main, "Other options");
		for (android.app.Activity screen : new android.app.Activity[] { main,
				follow(main, OtherOptionsActivity.class) }) {
			assertTrue(((LinearLayout) view(screen, R.id.adviewlayout)).getChildAt(0) instanceof AdView);
			// The bottom slot holds two views. The first starts hidden and the second, a banner
			// view, shown; when the banner finds no ad, the two swap visibility.
			LinearLayout bottom = (LinearLayout) view(screen, R.id.houseadviewlayout);
			assertEquals(View.GONE, bottom.getChildAt(0).getVisibility());
			assertEquals(View.VISIBLE, bottom.getChildAt(1).getVisibility());
			((unnamed.MobFoxAdListener) screen).noAdFound();
			assertEquals(View.VISIBLE, bottom.getChildAt(0).getVisibility());
			assertEquals(View.GONE, bottom.getChildAt(1).getVisibility());
			assertTrue(bottom.getChildAt(1) instanceof MobFoxBannerView);
		}
		// Tapping a root row logs an event under the tracker's log tag, with the screen, the
		// handler, the row title and a number.
		tap(main, "Most popular");
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream().anyMatch(
				log -> log.msg.equals("event VideosActivity onItemClick Most popular 1")));
	}

	/**
	 * Returns -1 while the progress bar shows, so an await on a count never sees a list that is
	 * still loading.
	 */
	static int loaded(YouTubeVideoListActivity videos) {
		return view(videos, ViewIds.progressBarId).getVisibility() == View.GONE
				? list(videos).getAdapter().getCount() : -1;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the intent that a chooser carries under EXTRA_INTENT, taken from the last activity
	 * started.
	 */
	static Intent chosen(android.app.Activity from) {
		return shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
