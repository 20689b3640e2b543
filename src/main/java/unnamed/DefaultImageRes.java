/*
 * Holds the drawable resource id used as the placeholder thumbnail image.
 */
package unnamed;

public final class DefaultImageRes {
	public static final int placeholderImageResId = R.drawable.placeholder;
}
