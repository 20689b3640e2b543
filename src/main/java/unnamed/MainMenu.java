package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Tree of menus read from an XML resource. Each nested items element becomes a submenu whose id
 * is a number unique across the tree, given in document order.
 */
public final class MainMenu {

  private MainMenu(int id, int parentId, String title)
  {
    this.id = id;
    this.parentId = parentId;
    this.title = title;
    this.items = new ArrayList();
  };

  /**
   * Returns the largest submenu number found anywhere in the subtree, starting from max.
   */
  private int findMaxId(int max, List items)
  {
    for (Iterator it = items.iterator(); it.hasNext(); )
    {
      MenuItem2  elem = (MenuItem2)it.next();
      if (elem.submenu != null)
      {
        if (max < elem.submenu.id)
        {
          max = elem.submenu.id;
        };
        max = findMaxId(max, elem.submenu.items);
      };
    };
    return max;
  }

  /**
   * On a parse error this returns a root menu with no items instead of throwing. The root's id
   * is 0 and its title is null.
   */
  public static MainMenu load(Context context, int resId)
  {
    MainMenu menu = new MainMenu(0, 0, null);
    XmlResourceParser xrp = context.getResources().getXml(resId);
    try
    {
      menu.items = menu.parseItems(xrp, 0);
    }
    catch (XmlPullParserException x)
    {
      Log.e("MainMenu", x.toString());
    }
    catch (IOException x)
    {
      Log.e("MainMenu", x.toString());
    };
    xrp.close();
    return menu;
  }

  /**
   * Matches against the id field, not parentId, and returns null when no menu has that number.
   * Number 0 returns the root.
   */
  public static MainMenu findMenu(MainMenu menu, int id)
  {
    if (id == menu.id)
    {
      return menu;
    }
    else
    {
      for (Iterator it = menu.items.iterator(); it.hasNext(); )
      {
        MenuItem2  elem = (MenuItem2)it.next();
        MainMenu  submenu = elem.submenu;
        if (submenu != null)
        {
          if (id == submenu.id)
          {
            return submenu;
          }
          else
          {
            submenu = findMenu(submenu, id);
            if (submenu != null)
            {
              return submenu;
            };
          };
        };
      }
      return null;
    }
  }

  /**
   * Reads until the closing items tag of this level or the end of the document. Recursion consumes
   * a nested items element whole, so its children land in the submenu.
   */
  private java.util.List parseItems(XmlResourceParser xrp, int menuId) throws java.io.IOException, XmlPullParserException
  {
    java.util.List items = new ArrayList();
    int lastId = menuId;
    int eventType = XmlResourceParser.START_DOCUMENT;
    for (; ; )
    {
      if (eventType == XmlResourceParser.START_TAG)
      {
        MenuItem2  item = null;
        String tag = xrp.getName();
        if (tag.equals("items"))
        {
          item = new MenuItem2(
              this,
              xrp.getAttributeValue(null, "title"),
              xrp.getAttributeValue(null, "apptitle"));
          // Example: root 0, first items 1, its nested items 2, the next top-level items 3.
          int submenuId = lastId + 1;
          // parentId receives the number of the menu being parsed, i.e. the parent.
          item.submenu = new MainMenu(submenuId,
              menuId,
              item.appTitle != null ? item.appTitle : item.title);
          item.submenu.items = parseItems(xrp, submenuId);
          // Carries the highest number used inside this submenu, so the next sibling continues
          // after it.
          lastId = findMaxId(submenuId, item.submenu.items);
        }
        else if (tag.equals("item"))
        {
          item = new MenuItem2(this,
              xrp.getAttributeValue(null, "title"),
              xrp.getAttributeValue(null, "playlistid"),
              xrp.getAttributeValue(null, "apptitle"),
              xrp.getAttributeBooleanValue(null, "std_feed", false));
        };
        if (item != null)
        {
          items.add(item);
        };
      }
      else if (eventType == XmlResourceParser.END_TAG)
      {
        // Other end tags, such as item, are passed over.
        if (xrp.getName().equals("items"))
        {
          break;
        };
      }
      else if (eventType == XmlResourceParser.END_DOCUMENT)
      {
        break;
      };
      eventType = xrp.next();
    };
    return items;
  }

  /**
   * Throws IndexOutOfBoundsException when idx is outside items.
   */
  public final MenuItem2 getItem(int idx)
  {
    return (MenuItem2)items.get(idx);
  };

  public int  id;
  public int  parentId;
  public String  title = null;
  public java.util.List  items = null;

}
