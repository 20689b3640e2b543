// Stand-in for the AdMob SDK (com.google.ads), an ad service that is not rebuilt here: a plain
// banner that answers every request with an ad and requests nothing by itself.
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setText("AdMob banner " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onReceiveAd(this);
		}
	}

	public void stopLoading() {
	}

	public void destroy() {
	}
}
