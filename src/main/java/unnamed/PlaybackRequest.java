/*
 * Carries one video and a requested itag into StreamLoadTask, which fills streamUrl in the
 * background.
 */
package unnamed;

import com.prilalio.android.youtubeactivity.YouTubePlayerActivity;

public final class PlaybackRequest {
	public String streamUrl;
	public final VideoEntry video;
	public final int itag;
	final YouTubePlayerActivity activity;

	public PlaybackRequest(YouTubePlayerActivity activity, int itag, VideoEntry video) {
		super();
		this.activity = activity;
		this.itag = itag;
		this.video = video;
	}
}
