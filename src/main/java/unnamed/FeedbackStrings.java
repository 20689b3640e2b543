/*
 * Exposes the feedback email and app name string resource ids as constants.
 */
package unnamed;

// Android resource ids.
public final class FeedbackStrings {
	public static final int feedbackEmailResId = R.string.feedback_email;
	public static final int appNameResId = R.string.app_name;
}
