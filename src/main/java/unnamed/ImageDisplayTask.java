/*
 * Runs on the UI thread after a download finishes. It scales the bitmap it is handed to the screen
 * size taken from the request's context, then sets the result on the request's view. A null bitmap
 * leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.prilalio.android.uibase.InternetImageView;

final class ImageDisplayTask implements Runnable {
	private final Bitmap bitmap;
	private final ImageLoadRequest request;
	final ImageLoader loader;

	public ImageDisplayTask(ImageLoader loader, ImageLoadRequest request,
			Bitmap bitmap) {
		this.loader = loader;
		this.request = request;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		InternetImageView view = request.view;
		if (bitmap != null) {
			// The screen size is read here on each run, so scaling follows the current display
			// rather than a stored size.
			Point sz = DisplayUtils.getScreenSize(request.context);
			Bitmap image = ImageLoader.scaleBitmap(bitmap, sz);
			view.setImageBitmap(image);
		}
	}
}
