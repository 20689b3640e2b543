package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class StreamList {
	private Map streams = new HashMap();

	/**
	 * Pairs formats[i] with streams[i] by index. If the lengths differ, only an error is logged
	 * and the map stays empty.
	 */
	public StreamList(String[] formats, String[] streams)
			throws UnsupportedEncodingException {
		if (formats.length != streams.length) {
			Log.e("YTStreamList", "Both input arrays must have same length.");
		} else {
			for (int i = 0; i < formats.length; ++i) {
				this.streams.put(new StreamFormat(formats[i]), new StreamInfo(
						streams[i]));
			}
		}
	}

	/**
	 * Linear scan, because matching is on the itag field rather than a map key lookup.
	 */
	public final boolean hasItag(int itag) {
		boolean hasItag = false;
		for (Iterator iterator = streams.keySet().iterator(); iterator
				.hasNext();) {
			StreamFormat streamFormat = (StreamFormat) iterator.next();
			if (itag == streamFormat.itag) {
				hasItag = true;
				break;
			}
		}
		return hasItag;
	}

	public final String getUrl(int itag) {
		StreamInfo streamInfo = null;
		String videoUrl = null;
		if (hasItag(itag)) {
			for (Iterator iterator = streams.keySet().iterator(); iterator
					.hasNext();) {
				StreamFormat streamFormat = (StreamFormat) iterator.next();
				if (itag == streamFormat.itag) {
					streamInfo = (StreamInfo) streams.get(streamFormat);
					// The signature, if any, is appended as its own query parameter.
					videoUrl = (null == streamInfo.signature) ? streamInfo.url : String.format(
							"%s&signature=%s", streamInfo.url, streamInfo.signature);
					break;
				}
			}
		}
		return videoUrl;
	}

}
