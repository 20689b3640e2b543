/*
 * The background half of an image load. It downloads the request's URL and, when a bitmap was
 * decoded, posts an ImageDisplayTask to the UI thread through the view's context, which the cast
 * requires to be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

public final class ImageLoadRunnable implements Runnable {
	final ImageLoader loader;
	private final ImageLoadRequest request;

	public ImageLoadRunnable(ImageLoader loader, ImageLoadRequest request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public final void run() {
		Bitmap bitmap = loader.downloadBitmap(request.url);
		// A failed download yields null, and then nothing is posted, so the view keeps whatever
		// image it already showed.
		if (bitmap != null) {
			ImageDisplayTask task = new ImageDisplayTask(loader, request, bitmap);
			((Activity) request.view.getContext()).runOnUiThread(task);
		}
	}
}
