/*
 * Builds one video's fields from a GData JSON feed entry. Defaults are set first, and each
 * optional path is read only when its keys exist. media$group is required: getJSONObject throws
 * JSONException without it. Position defaults to startOffset + 1 unless yt$position supplies one.
 * Only video/3gpp media content carrying both url and yt$format becomes a StreamLink in streams.
 * equals and hashCode both key on videoId.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoEntry {

	public int duration;
	public String videoId;
	public String title;
	String description;
	String keywords;
	String author;
	public Uri thumbnail;
	public int position;

	private int favoriteCount;

	public int viewCount;
	public int likes;
	public int dislikes;
	public boolean hasStreams;
	public boolean played;

	public List streams;

	public VideoEntry(JSONObject jsonObject, int startOffset)
			throws JSONException {
		title = "Not set";
		videoId = "";
		description = "";
		keywords = "";
		author = "";
		thumbnail = null;
		hasStreams = false;
		streams = null;

		// E.g. startOffset 4 gives position 5 unless the entry has its own yt$position.
		position = startOffset + 1;
		streams = new ArrayList();

		JSONObject media = jsonObject.getJSONObject("media$group");

		// $['media$group']['media$title']['$t']
		if (media.has("media$title")) {
			JSONObject mediaTitle = media.getJSONObject("media$title");
			if (mediaTitle.has("$t")) {
				title = mediaTitle.getString("$t");
				Log.d("YouTubeVideo", String.format("title: %s", title));
			}
		}

		// $['media$group']['yt$videoid']['$t']
		if (media.has("yt$videoid")) {
			JSONObject videoid = media.getJSONObject("yt$videoid");
			if (videoid.has("$t")) {
				videoId = videoid.getString("$t");
				Log.d("YouTubeVideo", String.format("videoId: %s", videoId));
			}
		}

		// $['media$group']['yt$duration']['seconds']
		if (media.has("yt$duration")) {
			JSONObject mediaDuration = media.getJSONObject("yt$duration");
			if (mediaDuration.has("seconds")) {
				// Seconds arrive as a string. A non-numeric value throws NumberFormatException,
				// which is not a JSONException and passes to the caller.
				duration = Integer
						.parseInt(mediaDuration.getString("seconds"));
				Log.d("YouTubeVideo", String.format("duration: %d", duration));
			}
		}

		// $['media$group']['yt$description']['$t']
		if (media.has("yt$description")) {
			JSONObject description = media.getJSONObject("yt$description");
			if (description.has("$t")) {
				this.description = description.getString("$t");
				Log.d("YouTubeVideo", String.format("description: %s",
						this.description));
			}
		}

		// $['media$group']['yt$keywords']['$t']
		if (media.has("yt$keywords")) {
			JSONObject keywords = media.getJSONObject("yt$keywords");
			if (keywords.has("$t")) {
				this.keywords = keywords.getString("$t");
				Log.d("YouTubeVideo", String.format("keywords: %s",
						this.keywords));
			}
		}

		// $['media$group']['media$thumbnail'][i]['url'] of the entry named "default"
		if (media.has("media$thumbnail")) {
			JSONArray mediaThumbnail = media.getJSONArray("media$thumbnail");
			// The first thumbnail named "default", matched ignoring case, wins. Without one,
			// thumbnail stays null.
			for (int i = 0; i < mediaThumbnail.length(); ++i) {
				JSONObject mediaObject = mediaThumbnail.getJSONObject(i);
				if (mediaObject.has("yt$name")) {
					String yt_name = mediaObject.getString("yt$name");
					if (yt_name.equalsIgnoreCase("default")
							&& mediaObject.has("url")) {
						thumbnail = Uri.parse(mediaObject.getString("url"));
						break;
					}
				}
			}
		}

		// $['author'][0]['name']['$t']
		if (jsonObject.has("author")) {
			// Only the first author is read; an empty author array throws JSONException.
			JSONObject authorName = jsonObject.getJSONArray("author")
					.getJSONObject(0).getJSONObject("name");
			if (authorName.has("$t")) {
				author = authorName.getString("$t");
				Log.d("YouTubeVideo", String.format("author: %s", author));
			}
		}

		// $['yt$statistics']['favoriteCount']
		if (jsonObject.has("yt$statistics")) {
			JSONObject json_object_stats = jsonObject
					.getJSONObject("yt$statistics");
			if (json_object_stats.has("favoriteCount")) {
				// Counts arrive as strings. A value beyond int range or non-numeric throws
				// NumberFormatException; a missing count stays 0.
				favoriteCount = Integer.parseInt(json_object_stats
						.getString("favoriteCount"));
				Log.d("YouTubeVideo", String.format("favoriteCount: %d",
						favoriteCount));
			}

			// $['yt$statistics']['viewCount']
			if (json_object_stats.has("viewCount")) {
				viewCount = Integer.parseInt(json_object_stats
						.getString("viewCount"));
				Log.d("YouTubeVideo", String.format("viewCount: %d",
						viewCount));
			}
		}

		// $['yt$rating']['numLikes']
		if (jsonObject.has("yt$rating")) {
			JSONObject json_object_rating = jsonObject
					.getJSONObject("yt$rating");
			if (json_object_rating.has("numLikes")) {
				likes = Integer.parseInt(json_object_rating
						.getString("numLikes"));
				Log.d("YouTubeVideo", String.format("likes: %d", likes));
			}

			// $['yt$rating']['numDislikes']
			if (json_object_rating.has("numDislikes")) {
				dislikes = Integer.parseInt(json_object_rating
						.getString("numDislikes"));
				Log.d("YouTubeVideo", String.format("disLikes: %d", dislikes));
			}
		}

		// $['yt$position']['$t']
		if (jsonObject.has("yt$position")) {
			JSONObject position = jsonObject.getJSONObject("yt$position");
			if (position.has("$t")) {
				// Replaces the position derived from startOffset.
				this.position = Integer.parseInt(position.getString("$t"));
				Log.d("YouTubeVideo", String.format("position: %d",
						this.position));
			}
		}

		// $['media$group']['media$content']
		if (media.has("media$content")) {
			JSONArray mediaContent = media.getJSONArray("media$content");
			for (int j = 0; j < mediaContent.length(); ++j) {
				JSONObject obj = mediaContent.getJSONObject(j);
				// The type is compared ignoring case. Entries of other types, or without url or
				// yt$format, are skipped.
				if (obj.has("type")
						&& obj.getString("type").equalsIgnoreCase("video/3gpp")) {
					if (obj.has("url") && obj.has("yt$format")) {
						StreamLink streamLink = new StreamLink(
								obj.getString("url"), obj.getInt("yt$format"));
						streams.add(streamLink);
					}
				}
			}
		}
	}

	@Override
	public final boolean equals(Object obj) {
		boolean equals = false;

		VideoEntry compare = (VideoEntry) obj;
		// Compares ids ignoring case. obj must be a VideoEntry; the cast fails for other types,
		// and null throws NullPointerException.
		equals = videoId.equalsIgnoreCase(compare.videoId);

		return equals;
	}

	@Override
	public final int hashCode() {
		// Ids equal ignoring case have the same length, so equal entries share a hash code.
		return videoId.length();
	}
}
