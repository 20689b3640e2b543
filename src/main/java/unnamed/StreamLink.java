/*
 * Holds a media URL and its numeric format, logging both on creation; only url is public.
 */
package unnamed;

import android.util.Log;

public final class StreamLink {
	public String url;
	private int format;

	public StreamLink(String url, int format) {
		this.url = url;
		this.format = format;
		Log.d("YouTubeStream", String.format("url: %s, format: %d", this.url,
				this.format));
	}

}
