package unnamed;

// Android resource ids.
public final class FeedbackStrings {
	public static final int feedbackEmailResId = 0x7f060000;
	public static final int appNameResId = 0x7f060002;
}
