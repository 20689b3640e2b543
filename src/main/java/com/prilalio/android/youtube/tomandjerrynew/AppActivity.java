/*
 * Fills the shared static Settings for this app before handing over to the video menu screen:
 * resource ids for the menu, about data and ads, resolved store and share links, share text,
 * application flags and a last known location. All of it is written before super.onCreate, because
 * the parent VideosActivity reads Settings during its own onCreate, for example mainMenuResId when
 * it loads the root menu.
 */
package com.prilalio.android.youtube.tomandjerrynew;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.prilalio.android.youtubeactivity.VideosActivity;

import unnamed.Settings;

public class AppActivity extends VideosActivity {

	static private String TAG = "AppActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Setup resources
		Settings.analyticsAccountId = "UA-000000-0";
		Settings.mainMenuResId = R.xml.mainmenu;
		Settings.aboutDataResId = R.xml.aboutdata;

		Settings.topAdLayoutId = R.id.adviewlayout;
		Settings.bottomAdLayoutId = R.id.houseadviewlayout;
		
		// The ad unit fields hold string resource ids, not the strings themselves; only the links
		// below are resolved here with getString.
		Settings.admobTopAdUnitId = R.string.ADMOB_TOP_ADUNIT_ID;
		Settings.admobBottomAdUnitId = R.string.ADMOB_BOTTOM_ADUNIT_ID;
		
		Settings.mediationTopAdUnitId = R.string.MEDIATION_TOP_ADUNIT_ID;
		Settings.mediationBottomAdUnitId = R.string.MEDIATION_BOTTOM_ADUNIT_ID;
		Settings.mediationFullscreenAdUnitId = R.string.MEDIATION_FS_ADUNIT_ID;

		Settings.mobFoxPublisherId = R.string.MOBFOX_PUBLISHER_ID;

		Settings.appLink = getString(R.string.this_app_link);
		Settings.ourAppsLink = getString(R.string.our_apps_link);
		Settings.rateAppLink = getString(R.string.rate_app_link);

		Settings.shareSubject = "I found this Tom and Jerry Videos app for Android";
		Settings.shareText = "It plays a huge Tom and Jerry video collection. "
				+ "It also plays non stop so you don't need to keep selecting videos every few minutes: ";

		Settings.appFlags = getApplicationInfo().flags;
		
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
			Criteria c = new Criteria();
			// enabledOnly is false, so a disabled provider can be picked; any exception from this
			// lookup is only logged, and Settings.lastLocation keeps whatever value it had.
			String bestProvider = lm.getBestProvider(c, false);
			Settings.lastLocation = lm.getLastKnownLocation(bestProvider);
		}
		catch(Exception e) {
			Log.e(TAG, e.toString());
		}
				
		// Call the parent's onCreate method
		super.onCreate(savedInstanceState);

	}

}
