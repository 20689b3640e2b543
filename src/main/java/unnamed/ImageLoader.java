/*
 * Downloads images over HTTP and sizes them for the screen. ImageLoadRunnable calls downloadBitmap
 * off the UI thread. ImageDisplayTask then calls scaleBitmap on the UI thread. Scaling multiplies
 * a factor chosen from the screen height by AppSettings.scale. Each instance creates its own
 * cached thread pool, which grows on demand for queued load runnables.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
	/**
	 * Created in the constructor as a cached pool, so idle threads are reused and new ones are
	 * started only when all are busy.
	 */
	public ExecutorService executor = null;

	public ImageLoader() {
		this.executor = Executors.newCachedThreadPool();
	}

	/**
	 * Picks a factor from the screen height band, e.g. height 720 gives 1.0 and height 1280 gives
	 * 1.25. With AppSettings.scale 1, a 200x100 bitmap on a 1280-high screen becomes 250x125.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, Point sz) {
		Bitmap image = bitmap;
		float scale_percent = 0;

		Log.d("InternetImageLoader", "Height: " + sz.y + " Width: " + sz.x);

		// logic for determining scale percent based on screen dimensions
		if (sz.y < 320) {
			scale_percent = 0.45f;
		} else if (sz.y >= 320 & sz.y < 480) {
			scale_percent = 0.5f;
		} else if (sz.y >= 480 & sz.y < 600) {
			scale_percent = 0.75f;
		} else if (sz.y >= 600 & sz.y < 700) {
			scale_percent = 0.9f;
		} else if (sz.y >= 700 & sz.y < 800) {
			scale_percent = 1;
		} else if (sz.y >= 800 & sz.y < 1000) {
			scale_percent = 1.1f;
		} else {
			scale_percent = 1.25f;
		}

		// At a combined factor of exactly 1, the input bitmap is returned unchanged.
		if (1.0f != scale_percent * AppSettings.scale) {
			// The int casts truncate, e.g. 101 * 1 * 0.45 = 45.45 becomes 45 pixels.
			int width = (int) (bitmap.getWidth() * AppSettings.scale * scale_percent);
			int height = (int) (scale_percent * (bitmap.getHeight() * AppSettings.scale));

			image = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}

		return image;
	}

	/**
	 * Returns null when any exception occurs or when BitmapFactory cannot decode the stream.
	 * Callers treat null as "nothing to show".
	 */
	static Bitmap downloadBitmap(String aUrl) {
		HttpURLConnection connection = null;
		Bitmap bitmap = null;

		try {
			connection = (HttpURLConnection) new URL(aUrl).openConnection();

			// Timeouts are in milliseconds: 5 s to connect and 30 s between reads, so a stalled
			// server ends in an exception and a null result.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			connection.setUseCaches(true);

			InputStream is = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);

			is.close();
		} catch (Exception e) {
			Log.e("InternetImageLoader", e.toString());
			bitmap = null;
		} finally {
			// Runs on every path, including after an exception, so the connection is released
			// either way.
			if (connection != null) {
				connection.disconnect();
			}
		}

		return bitmap;
	}
}
