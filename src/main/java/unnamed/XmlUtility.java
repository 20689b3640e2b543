/*
 * Reads one attribute pair from every matching tag of an XML resource into an insertion-ordered
 * map.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public final class XmlUtility {
  
  public static Map readAttributeMap(final Context context, final int resourceId, 
      final String tagName, final String keyName, final String valueName) {
    final Map map = new LinkedHashMap();
    final XmlResourceParser parser = context.getResources().getXml(resourceId);
    
    // Starting at -1 makes the first pass do nothing, so next() yields the first event; the loop
    // stops at END_DOCUMENT.
    for (int eventType = -1; eventType != XmlResourceParser.END_DOCUMENT; 
        eventType = safeParserNext(parser, eventType)) {
      if (eventType == XmlResourceParser.START_TAG) {
        final String tag = parser.getName();
        if (tag.equals(tagName)) {
          // A repeated key overwrites its value but keeps its first position; a missing attribute
          // puts a null key or value.
          map.put(parser.getAttributeValue(null, keyName), parser.getAttributeValue(null, valueName));
        }
      };
    }
    parser.close();

    return map;
  }
  
  // Keeps the current event type when the parser fails to advance
  private static int safeParserNext(final XmlResourceParser parser, final int current) {
    try {
      return parser.next();
    } catch (final XmlPullParserException e) {
      Log.e("XmlUtility", e.toString());
    } catch (final IOException e) {
      Log.e("XmlUtility", e.toString());
    }
    return current;
  }
      

}
