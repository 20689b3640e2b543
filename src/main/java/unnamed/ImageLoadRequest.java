/*
 * One image load's data: source URL, target view, the context used for screen size, and the owning
 * loader. Both runnables read it and never change it.
 */
package unnamed;

import android.content.Context;

import com.prilalio.android.uibase.InternetImageView;

public final class ImageLoadRequest {
	final String url;
	final Context context;
	final InternetImageView view;
	final ImageLoader loader;

	public ImageLoadRequest(ImageLoader loader, String url,
			InternetImageView view, Context context) {
		this.loader = loader;
		this.url = url;
		this.view = view;
		this.context = context;
	}
}
