/*
 * Parses one fmt_list item as itag/container/width/height/fps. Input without exactly five
 * slash-separated parts, including null (treated as empty), is logged and leaves itag at 0. A
 * non-numeric number part throws NumberFormatException. StreamList uses these objects as map keys.
 */
package unnamed;

import android.util.Log;

public final class StreamFormat {
	private String container = null;
	private int fps;

	private int height;
	protected int itag;
	private int width;

	public StreamFormat(String format) {
		if (null == format) {
			format = "";
		}

		String[] tokens = format.split("/");
		if (5 == tokens.length) {
			Log.d("YTFormat", String.format("%s: %s", tokens[0], tokens[1]));
			itag = Integer.parseInt(tokens[0]);
			container = tokens[1];
			width = Integer.parseInt(tokens[2]);
			height = Integer.parseInt(tokens[3]);
			fps = Integer.parseInt(tokens[4]);
		} else {
			Log.e("YTFormat",
					String.format("%s is not in the correct format", format));
		}
	}

	@Override
	public final boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof StreamFormat) {
			StreamFormat compare = (StreamFormat) obj;
			// Only the itag is compared; container and sizes are ignored.
			equals = (compare.itag == itag);
		}
		return equals;
	}

}
