/*
 * Base type whose canDismiss reports false unless a subclass overrides it.
 */
package unnamed;

public abstract class Skippable {
	public boolean canDismiss() {
		return false;
	}
}
