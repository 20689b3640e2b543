/*
 * Tests the rules under the user jobs directly, with the feed server started before each test:
 * menu numbering and lookup, paging of loaded videos, query filtering, stream quality fallback,
 * network type to itag, thumbnail scaling, duration text and reading menu attributes. Several
 * tests set the static SessionState.currentVideos themselves before calling loadVideos, because
 * loadVideos adds to that list.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import feedserver.FeedServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules the jobs rest on, with the feed server stand-in serving. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void serve() throws Exception {
		FeedServer.start();
	}

	@Test
	public void mainMenuNumbersSubmenusInDocumentOrderAndFindsThem() {
		// Submenus are numbered in document order, depth first: Classic is 1 under the root 0, its
		// nested Specials is 2, and Newer, which comes after both, is 3. findMenu returns null for
		// an id that no menu has.
		MainMenu root = MainMenu.load(context, R.xml.mainmenu);
		MainMenu classic = root.getItem(0).submenu;
		MainMenu specials = classic.getItem(2).submenu;
		MainMenu newer = root.getItem(1).submenu;
		assertEquals(Arrays.asList(1, 0, 2, 1, 3, 0), Arrays.asList(classic.id, classic.parentId,
				specials.id, specials.parentId, newer.id, newer.parentId));
		assertEquals("Classic Tom and Jerry", classic.title);
		assertEquals("Specials", specials.title);
		assertSame(root, MainMenu.findMenu(root, 0));
		assertSame(specials, MainMenu.findMenu(root, 2));
		assertSame(newer, MainMenu.findMenu(root, 3));
		assertNull(MainMenu.findMenu(root, 4));
		// Most popular is a standard feed, and Spike and Tyke has no playlist id.
		assertTrue(root.getItem(2).stdFeed);
		assertNull(newer.getItem(1).playlistId);
	}

	@Test
	public void loadVideosPagesPlaylistsByPositionAndStandardFeedsByRegion() {
		SessionState.currentVideos = new VideoSearchResults("");
		// Position 1 loads the first page, ending at id 8. Position 8 still reports results.
		// Position 20 reports none, and the list then holds 20 videos.
		assertTrue(SessionState.loadVideos("PL1940S", "US", true, 1).hasResults);
		assertEquals(8, SessionState.currentVideos.getMaxId());
		assertTrue(SessionState.loadVideos("PL1940S", "US", true, 8).hasResults);
		assertFalse(SessionState.loadVideos("PL1940S", "US", true, 20).hasResults);
		assertEquals(20, SessionState.currentVideos.getVideoCount());
		assertEquals(20, SessionState.currentVideos.getMaxId());

		SessionState.currentVideos = new VideoSearchResults("");
		SessionState.loadVideos("PL1950S", "US", true, 5);
		assertEquals(8, SessionState.currentVideos.getVideoCount());

		SessionState.currentVideos = new VideoSearchResults("");
		// A standard feed is loaded by region with the playlist flag off; its ids also start at 1.
		SessionState.loadVideos("most_popular", "US", false, 1);
		assertEquals("Best Chases Part One", SessionState.currentVideos.findById(1).title);
		assertEquals(8, SessionState.currentVideos.getVideoCount());
	}

	@Test
	public void parseVideosStopsAtARepeatedPageAndTakesEntriesWithoutAnId() throws Exception {
		// A page whose first video id equals the previous page's first id counts as a repeat and
		// yields no results.
		PageState repeated = new PageState();
		repeated.previousFirstVideoId = "v01";
		VideoSearchResults results = new VideoSearchResults("");
		assertFalse(results.parseVideos(new JSONArray("[{'media$group':{'yt$videoid':{'$t':'v01'}}}]"),
				repeated).hasResults);

		// An entry with no video id is still added, so this page adds two videos.
		results.parseVideos(new JSONArray("[{'media$group':{'yt$videoid':{'$t':'v02'}}},{'media$group':{}}]"),
				new PageState());
		assertEquals(2, results.getVideoCount());
	}

	@Test
	public void queryKeepsVideosHoldingEveryTermOrIsDroppedWhenNoneMatch() {
		// The query has padding, repeated spaces and upper case, yet it filters down to the one
		// video that holds both terms.
		SessionState.currentVideos = new VideoSearchResults("  Spike   BULLDOG ");
		SessionState.loadVideos("PL1940S", "US", true, 1);
		assertEquals(Arrays.asList("Dog Trouble"), titles());

		SessionState.currentVideos = new VideoSearchResults("hannabarberafan");
		SessionState.loadVideos("PL1940S", "US", true, 1);
		assertEquals(Arrays.asList("The Midnight Snack"), titles());

		// When no video matches, loadVideos sets a message, clears the query and keeps all eight
		// unfiltered videos.
		SessionState.currentVideos = new VideoSearchResults("zebra");
		PageState state = SessionState.loadVideos("PL1950S", "US", true, 1);
		assertEquals("No videos matching \"zebra\". Please try again...", state.message);
		assertTrue(state.hasMessage);
		assertEquals("", SessionState.currentVideos.query);
		assertEquals(8, titles().size());
	}

	@Test
	public void streamUrlFallsBackToLowerQualitiesAndFailsWithoutStreams() throws Exception {
		// Asking for 37 gets 37 when v01 has it. v03 falls back from 37 to 22, and v05 from 22 to
		// 18. A video with no streams, or an unknown id, gives null.
		assertEquals("http://www.youtube.com/videoplayback?id=v01&itag=37&signature=sigv0137",
				SessionState.getStreamUrl(37, "v01"));
		assertEquals("http://www.youtube.com/videoplayback?id=v03&itag=22&signature=sigv0322",
				SessionState.getStreamUrl(37, "v03"));
		assertEquals("http://www.youtube.com/videoplayback?id=v05&itag=18&signature=sigv0518",
				SessionState.getStreamUrl(22, "v05"));
		assertNull(SessionState.getStreamUrl(22, "v29"));
		assertNull(SessionState.getStreamUrl(22, "missing"));

		// With two formats but only one stream entry, even itag 22 gives null; with an entry for
		// each format, getUrl(18) returns that entry's url parameter, percent-decoded.
		String[] formats = { "22/mp4/1280/720/30", "18/mp4/640/360/30" };
		assertNull(new StreamList(formats, new String[] { "itag=22&url=http%3A%2F%2Fa%2F22" }).getUrl(22));
		assertEquals("http://a/18", new StreamList(formats, new String[] { "itag=22&url=http%3A%2F%2Fa%2F22",
				"itag=18&url=http%3A%2F%2Fa%2F18" }).getUrl(18));
	}

	@Test
	public void thumbnailsScaleWithTheScreenHeightAndTheUserScale() {
		Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		// At scale 1 on a 480 by 750 screen the bitmap comes back as the same instance; scale 2
		// doubles its width from 100 to 200.
		assertSame(bitmap, ImageLoader.scaleBitmap(bitmap, new Point(480, 750)));
		AppSettings.scale = 2;
		try {
			assertEquals(200, ImageLoader.scaleBitmap(bitmap, new Point(480, 750)).getWidth());
		} finally {
			// AppSettings.scale is static, so it is restored even when the assert fails.
			AppSettings.scale = 1;
		}
	}

	@Test
	public void networkTypeChoosesTheQuality() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(NetworkType.NONE, NetworkUtility.getNetworkType(cm));
		// Each row holds the connection state, network type, mobile subtype, roaming flag and
		// expected type. A disconnected network gives NONE, WiMAX counts as Wi-Fi, and EDGE, UMTS
		// and HSPA map to N2G, N3G and N4G.
		Object[][] cases = {
				{ NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkType.NONE },
				{ NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkType.ROAMING },
				{ NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_WIMAX, 0, false, NetworkType.WIFI },
				{ NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE,
						TelephonyManager.NETWORK_TYPE_EDGE, false, NetworkType.N2G },
				{ NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE,
						TelephonyManager.NETWORK_TYPE_UMTS, false, NetworkType.N3G },
				{ NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE,
						TelephonyManager.NETWORK_TYPE_HSPA, false, NetworkType.N4G },
				{ NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE,
						TelephonyManager.NETWORK_TYPE_LTE, false, NetworkType.N2G } };
		for (Object[] c : cases) {
			NetworkInfo info = ShadowNetworkInfo.newInstance(null, (Integer) c[1], (Integer) c[2],
					true, (NetworkInfo.State) c[0]);
			info.setRoaming((Boolean) c[3]);
			shadowOf(cm).setActiveNetworkInfo(info);
			assertEquals(c[4], NetworkUtility.getNetworkType(cm));
		}
		// With HQ on, 4G asks for 22 but 3G still gets 18; Wi-Fi without HQ gets 18, and roaming
		// gets 17.
		assertEquals(22, SessionState.itagForNetwork(NetworkType.N4G, true));
		assertEquals(18, SessionState.itagForNetwork(NetworkType.WIFI, false));
		assertEquals(18, SessionState.itagForNetwork(NetworkType.N3G, true));
		assertEquals(17, SessionState.itagForNetwork(NetworkType.ROAMING, true));
	}

	@Test
	public void durationShowsHoursMinutesAndSeconds() throws Exception {
		VideoArrayAdapter adapter = new VideoArrayAdapter(context, LayoutKeys.videoItemLayout);
		// Each entry carries only an id and a duration, so the view count shows as 0.
		for (int seconds : new int[] { 3725, 125, 45, 36005 }) {
			adapter.add(new VideoEntry(new JSONObject("{'media$group':{'yt$videoid':{'$t':'x" + seconds
					+ "'},'yt$duration':{'seconds':'" + seconds + "'}}}"), 0));
		}
		List<String> stats = new ArrayList<>();
		ListView parent = new ListView(context);
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, parent);
			stats.add(((TextView) row.findViewById(ViewIds.stats)).getText().toString());
		}
		// 3725 s is 1 h 2 min 5 s, shown as 1:02:05. Minutes are padded to two digits only when
		// hours show, and seconds always, so 125 gives 2:05 and 36005 gives 10:00:05.
		assertEquals(Arrays.asList("Views: 0 Duration: 1:02:05", "Views: 0 Duration: 2:05",
				"Views: 0 Duration: 0:45", "Views: 0 Duration: 10:00:05"), stats);
	}

	@Test
	public void attributeMapKeepsDocumentOrderAndNullsMissingAttributes() {
		// Keys are the titles of the item elements in document order; each value is the item's
		// playlistid, or null where it has none.
		Map map = XmlUtility.readAttributeMap(context, R.xml.mainmenu, "item", "title", "playlistid");
		assertEquals(Arrays.asList("The 1940s", "The 1950s", "Rare shorts", "Tom and Jerry Tales",
				"Spike and Tyke", "Most popular"), new ArrayList(map.keySet()));
		// containsKey is checked as well, because get alone returns null both for a missing key
		// and for a key mapped to null.
		assertTrue(map.containsKey("Spike and Tyke"));
		assertNull(map.get("Spike and Tyke"));
		assertEquals("most_popular", map.get("Most popular"));
	}

	private static List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (Object video : SessionState.currentVideos.videos) {
			titles.add(((VideoEntry) video).title);
		}
		return titles;
	}
}
