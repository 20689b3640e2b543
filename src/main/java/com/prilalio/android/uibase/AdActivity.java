/*
 * Base activity that frames a subclass's layout with banner ads and reports each ad callback to
 * analytics. onCreate inflates the layout given by the "layoutidkey" extra and starts an analytics
 * session. It then puts an AdMob banner in the top container, and both an AdMob banner and a
 * MobFox banner in the bottom container. The bottom slot shows one network at a time: onStart
 * shows MobFox, noAdFound hands the slot to AdMob, and a failure of the bottom AdMob banner hands
 * it back.
 */
package com.prilalio.android.uibase;

import android.app.Activity;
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
 * AdActivity displays AdMob and MobFox ads
 */
public class AdActivity extends Activity 
implements com.google.ads.AdListener, MobFoxAdListener
{
	/**
	 * Used both as the log tag and as the analytics event category.
	 */
	private static String TAG = "AdActivity";
	protected AdView topAdView = null;
	protected AdView bottomAdView = null;
	protected MobFoxBannerView mobFoxView = null;
	protected GoogleAnalyticsTracker tracker;

	@Override
	public void adClicked() {
		Log.d(TAG, "MobFox: adClicked");
		// Tracking happens only while mobFoxView is set, which holds from onCreate until onDestroy
		// clears it.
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
		// MobFox had nothing to show, so it is hidden and paused, and the bottom AdMob banner is
		// revealed and asked for an ad to keep the slot filled.
		if (mobFoxView != null) {
			mobFoxView.setVisibility(View.GONE);
			mobFoxView.pause();
			bottomAdView.setVisibility(View.VISIBLE);
			bottomAdView.loadAd(AppSettings.createAdRequest());
			tracker.trackEvent(TAG, "MobFox Banner", "noAdFound", 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		// The second argument is the analytics library's automatic dispatch interval in seconds.
		tracker.startNewSession(AppSettings.analyticsAccountId, 5, this);

		final Bundle bundle = getIntent().getExtras();
		// Finishing inside onCreate skips onStart, so onDestroy then sees null ad views; its null
		// checks keep it from failing.
		if (bundle == null) {
			Log.e(TAG, "No bundle passed to this activity. Closing activity.");
			finish();
			return;
		}

		// The layout must contain LinearLayout containers with ids AppSettings.topAdLayoutId and
		// AppSettings.bottomAdLayoutId, or the lines below throw.
		setContentView(bundle.getInt("layoutidkey"));

		topAdView = new AdView(this, AdSize.SMART_BANNER, 
				this.getString(AppSettings.admobTopAdUnitId));

		LinearLayout topLayout = (LinearLayout)findViewById(AppSettings.topAdLayoutId);
		topLayout.setGravity(Gravity.CENTER);
		topLayout.addView(topAdView);

		topAdView.setAdListener(this);

		bottomAdView = new AdView(this, AdSize.SMART_BANNER, 
				this.getString(AppSettings.admobBottomAdUnitId));

		LinearLayout bottomLayout = (LinearLayout)findViewById(AppSettings.bottomAdLayoutId);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.addView(bottomAdView);
		bottomAdView.setAdListener(this);

		mobFoxView = new MobFoxBannerView(this, 
				"http://my.mobfox.com/request.php",
				this.getString(AppSettings.mobFoxPublisherId),
				true,
				true);
		bottomLayout.addView(mobFoxView);
		mobFoxView.setAdListener(this);
		
		// Passing the flag as both value and mask sets only that flag and leaves the other window
		// flags unchanged.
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

		// Clearing the reference also turns off tracking in the MobFox callbacks, which check it.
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
		tracker.trackEvent(TAG, "AdMob Banner", "onFailedToReceiveAd", 1);
		// Only a failed bottom banner triggers the switch; a failed top banner is just tracked.
		// MobFox is resumed because noAdFound may have paused it.
		if (arg0 == bottomAdView) {
			bottomAdView.setVisibility(View.GONE);
			mobFoxView.setVisibility(View.VISIBLE);
			mobFoxView.resume();
			mobFoxView.requestAd();
		}
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		Log.d(TAG, "AdMob: onLeaveApplication");
		tracker.trackEvent(TAG, "AdMob Banner", "onLeaveApplication", 1);
	}

	@Override
	protected void onPause() {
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
	protected void onStart() {
		super.onStart();
		// A fresh top ad is requested each time the activity becomes visible.
		topAdView.loadAd(AppSettings.createAdRequest());

		// Hide the bottom AdMob banner and show the MobFox banner in its place.
		bottomAdView.stopLoading();
		bottomAdView.setVisibility(View.GONE);
		mobFoxView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
