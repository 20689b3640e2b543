/*
 * Names the app's layout resource ids in one place; YouTubePlayerActivity puts playerLayout in its
 * intent under "layoutidkey" before calling super.onCreate.
 */
package unnamed;

// Android resource ids of the layouts.
public final class LayoutKeys {
	public static final int mainLayout = R.layout.main;
	public static final int menuItemLayout = R.layout.menu_item;
	public static final int videoListLayout = R.layout.video_list;
	public static final int videoItemLayout = R.layout.video_item;
	public static final int settingsLayout = R.layout.settings;
	public static final int playerLayout = R.layout.player;
}
