/*
 * Two literal integer id constants, used through their field names.
 */
package unnamed;

// Android resource ids.
public final class IdResources {
	public static final int ids_first = 0x7f090004;
	public static final int ids_second = 0x7f090003;
}
