/*
 * Holds process-wide settings in static fields and wraps a few SharedPreferences values. Callers
 * assign preferences, appFlags and the ad fields first; initTestDevices then reads appFlags, and
 * createAdRequest reads the resulting testDevices set and lastLocation. While preferences is null,
 * every setter does nothing and every getter returns its default.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.Location;

import com.google.ads.AdRequest;

import java.util.HashSet;
import java.util.Set;

public class AppSettings {

  public static String rateAppLink = null;
  public static String shareText = null;

  public static int mobFoxPublisherId = 0;
  public static int topAdLayoutId = 0;
  
  public static Location lastLocation = null;

  public static int mediationFullscreenAdUnitId = 0;
  public static int aboutDataResId = 0;
  public static String country = null;
  public static int admobBottomAdUnitId = 0;
  
  public static int bottomAdLayoutId = 0;
  public static int admobTopAdUnitId = 0;
  public static int mediationBottomAdUnitId = 0;

  public static String analyticsAccountId = "UA-000000-0";
  public static String appLink = null;
  
  public static String ourAppsLink = null;
  
  public static float scale = 1.0f;
  
  public static int appFlags = 0;
  public static Set testDevices = null;

  /**
   * Rebuilds the set on each call, so it must run after appFlags is assigned; a non-debuggable
   * build leaves the set empty.
   */
  public static void initTestDevices()
  {
    testDevices = new HashSet();
    // A debuggable build switches on test ads
    boolean ad_test = (AppSettings.appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    if (ad_test)
    {
      testDevices.add(AdRequest.TEST_EMULATOR);
      testDevices.add("34867B298DD1A69EA887BA61321FF582");
    };
  }

  /**
   * The message persists across restarts under one key, and each call overwrites the last one;
   * getLastErrorMessage returns null if none was stored.
   */
  public static void saveLastError(String msg)
  {
    if (preferences != null)
    {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("LAST_ERROR_MESSAGE", msg);
      editor.commit();
    };
  }

  public static String getLastErrorMessage()
  {
    return (preferences != null) ? preferences.getString("LAST_ERROR_MESSAGE", null) : null;
  };

  public static int mediationTopAdUnitId = 0;

  public static String shareSubject = null;
  public static SharedPreferences preferences = null;
  public static Class settingsActivityClass = null;

  /**
   * commit writes synchronously; isKeepScreenOn reads the same key and defaults to false.
   */
  public static void setKeepScreenOn(boolean value)
  {
    if (preferences != null)
    {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("KEEP_SCREEN_ON", value);
      editor.commit();
    };
  }

  public static boolean isKeepScreenOn()
  {
    return (preferences != null) ? preferences.getBoolean("KEEP_SCREEN_ON", false) : false;
  };

  /**
   * Defaults to shown: isShowLowBatteryLevel returns true when nothing was stored or preferences
   * is unset.
   */
  public static void setShowLowBatteryLevel(boolean value)
  {
    if (preferences != null)
    {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("SHOW_LOW_BATTERY_LEVEL", value);
      editor.commit();
    };
  }

  public static boolean isShowLowBatteryLevel()
  {
    return (preferences != null) ? preferences.getBoolean("SHOW_LOW_BATTERY_LEVEL", true) : true;
  };

  /**
   * Builds a fresh request on each call from the test device set built by initTestDevices; a
   * location is attached only once lastLocation has been set.
   */
  public static AdRequest createAdRequest()
  {
    AdRequest adRequest = new AdRequest();
    adRequest.setTestDevices(testDevices);
    if (lastLocation != null)
    {
      adRequest.setLocation(lastLocation);
    };
    return adRequest;
  }

}
