package unnamed;

// Android resource ids of the strings: the no-title text and the intent extra keys.
public final class StringKeys {
	public static final int noTitleText = R.string.no_title;
	public static final int playlistUrlKey = R.string.playlist_url_key;
	public static final int titleKey = R.string.title_key;
	public static final int positionKey = R.string.position_key;
	public static final int continuousKey = R.string.continuous_key;
	public static final int shuffleKey = R.string.shuffle_key;
}
