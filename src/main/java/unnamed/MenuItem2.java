/*
 * One menu entry read by MainMenu: either a holder for a submenu or a leaf with a playlist id and
 * a standard-feed flag.
 */
package unnamed;

public final class MenuItem2 {

  public MenuItem2(MainMenu parent, String title, String appTitle)
  {
    this.parent = parent;
    this.submenu = null;
    this.title = title;
    // A missing apptitle falls back to the title.
    this.appTitle = appTitle != null ? appTitle : title;
  };

  public MenuItem2(MainMenu parent, String title, String playlistId, String appTitle, boolean stdFeed)
  {
    this(parent, title, appTitle);
    this.playlistId = playlistId;
    this.stdFeed = stdFeed;
  };

  /**
   * equalsIgnoreCase requires equal lengths, so titles that match ignoring case share a hashCode;
   * title must be non-null.
   */
  @Override
  public final boolean equals(Object  that)
  {
    return this.title.equalsIgnoreCase(((MenuItem2)that).title);
  }

  @Override
  public final int hashCode()
  {
    return this.title.length();
  }

  public final MainMenu  parent;
  public MainMenu submenu;
  public String title;
  public String appTitle;
  public String playlistId;
  public boolean stdFeed;
  
}
