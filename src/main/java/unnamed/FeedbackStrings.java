package unnamed;

// Android resource ids.
public final class FeedbackStrings {
	public static final int color_first = 0x7f060000;
	public static final int color_second = 0x7f060002;
}
