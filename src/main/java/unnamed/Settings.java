/*
 * Reads and writes app preferences through the preferences object inherited from AppSettings:
 * playback flags, the last playlist, integers keyed by name and saved list positions. Every method
 * does nothing, or returns its default, while preferences is null, so callers need no guard. Each
 * writer commits synchronously before returning.
 */
package unnamed;

import android.content.SharedPreferences;

public final class Settings extends AppSettings {
	public static int mainMenuResId = 0;

	public static void setInt(String name, int value) {
		if (preferences != null) {
			SharedPreferences.Editor preferenceEditor = preferences.edit();
			preferenceEditor.putInt(name, value);
			preferenceEditor.commit();
		}
	}

	public static void saveLocation(String listName, String pageToken, int position) {
		if (preferences != null) {
			SharedPreferences.Editor preferenceEditor = preferences.edit();
			// Stored under "<listName>_loc" as "<pageToken>&<position>"; for example list "fav",
			// token "AB" and position 7 give fav_loc = AB&7, which getLocation splits back.
			preferenceEditor.putString(String.format("%s_loc", listName), String.format("%s&%d", pageToken, position));
			preferenceEditor.commit();
		}
	}

	public static void setLastPlaylist(String playlist) {
		if (preferences != null) {
			SharedPreferences.Editor preferenceEditor = preferences.edit();
			preferenceEditor.putString("LAST_PLAYLIST", playlist);
			preferenceEditor.commit();
		}
	}

	public static int getIntSetting(String name) {
		if (preferences != null) {
			// Missing keys and a null preferences both yield 1, the lowest index VideoLoadTask
			// allows.
			return preferences.getInt(name, 1);
		}
		return 1;
	}

	public static void setRepeat(boolean value) {
		if (preferences != null) {
			SharedPreferences.Editor preferenceEditor = preferences.edit();
			preferenceEditor.putBoolean("SET_REPEAT", value);
			preferenceEditor.commit();
		}
	}

	public static PlaylistLocation getLocation(String name) {
		PlaylistLocation result = null;
		if (preferences != null) {
			String data = preferences.getString(String.format("%s_loc", name), null);
			if (data != null) {
				String[] locData = data.split("&");
				// Exactly two parts are required, so a page token that itself contains '&' splits
				// into more and the location is dropped, returning null. The position is passed on
				// as a string.
				if (2 == locData.length) {
					result = new PlaylistLocation(locData[0], locData[1]);
				}
			}
		}
		return result;
	}

	public static void setContinuePlaylist(boolean value) {
		if (preferences != null) {
			SharedPreferences.Editor preferenceEditor = preferences.edit();
			preferenceEditor.putBoolean("SET_CONT_PL", value);
			preferenceEditor.commit();
		}
	}

	public static void setContinueSong(boolean value) {
		if (preferences != null) {
			SharedPreferences.Editor preferenceEditor = preferences.edit();
			preferenceEditor.putBoolean("SET_CONT_SONG", value);
			preferenceEditor.commit();
		}
	}

	public static void setUseHqVideo(boolean value) {
		if (preferences != null) {
			SharedPreferences.Editor preferenceEditor = preferences.edit();
			preferenceEditor.putBoolean("USE_HQ_VIDEO", value);
			preferenceEditor.commit();
		}
	}

	public static boolean isRepeat() {
		if (preferences != null) {
			// Each boolean flag defaults to false when it was never saved.
			return preferences.getBoolean("SET_REPEAT", false);
		}
		return false;
	}

	public static boolean isContinuePlaylist() {
		if (preferences != null) {
			return preferences.getBoolean("SET_CONT_PL", false);
		}
		return false;
	}

	public static boolean isContinueSong() {
		if (preferences != null) {
			return preferences.getBoolean("SET_CONT_SONG", false);
		}
		return false;
	}

	public static boolean isUseHqVideo() {
		if (preferences != null) {
			return preferences.getBoolean("USE_HQ_VIDEO", false);
		}
		return false;
	}

	public static String getLastPlaylist() {
		if (preferences != null) {
			return preferences.getString("LAST_PLAYLIST", null);
		}
		return null;
	}
}
