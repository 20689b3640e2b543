/*
 * Accumulates parsed VideoEntry objects for one query across pages of a JSON feed, filtering them
 * by the query's words. parseVideos updates a caller-owned PageState as it goes, while getMaxId,
 * hasPendingVideos and findById report on what is already held. Setting a new query clears the
 * collected videos.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoSearchResults {
	public List videos = new ArrayList();

	public String query;
	private List queryTerms;

	public VideoSearchResults(String query) {
		this.setQuery(query);
	}

	/**
	 * Resets the per-page counters and starts from currentMaxPos. currentMaxPos advances for every
	 * entry that parses, whether it is a duplicate, filtered out or added. An entry that throws
	 * JSONException does not advance it.
	 */
	public final PageState parseVideos(JSONArray videoArray, PageState state) {
		state.addedCount = 0;
		state.firstVideoId = "";
		state.startOffset = state.currentMaxPos;
		JSONObject videoJson = null;

		for (int i = 0; i < videoArray.length(); i++) {
			try {
				videoJson = videoArray.getJSONObject(i);
				VideoEntry video = new VideoEntry(videoJson,
						state.currentMaxPos);
				// contains uses VideoEntry equality, so a repeat across pages is skipped but still
				// takes a position.
				if (videos.contains(video)) {
					state.currentMaxPos++;	
				} else {
					if (this.hasQueryTerms()) {
						// every query term must appear in the title, description or author
						String title = video.title.toLowerCase();
						String description = video.description.toLowerCase();
						String author = video.author.toLowerCase();
						boolean matchesAllTerms = true;
						for (Object term : queryTerms) {
							String queryTerm = (String) term;
							// Matching is by substring on lowercased text, so the term "cat"
							// matches a title containing "Concatenate".
							if (!title.contains(queryTerm) && !description.contains(queryTerm) && !author.contains(queryTerm)) {
								matchesAllTerms = false;
								break;
							}
						}
						if (!matchesAllTerms) {
							state.currentMaxPos++;
							continue;
						}
					}

					if (state.firstVideoId.equals("")) {
						state.firstVideoId = video.videoId;
						// When the first new video equals the previous page's first, the page
						// counts as a repeat and parsing stops with hasResults false.
						if (!state.previousFirstVideoId.equals("") && state.firstVideoId.equals(state.previousFirstVideoId)) {
							state.hasResults = false;
							return state;
						}
					}

					videos.add(video);
					++state.addedCount;
					++state.totalVideos;
					state.currentMaxPos++;
				}
			} catch (JSONException jse) {
				Log.e("YouTubeVideoData", jse.toString());
				continue;
			}
		}
		state.status = 0;
		return state;
	}

	/**
	 * Matches on VideoEntry.position, not list position; returns null when no entry has that index.
	 */
	public final VideoEntry findById(int id) {
		VideoEntry result = null;
		Iterator iter = this.videos.iterator();
		while (iter.hasNext()) {
			VideoEntry video = (VideoEntry)iter.next();
			if (id == video.position) {
				result = video;
				break;
			}
		}
		return result;
	}
	
	public final void setQuery(String title) {
		query = title;
		// Splitting on single spaces leaves empty strings for repeated spaces, so "a  b" gives [a,
		// , b]; the backward loop removes them to give [a, b]. An empty query ends with no terms,
		// which turns filtering off.
		queryTerms = new ArrayList(Arrays.asList(title.toLowerCase().split(" ")));
		for (int i = queryTerms.size() - 1; i >= 0; i--) {
			if (((String)queryTerms.get(i)).equals("")){
				queryTerms.remove(i);
			}
		}
		videos.clear();
	}

	public final boolean hasQueryTerms() {
		return (queryTerms.size() != 0);
	}

	public final int getVideoCount() {
		return videos.size();
	}

	/**
	 * Returns 0 for an empty list.
	 */
	public final int getMaxId() {
		int max = 0;
		for (VideoEntry video : (List<VideoEntry>)videos) {
			if (max < video.position){
				max = video.position;
			}
		}
		return max;
	}

	/**
	 * False when the list is empty, so in shuffle mode VideoLoadTask then fetches more.
	 */
	public final boolean hasPendingVideos() {
		for (VideoEntry video : (List<VideoEntry>)videos) {
			if (!video.played){
				return true;	
			}
		}
		return false;
	}
}
