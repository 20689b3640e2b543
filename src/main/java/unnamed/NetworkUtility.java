/*
 * Sorts the active connection into a NetworkType. An absent or disconnected network becomes NONE,
 * roaming takes precedence over the transport, Wi-Fi and WiMAX count as WIFI, and mobile subtypes
 * map to generation buckets.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class NetworkUtility {

  public static NetworkType getNetworkType(final ConnectivityManager manager) {
    final NetworkInfo info = manager.getActiveNetworkInfo();
    if (info == null) {
      Log.w("NetworkUtility", "Network not connected.");
      return NetworkType.NONE;
    } else if (!info.isConnected()) {
      Log.w("NetworkUtility", "Network not connected.");
      return NetworkType.NONE;
    } else if (info.isRoaming()) {
      Log.w("NetworkUtility", "Network state is roaming.");
      return NetworkType.ROAMING;
    } else {
      final int network = info.getType();
      if (ConnectivityManager.TYPE_WIFI == network || ConnectivityManager.TYPE_WIMAX == network) {
        Log.d("NetworkUtility", "Network state is WiFi/WiMAX.");
        return NetworkType.WIFI;
      }
      
      if (ConnectivityManager.TYPE_MOBILE == network) {
        Log.d("NetworkUtility", "Network type: " + info.getSubtypeName());
        
        final int subtype = info.getSubtype();
        if (TelephonyManager.NETWORK_TYPE_GPRS == subtype || (TelephonyManager.NETWORK_TYPE_EDGE == subtype) 
            || TelephonyManager.NETWORK_TYPE_CDMA == subtype || TelephonyManager.NETWORK_TYPE_1xRTT == subtype
            || TelephonyManager.NETWORK_TYPE_IDEN == subtype) {
          return NetworkType.N2G;
        }
        
        // Only EVDO rev 0 and UMTS count as 3G; the HSPA family and later EVDO revisions are
        // grouped as N4G below.
        if (TelephonyManager.NETWORK_TYPE_EVDO_0 == subtype || TelephonyManager.NETWORK_TYPE_UMTS == subtype) {
          return NetworkType.N3G;
        }
        
        if (TelephonyManager.NETWORK_TYPE_EVDO_A == subtype || TelephonyManager.NETWORK_TYPE_HSPA == subtype
            || TelephonyManager.NETWORK_TYPE_HSDPA == subtype || TelephonyManager.NETWORK_TYPE_HSUPA == subtype 
            || TelephonyManager.NETWORK_TYPE_EVDO_B == subtype) {
          return NetworkType.N4G;
        }
      }
    }
    
    // Mobile subtypes not listed above, and any type that is neither mobile nor Wi-Fi/WiMAX, fall
    // through to N2G.
    return NetworkType.N2G;
  }
  
}
