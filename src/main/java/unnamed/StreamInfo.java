/*
 * Parses one stream-map entry, a &-separated list of key=value pairs. Keys are lowercased and
 * values are URL-decoded as UTF-8. Unknown keys are ignored, and a repeated key keeps its last
 * value. StreamList.getUrl reads url and signature, appending the signature as a query parameter
 * when present. A non-numeric itag throws NumberFormatException.
 */
package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class StreamInfo {
	private int itag;
	private String type;
	private String quality;
	String url;
	private String fallbackHost;
	String signature;

	public StreamInfo(String info) throws UnsupportedEncodingException {

		String[] pairs = info.split("&");

		for (String pair : pairs) {
			String[] tokens = pair.split("=");
			// Pairs without '=' are skipped, and text after a second '=' is dropped.
			if (null != tokens && 2 <= tokens.length) {
				String key = tokens[0].toLowerCase();
				String value = URLDecoder.decode(tokens[1], "UTF-8");
				Log.d("YTStream", String.format("%s: %s", key, value));
				if (key.equals("itag")) {
					itag = Integer.parseInt(value);
				} else if (key.equals("url")) {
					url = value;
				} else if (key.equals("type")) {
					type = value;
				} else if (key.equals("fallback_host")) {
					fallbackHost = value;
				} else if (key.equals("sig")) {
					signature = value;
				} else if (key.equals("quality")) {
					quality = value;
				}
			}
		}
	}
}
