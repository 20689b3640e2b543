/*
 * Abstract list-activity base with the same ad layout and analytics reporting as AdActivity. The
 * layout comes from the "layoutidkey" extra; the top container holds an AdMob banner, and the
 * bottom container holds an AdMob banner plus a MobFox banner, which onStart shows. Callers may
 * pick the AdMob ad unit string resources through the extras "top_ad_id" and "bottom_ad_id". A
 * MobFox noAdFound moves the bottom slot to AdMob, while AdMob failures are only logged and
 * tracked, so the slot does not move back. onPause pauses the MobFox banner only while it is
 * visible.
 */
package com.prilalio.android.uibase;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import unnamed.AppSettings;
import unnamed.MobFoxAd;
import unnamed.MobFoxAdListener;
import unnamed.MobFoxBannerView;

/**
 * MenuListActivity - An inheriting activity from ListActivity. This activity serves
 * as a holder for displaying AdMob and MobFox ads.
 */
public abstract class MenuListActivity extends ListActivity 
implements com.google.ads.AdListener, MobFoxAdListener
{
	private static String TAG = "MenuListActivity";
	protected AdView topAdView = null;
	protected AdView bottomAdView = null;
	protected MobFoxBannerView mobFoxView = null;
	/**
	 * Assigned in onCreate before the bundle check, so onDestroy can end the session even when the
	 * activity finishes early.
	 */
	public GoogleAnalyticsTracker tracker;

	@Override
	public void adClicked() {
		Log.d(TAG, "MobFox: adClicked");
		// Tracking happens only while mobFoxView is set, between onCreate and onDestroy.
		if (mobFoxView != null)
			tracker.trackEvent(TAG, "MobFox Banner", "adClicked", 1);
	}

	@Override
	public void adClosed(MobFoxAd arg0, boolean arg1) {
		Log.d(TAG, "MobFox: adClosed");
		if (mobFoxView != null)
			tracker.trackEvent(TAG, "MobFox Banner", "adClosed", 1);
	}

	@Override
	public void adLoadSucceeded(MobFoxAd arg0) {
		Log.d(TAG, "MobFox: adLoadSucceeded");
		if (mobFoxView != null)
			tracker.trackEvent(TAG, "MobFox Banner", "adLoadSucceeded", 1);
	}

	@Override
	public void adShown(MobFoxAd arg0, boolean arg1) {
		Log.d(TAG, "MobFox: adShown");
		if (mobFoxView != null)
			tracker.trackEvent(TAG, "MobFox Banner", "adShown", 1);
	}

	@Override
	public void noAdFound() {
		Log.d(TAG, "MobFox: noAdFound");
		// Here the MobFox view is hidden but not paused; onPause pauses it only while it is still
		// visible.
		if (mobFoxView != null) {
			// Bring AdMob's ad here
			mobFoxView.setVisibility(View.GONE);
			bottomAdView.setVisibility(View.VISIBLE);
			bottomAdView.loadAd(AppSettings.createAdRequest());
			tracker.trackEvent(TAG, "MobFox Banner", "noAdFound", 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker = GoogleAnalyticsTracker.getInstance();
		// A dispatch interval of 10 seconds for the analytics library.
		tracker.startNewSession(AppSettings.analyticsAccountId, 10, this);

		final Bundle bundle = getIntent().getExtras();
		// Finishing inside onCreate skips onStart, and onDestroy's null checks then cover the ad
		// views that were never created.
		if (bundle == null) {
			Log.e(TAG, "No bundle passed to this activity. Closing activity.");
			finish();
			return;
		}

		setContentView(bundle.getInt("layoutidkey"));

		// The caller may override the top banner's ad string resource with "top_ad_id". Otherwise
		// AppSettings.admobTopAdUnitId is used.
		int topAdId = AppSettings.admobTopAdUnitId;
		// The extra must hold a string resource id, because the value is passed to getString.
		if (bundle.containsKey("top_ad_id"))
			topAdId = bundle.getInt("top_ad_id");
		
		topAdView = new AdView(this, AdSize.SMART_BANNER, this.getString(topAdId));

		LinearLayout topLayout = (LinearLayout)findViewById(AppSettings.topAdLayoutId);
		topLayout.setGravity(Gravity.CENTER);
		topLayout.addView(topAdView);
		topAdView.setAdListener(this);

		// The bottom banner honours "bottom_ad_id" the same way, falling back to
		// AppSettings.admobBottomAdUnitId.
		int bottomAdId = AppSettings.admobBottomAdUnitId;
		if (bundle.containsKey("bottom_ad_id"))
			bottomAdId = bundle.getInt("bottom_ad_id");
		
		bottomAdView = new AdView(this, AdSize.SMART_BANNER, this.getString(bottomAdId));

		// This container must exist as a LinearLayout in the inflated layout, like the top one.
		LinearLayout bottomLayout = (LinearLayout)findViewById(AppSettings.bottomAdLayoutId);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.addView(bottomAdView);
		bottomAdView.setAdListener(this);

		mobFoxView = new MobFoxBannerView(this,
				"http://my.mobfox.com/request.php",
				this.getString(AppSettings.mobFoxPublisherId),
				true,
				true);
		// The MobFox banner shares the bottom container with bottomAdView; visibility decides
		// which of them is shown.
		bottomLayout.addView(mobFoxView);
		mobFoxView.setAdListener(this);

		// Using the flag as both value and mask sets only that window flag.
		if (AppSettings.isKeepScreenOn()) {
			Window window = getWindow();
			window.setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, 
					LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}	

	@Override
	public void onDestroy() {
		if (topAdView != null) {
			topAdView.destroy();
			topAdView = null;
		}

		if (bottomAdView != null) {
			bottomAdView.destroy();
			bottomAdView = null;
		}

		// Clearing the reference turns off tracking in the MobFox callbacks.
		if (mobFoxView != null) {
			mobFoxView = null;
		}

		if (tracker != null)
			tracker.stopSession();

		super.onDestroy();
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		Log.d(TAG, "AdMob: onDismissScreen");
		tracker.trackEvent(TAG, "AdMob Banner", "onDismissScreen", 1);
	}

	//to track if AdMob fails to get ad
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		Log.d(TAG, "AdMob: onFailedToReceiveAd");
		// Only logged and tracked; the visibility of both bottom banners is left as it is.
		tracker.trackEvent(TAG, "AdMob Banner", "onFailedToReceiveAd", 1);
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		Log.d(TAG, "AdMob: onLeaveApplication");
		tracker.trackEvent(TAG, "AdMob Banner", "onLeaveApplication", 1);
	}

	@Override
	protected void onPause() {
		// A MobFox banner that noAdFound has hidden is left alone.
		if (mobFoxView != null && mobFoxView.getVisibility() == View.VISIBLE)
			mobFoxView.pause();
		super.onPause();		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		Log.d(TAG, "AdMob: onPresentScreen");
		tracker.trackEvent(TAG, "AdMob Banner", "onPresentScreen", 1);
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		Log.d(TAG, "AdMob: onReceiveAd");
		tracker.trackEvent(TAG, "AdMob Banner", "onReceiveAd", 1);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A fresh top ad is requested each time the activity becomes visible.
		topAdView.loadAd(AppSettings.createAdRequest());
		// Hide the bottom AdMob banner and show the MobFox banner in its place.
		bottomAdView.setVisibility(View.GONE);
		mobFoxView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
