/*
 * Fetches pages of videos from the YouTube GData feeds into the shared currentVideos list and
 * resolves playable stream URLs. loadVideos requests feed pages and passes each JSON entry array
 * to currentVideos.parseVideos, whose returned PageState replaces its own. It stops when a page's
 * worth is loaded or the feed yields nothing. getStreamUrl reads get_video_info, pairs its format
 * and stream lists in a StreamList, and steps down ITAG_ORDER until an available itag is found.
 * itagForNetwork picks the starting itag, and getVideos copies the shared entries.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionState {
	/**
	 * Ordered from lowest to highest; previousItag moves one step toward the front.
	 */
	private final static int[] ITAG_ORDER = { 17, 18, 22, 37 };

	/**
	 * Shared by every static method here. loadVideos reads it without a null check, so it must be
	 * assigned first; getVideos treats null as an empty list.
	 */
	public static VideoSearchResults currentVideos = null;

	/**
	 * Returns the entry before itag in ITAG_ORDER, or itag itself when it is first or not listed,
	 * e.g. 22 gives 18, 17 gives 17 and 5 gives 5. Index 0 is skipped, so 17 never matches. That
	 * fixed point is what ends the fallback loop in getStreamUrl.
	 */
	private static int previousItag(int itag) {
		int itag_previous = itag;
		for (int i = SessionState.ITAG_ORDER.length - 1; i >= 0; --i) {
			if (0 < i) {
				if (itag == SessionState.ITAG_ORDER[i]) {
					itag_previous = SessionState.ITAG_ORDER[i - 1];
					break;
				}
			}
		}
		return itag_previous;
	}

	/**
	 * WIFI and N4G start at 22, N3G at 18, and any other type at 17.
	 */
	public static int itagForNetwork(NetworkType network, boolean render3gp) {
		int itag = 17;

		switch (network) {
		case WIFI:
		case N4G:
			itag = 22;
			break;
		case N3G:
			itag = 18;
			break;
		default:
			break;
		}

		// Without render3gp, the itag is capped at 18, so WIFI then yields 18.
		if (!render3gp && 18 < itag) {
			itag = 18;
		}

		return itag;
	}

	/**
	 * Loops until status.totalVideos reaches the page size, the already-loaded range covers the
	 * page, or a fetch returns nothing. Non-JSON failures are not caught here.
	 */
	public static PageState loadVideos(String param, String country,
			boolean isPlaylist, int startOffset) {
		PageState status = new PageState();

		try {
			// Page sizes scale with AppSettings.scale and are truncated, e.g. a scale of 1.5 gives
			// 12 for playlists and 24 for other feeds.
			final int MAX_VIDEOS_PER_PAGE_PLAYLIST = (int) (8 * AppSettings.scale);
			final int MAX_VIDEOS_PER_PAGE = (int) (16 * AppSettings.scale);

			status.currentMaxPos = currentVideos.getMaxId();

			while ((isPlaylist ? MAX_VIDEOS_PER_PAGE_PLAYLIST
					: MAX_VIDEOS_PER_PAGE) > status.totalVideos) {

				// Offsets of zero or less become 1, the first start-index.
				startOffset = (0 < startOffset) ? startOffset : 1;
				Log.d("YouTubeUtility", String.format(
						"status.curr_max_pos: %d", status.currentMaxPos));

				// Stops without fetching when loaded entries already reach past this page, e.g.
				// page 16, offset 1 and currentMaxPos 17.
				if (status.currentMaxPos >= ((isPlaylist ? MAX_VIDEOS_PER_PAGE_PLAYLIST
						: MAX_VIDEOS_PER_PAGE) + startOffset)) {
					break;
				}

				int maxVideos = isPlaylist ? MAX_VIDEOS_PER_PAGE_PLAYLIST
						: MAX_VIDEOS_PER_PAGE;

				// nothing loaded yet: fetch everything up to the requested offset at once
				if ((0 == status.currentMaxPos) && (1 < startOffset)) {
					maxVideos += startOffset;
					startOffset = 1;
				}

				// hasResults starts false, so a non-200 reply, a missing feed/entry or an empty
				// array ends the loop unless the no-match branch below applies.
				status.status = -1;
				status.hasResults = false;
				status.previousFirstVideoId = status.firstVideoId;

				String pageUrl = "";

				// The three URL shapes are playlist, country-specific standard feed and plain
				// standard feed. In the format strings, %% yields a literal %, so %23 stays
				// URL-encoded.
				if (isPlaylist) {
					pageUrl = String
							.format("http://gdata.youtube.com/feeds/mobile/playlists/%s?start-index=%d&max-results=%d&alt=json&v=2",
									param, startOffset, maxVideos);
				} else if ((null != country) && !country.equals("")) {
					pageUrl = String
							.format("http://gdata.youtube.com/feeds/mobile/standardfeeds/%s/%s?start-index=%d&max-results=%d&alt=json&v=2&fields=entry[link/@rel='http://gdata.youtube.com/schemas/2007%%23mobile']&orderby=published",
									country, param, startOffset, maxVideos);
				} else {
					pageUrl = String
							.format("http://gdata.youtube.com/feeds/mobile/standardfeeds/%s?start-index=%d&max-results=%d&alt=json&v=2&fields=entry[link/@rel='http://gdata.youtube.com/schemas/2007%%23mobile']&orderby=published",
									param, startOffset, maxVideos);
				}

				HttpResult result = InternetUtility.fetch(pageUrl);
				if (HttpStatus.SC_OK == result.statusCode) {
					JSONObject jsonResponse = new JSONObject(result.body);

					if (false == jsonResponse.has("feed")
							|| false == jsonResponse.getJSONObject("feed")
									.has("entry")) {
						Log.d("YouTubeUtility",
								String.format(
										"No more videos at position %d",
										startOffset));
					} else {
						JSONObject feed = jsonResponse.getJSONObject("feed");
						JSONArray entries = feed.getJSONArray("entry");

						if ((null != entries) && (0 != entries.length())) {
							status.hasResults = true;
							// From here on, the PageState returned by parseVideos is the one that
							// is updated and returned.
							status = SessionState.currentVideos.parseVideos(
									entries, status);
						}
					}
				}
				// Continues from the new currentMaxPos; the while condition decides whether
				// another page is needed.
				if (status.hasResults) {
					startOffset = status.currentMaxPos;

					Log.d("YouTubeUtility", String.format(
							"status.total_videos: %d", status.totalVideos));

					continue;
				} else {
					// An empty list together with query terms sets a no-match message, resets the
					// counters, clears the query and retries from offset 1.
					if ((0 == SessionState.currentVideos.getVideoCount())
							&& SessionState.currentVideos.hasQueryTerms()) {
						String query = SessionState.currentVideos.query;

						status.hasMessage = true;
						status.message = String.format(
								"No videos matching \"%s\". Please try again...",
								query);

						status.status = -1;
						status.totalVideos = 0;
						status.startOffset = 0;
						status.hasResults = true;
						status.firstVideoId = "";
						status.currentMaxPos = 0;

						SessionState.currentVideos.setQuery("");
						startOffset = 1;

						continue;
					}
				}
				// Any other empty result ends the loop with hasResults false.
				break;
			}
		} catch (JSONException ex) {
			Log.e("YouTubeUtility", ex.toString());
		}

		return status;
	}

	/**
	 * Returns null when the info reports status=fail, when fmt_list or url_encoded_fmt_stream_map
	 * is missing, when no itag in the fallback chain is available, or on an I/O error. E.g. for
	 * itag 22 with only 18 listed, the URL for 18 is returned.
	 */
	public static String getStreamUrl(int itag, String videoId) {
		String streamUrl = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();

		try {
			String url = String.format(
					"http://www.youtube.com/get_video_info?&video_id=%s",
					videoId);

			Log.d("YouTubeUtility", url);

			HttpGet request = new HttpGet(url);

			HttpResponse response = httpClient.execute(request);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			response.getEntity().writeTo(os);

			String responseString = os.toString("UTF-8");

			// The body is split on & and then on =. Only the text between the first and second '='
			// is kept, and pairs without '=' are skipped.
			String[] pairs = responseString.split("&");

			Map collector = new HashMap();

			for (String pair : pairs) {
				String[] tokens = pair.split("=");
				if ((null != tokens) && (2 <= tokens.length)) {
					// Returns immediately; the finally block still shuts the client down.
					if ((tokens[0].equalsIgnoreCase("status"))
							&& (tokens[1].equalsIgnoreCase("fail"))) {
						// the video info reports a failure
						Log.e("YouTubeUtility", String.format(
								"Video %s cannot be played.", videoId));
						return null;
					}

					if (tokens[0].equalsIgnoreCase("fmt_list")) {
						String key = tokens[0].toLowerCase();
						// Values are URL-decoded once here; StreamInfo decodes each stream's own
						// fields again.
						String value = URLDecoder.decode(tokens[1], "UTF-8");
						Log.d("YouTubeUtility",
								String.format("%s: %s", key, value));
						collector.put(key, value);
					} else if (tokens[0]
							.equalsIgnoreCase("url_encoded_fmt_stream_map")) {
						String key = tokens[0].toLowerCase();
						String value = URLDecoder.decode(tokens[1], "UTF-8");
						Log.d("YouTubeUtility",
								String.format("%s: %s", key, value));
						collector.put(key, value);
					}
				}
			}

			String ytFormat = (String) collector.get("fmt_list");

			if (null == ytFormat) {
				return null;
			}

			String[] formats = ytFormat.split(",");
			String ytStream = (String) collector.get("url_encoded_fmt_stream_map");

			if (null == ytStream) {
				return null;
			}

			// Both lists are comma-separated and are paired by index in StreamList. If their
			// counts differ, StreamList stays empty, and every itag then misses.
			String[] streams = ytStream.split(",");

			StreamList ytStreamList = new StreamList(formats, streams);

			int itag_current = itag;
			int itag_previous = itag;

			// fall back to lower qualities until an available itag is found
			while ((false == ytStreamList.hasItag(itag_current))
					&& (itag_previous != (itag_current = previousItag(itag_current)))) {
				itag_previous = itag_current;
			}

			streamUrl = ytStreamList.getUrl(itag_current);
		} catch (ClientProtocolException ex) {
			Log.e("YouTubeUtility", ex.toString());
		} catch (IOException ex) {
			Log.e("YouTubeUtility", ex.toString());
		} finally {
			// Runs on every exit, including the early null returns, so connections are always
			// released.
			httpClient.getConnectionManager().shutdown();
		}

		return streamUrl;
	}

	/**
	 * Builds a new list holding the same VideoEntry objects in iteration order, so adding to or
	 * removing from it leaves currentVideos untouched.
	 */
	public static List getVideos() {
		List videoList = new ArrayList();
		if (null != SessionState.currentVideos) {
			for (Iterator iterator = SessionState.currentVideos.videos
					.iterator(); iterator.hasNext();) {
				VideoEntry videoEntry = (VideoEntry) iterator.next();
				videoList.add(videoEntry);
			}
		}
		return videoList;
	}

}
