/*
 * Options screen built on AdActivity whose click handlers each start one outside action and log it
 * to analytics. onCreate picks its layout by writing the "layoutidkey" extra before delegating.
 * Each handler passes a fixed id to the static handleMenuItem, which builds the matching intent:
 * it opens the about screen or the settings activity, views a store link, or composes a share or
 * feedback email through a chooser.
 */
package com.prilalio.android.uibase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import unnamed.AppSettings;
import unnamed.FeedbackStrings;
import unnamed.LayoutIds;

/**
 * OtherOptionsActivity - Offers rating, sharing, feedback, other apps,
 * about and settings actions.
 */
public class OtherOptionsActivity extends AdActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must run before super.onCreate, which reads the extra to inflate the layout;
		// writing it also ensures the extras are non-null, so AdActivity does not finish early.
		getIntent().putExtra("layoutidkey", LayoutIds.otherOptionsLayoutId);
		super.onCreate(savedInstanceState);
	}	

	// Item ids: 1 settings, 2 share app, 3 rate app, 4 other apps, 5 feedback, 6 about.
	private static boolean handleMenuItem(final int id, Context context, GoogleAnalyticsTracker tracker) {
		// Returns true for a handled id and false for any other. Because it is static, it uses
		// only the passed context and tracker, and the click handlers below ignore its result.
		if (id == 6) {
			context.startActivity(new Intent(null, null, context, AboutActivity.class));
			tracker.trackEvent("MenuListActivity", "onOptionsItemSelected", "aboutmenuitemid", 0);
			return true;
		}
		else if (id == 1) {
			context.startActivity(new Intent(null, null, context, AppSettings.settingsActivityClass));
			tracker.trackEvent("MenuListActivity", "onOptionsItemSelected", "settingsmenuitemid", 0);
			return true;
		}
		else if (id == 3) {
			// The package name replaces the format specifier in AppSettings.rateAppLink.
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse(String.format(AppSettings.rateAppLink, context.getPackageName())));
			context.startActivity(Intent.createChooser(intent, "Rate..."));
			tracker.trackEvent("MenuListActivity", "onOptionsItemSelected", "rateappmenuitemid", 0);
			return true;
		}
		else if (id == 2) {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);        
			emailIntent.setType("plain/text");        
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, AppSettings.shareSubject);        
			// The body is styled text built from HTML: AppSettings.shareText followed by a link
			// whose href is AppSettings.appLink formatted with the package name.
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					Html.fromHtml(AppSettings.shareText + 
							"<a href='" + String.format(AppSettings.appLink, context.getPackageName()) + 
							"'>Download from market place.</a>"));
			context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
			tracker.trackEvent("MenuListActivity", "onOptionsItemSelected", "shareappmenuitemid", 0);
			return true;
		}
		else if (id == 4) {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse(String.format(AppSettings.ourAppsLink, context.getPackageName())));
			context.startActivity(Intent.createChooser(intent, "Our other apps..."));
			tracker.trackEvent("MenuListActivity", "onOptionsItemSelected", "otherappsmenuitemid", 0);
			return true;
		}
		else if (id == 5) {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);        
			emailIntent.setType("plain/text");        
			// EXTRA_EMAIL takes an array of addresses; here it holds the single address from the
			// feedback string resource.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, 
					new String [] {context.getString(FeedbackStrings.feedbackEmailResId)});  
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for " + 
					context.getString(FeedbackStrings.appNameResId));        
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					Html.fromHtml("Hello,"));
			// This branch records no analytics event.
			context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
			return true;
		}
		else
			return false;
	}

	/**
	 * Taking a View fits the android:onClick handler signature; each handler sends its own fixed
	 * id.
	 */
	public void onRateAppTextClick(View view) {
		handleMenuItem(3, this, tracker);
	}

	public void onShareAppTextClick(View view) {
		handleMenuItem(2, this, tracker);
	}

	public void onOtherAppsTextClick(View view) {
		handleMenuItem(4, this, tracker);
	}

	public void onAppFeedbackTextClick(View view) {
		handleMenuItem(5, this, tracker);
	}

	public void onAboutAppTextClick(View view) {
		handleMenuItem(6, this, tracker);
	}

	public void onAppSettingsTextClick(View view) {
		handleMenuItem(1, this, tracker);
	}
}
