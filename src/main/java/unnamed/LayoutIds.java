package unnamed;

// Android resource ids.
public final class LayoutIds {
	public static final int layout_first = 0x7f030000;
	public static final int layout_second = 0x7f030001;
	public static final int layout_third = 0x7f030004;
}
