package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class DisplayUtils {

	public static Point getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Thumbnails are scaled for the screen, so the placeholder and a downloaded thumbnail of the
	 * same size come out the same size.
	 */
	public static Point getThumbnailSize(Context context) {
		return getScreenSize(context);
	}
}
