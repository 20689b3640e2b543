package com.prilalio.android.youtubeactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilalio.android.youtube.tomandjerrynew.AppActivity;

import feedserver.FeedServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import unnamed.MenuItem2;
import unnamed.SessionState;
import unnamed.ViewIds;

/** Drives the app as a user does: the launcher activity, taps, long presses, dialogs. */
final class AppUser {

	/** A fresh process: the feed server serving, no menu state, no session, Wi-Fi on. */
	static void newProcess() throws Exception {
		FeedServer.start();
		for (String name : new String[] { "rootMenu", "currentMenu", "autoPlayDone" }) {
			Field field = VideosActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("autoPlayDone") ? false : null);
		}
		SessionState.currentVideos = null;
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	static AppActivity launch() {
		AppActivity main = Robolectric.buildActivity(AppActivity.class).setup().get();
		idle();
		return main;
	}

	/** Opens the activity that the given one started last. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return next;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper and the background tasks run until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	static String status(Activity activity) {
		return ((TextView) activity.findViewById(ViewIds.statusTextId)).getText().toString();
	}

	static List<String> menuRows(Activity activity) {
		List<String> rows = new ArrayList<>();
		Adapter adapter = list(activity).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((MenuItem2) adapter.getItem(i)).title);
		}
		return rows;
	}

	static void tap(Activity activity, String row) {
		int position = menuRows(activity).indexOf(row);
		list(activity).performItemClick(null, position, position);
		idle();
	}

	/** Long-presses a row; returns the context menu dialog, or null when none shows. */
	static AlertDialog longPress(Activity activity, String row) {
		ShadowDialog.reset();
		ListView list = list(activity);
		list.showContextMenuForChild(list.getChildAt(menuRows(activity).indexOf(row)));
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void choose(AlertDialog menu, String option) {
		ListView options = menu.getListView();
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			if (options.getAdapter().getItem(i).toString().equals(option)) {
				options.performItemClick(null, i, i);
			}
		}
		idle();
	}

	/** The search dialog that is showing: its field, filled with the query, then Search. */
	static String search(String query) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText field = (EditText) shadowOf(dialog).getView();
		String shown = field.getText().toString();
		field.setText(query);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return shown;
	}

	/** Clicks the view that shows the text. */
	static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	/** Opens the submenus, then picks the option on the leaf, the last of the path. */
	static YouTubePlayerActivity play(String option, String... path) {
		AppActivity main = launch();
		for (int i = 0; i < path.length - 1; i++) {
			tap(main, path[i]);
		}
		choose(longPress(main, path[path.length - 1]), option);
		return follow(main, YouTubePlayerActivity.class);
	}

	/** The stream the player's VideoView plays, once it has started. */
	static String playing(YouTubePlayerActivity player) throws InterruptedException {
		ShadowVideoView video = shadowOf((VideoView) view(player, ViewIds.videoView));
		await(() -> video.getCurrentVideoState() == ShadowVideoView.START);
		return video.getVideoURIString();
	}

	static void end(YouTubePlayerActivity player) {
		shadowOf((VideoView) view(player, ViewIds.videoView)).getOnCompletionListener().onCompletion(null);
	}

	static View view(Activity activity, int id) {
		return activity.findViewById(id);
	}
}
