/*
 * Connection categories returned by NetworkUtility.getNetworkType.
 */
package unnamed;

public enum NetworkType {
  
  NONE,
  ROAMING,
  WIFI,
  N4G,
  N3G,
  N2G;
  
}
