/*
 * Exposes the about, about-item and other-options layout resource ids as constants.
 */
package unnamed;

// Android resource ids.
public final class LayoutIds {
	public static final int aboutLayoutId = R.layout.about;
	public static final int itemLayoutId = R.layout.about_item;
	public static final int otherOptionsLayoutId = R.layout.other_options;
}
