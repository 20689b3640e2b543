/*
 * A text key paired with an int parsed from text; non-numeric text throws NumberFormatException.
 */
package unnamed;

public final class PlaylistLocation {
	public String key;
	public int value;

	public PlaylistLocation(String key, String value) {
		this.key = key;
		this.value = Integer.parseInt(value);
	}
}
