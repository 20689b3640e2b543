/*
 * Collects the view resource ids that activities and tests look views up by: the status line, list
 * row fields, the progress bar, the player's VideoView and the settings checkboxes.
 */
package unnamed;

// Android resource ids of the views.
public final class ViewIds {
	public static final int statusTextId = R.id.status_text;
	public static final int itemTextId = R.id.item_text;
	public static final int progressBarId = R.id.progress_bar;
	public static final int title = R.id.title;
	public static final int stats = R.id.stats;
	public static final int likes = R.id.likes;
	public static final int thumbnail = R.id.thumbnail;
	public static final int videoView = R.id.video_view;
	/**
	 * The settings test reads and clicks these six checkboxes in this order, one for each stored
	 * flag.
	 */
	public static final int chkRepeat = R.id.chk_repeat;
	public static final int chkContinuePlaylist = R.id.chk_continue_playlist;
	public static final int chkContinueSong = R.id.chk_continue_song;
	public static final int chkUseHqVideo = R.id.chk_use_hq_video;
	public static final int chkKeepScreenOn = R.id.chk_keep_screen_on;
	public static final int chkShowLowBattery = R.id.chk_show_low_battery;
}
