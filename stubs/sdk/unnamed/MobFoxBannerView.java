// Stand-in for the MobFox banner SDK, an ad service that is not rebuilt here: a plain banner that
// finds no ad for any request and requests nothing by itself.
package unnamed;

import android.content.Context;
import android.widget.TextView;

public class MobFoxBannerView extends TextView {
	private MobFoxAdListener listener;

	public MobFoxBannerView(Context context, String requestUrl, String publisherId,
			boolean includeLocation, boolean animation) {
		super(context);
		setText("MobFox banner " + publisherId);
	}

	public void setAdListener(MobFoxAdListener listener) {
		this.listener = listener;
	}

	public void requestAd() {
		if (listener != null) {
			listener.noAdFound();
		}
	}

	public void pause() {
	}

	public void resume() {
	}
}
