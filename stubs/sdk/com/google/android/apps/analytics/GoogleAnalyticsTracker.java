// Stand-in for the analytics tracker SDK, a tracking service that is not rebuilt here: it writes
// each session start, event and stop to the log and keeps nothing else.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "start " + accountId + " " + context.getClass().getSimpleName());
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, String.format("event %s %s %s %d", category, action, label, value));
	}

	public void stopSession() {
		Log.i(TAG, "stop");
	}
}
