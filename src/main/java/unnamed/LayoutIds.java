package unnamed;

// Android resource ids.
public final class LayoutIds {
	public static final int aboutLayoutId = 0x7f030000;
	public static final int itemLayoutId = 0x7f030001;
	public static final int otherOptionsLayoutId = 0x7f030004;
}
