/*
 * Implemented by types that can hand out their Player instance.
 */
package unnamed;

public interface PlayerProvider {
	Player getPlayer();
}
