package unnamed;

/**
 * Resource id that VideoArrayAdapter decodes as the placeholder thumbnail.
 */
public final class DefaultImageRes {
	public static final int placeholderImageResId;

	static {
		placeholderImageResId = 2130837509;
	}
}
