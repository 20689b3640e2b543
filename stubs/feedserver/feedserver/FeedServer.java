/*
 * Stand-in for the video feed server, which can't be had here: the JSON feeds of
 * gdata.youtube.com, get_video_info of www.youtube.com and the thumbnails of i.ytimg.com, served
 * from catalogue.txt beside this folder on 127.0.0.1 port 80. The hosts file beside it points
 * those names here. Compiled with the tests only.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedServer {
	private static final Path DIR = Path.of("stubs", "feedserver");
	private static final Map<String, String> FORMATS = Map.of("37", "37/mp4/1920/1080/30",
			"22", "22/mp4/1280/720/30", "18", "18/mp4/640/360/30", "17", "17/3gpp/176/144/15");

	private static boolean started = false;
	// video id: its catalogue fields; "playlist ID" or "feed NAME": the video ids, in order
	private static final Map<String, String[]> videos = new HashMap<>();
	private static final Map<String, List<String>> lists = new HashMap<>();

	/** Starts serving once; a later call, or one that finds port 80 taken by it, does nothing. */
	public static synchronized void start() throws IOException {
		if (started) {
			return;
		}
		for (String line : Files.readAllLines(DIR.resolve("catalogue.txt"))) {
			String[] f = line.split("\\|");
			if (f[0].equals("video")) {
				videos.put(f[1], f);
			} else if (f[0].equals("playlist") || f[0].equals("feed")) {
				lists.put(f[0] + " " + f[1], Arrays.asList(f).subList(2, f.length));
			}
		}
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", FeedServer::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		} catch (BindException e) {
			// another class loader of this JVM serves it already
		}
		started = true;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body;
		// Feeds are always sent as JSON, and query fields other than start-index and max-results,
		// such as alt, are ignored, unlike the gdata feeds, which answer with Atom XML unless
		// alt=json is asked for.
		String type = "application/json";
		try {
			if (path.startsWith("/feeds/mobile/playlists/")) {
				body = feed(lists.get("playlist " + name), query, true);
			} else if (path.startsWith("/feeds/mobile/standardfeeds/")) {
				body = feed(lists.get("feed " + name), query, false);
			} else if (path.equals("/get_video_info")) {
				body = videoInfo(videos.get(query.get("video_id")));
				type = "application/x-www-form-urlencoded";
			} else if (path.startsWith("/vi/")) {
				// Every thumbnail path gets the same thumbnail.png, whatever video id it names,
				// unlike i.ytimg.com, which serves each video's own image.
				body = Files.readAllBytes(DIR.resolve("thumbnail.png"));
				type = "image/png";
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Entries start-index to start-index + max-results - 1 (1-based); none past the end. */
	private static byte[] feed(List<String> ids, Map<String, String> query, boolean playlist)
			throws JSONException {
		JSONObject feed = new JSONObject();
		int start = Integer.parseInt(query.getOrDefault("start-index", "1"));
		// Any max-results is taken as given, with no upper limit, unlike the gdata feeds, which
		// reject a value above 50.
		int max = Integer.parseInt(query.getOrDefault("max-results", "25"));
		if (ids != null && start <= ids.size()) {
			JSONArray entries = new JSONArray();
			for (int i = start; i <= Math.min(ids.size(), start + max - 1); i++) {
				JSONObject entry = entry(videos.get(ids.get(i - 1)));
				if (playlist) {
					entry.put("yt$position", text(String.valueOf(i)));
				}
				entries.put(entry);
			}
			feed.put("entry", entries);
		}
		return new JSONObject().put("feed", feed).toString().getBytes(StandardCharsets.UTF_8);
	}

	private static JSONObject entry(String[] v) throws JSONException {
		String id = v[1];
		JSONObject media = new JSONObject().put("media$title", text(v[2]))
				.put("yt$videoid", text(id)).put("yt$duration", new JSONObject().put("seconds", v[6]))
				.put("yt$description", text(v[4])).put("yt$keywords", text(v[5]))
				.put("media$thumbnail", new JSONArray().put(new JSONObject().put("yt$name", "default")
						.put("url", "http://i.ytimg.com/vi/" + id + "/default.png")));
		if (!v[12].equals("-")) {
			media.put("media$content", new JSONArray().put(new JSONObject()
					.put("type", "video/3gpp").put("url", v[12]).put("yt$format", 1)));
		}
		return new JSONObject().put("media$group", media)
				.put("yt$statistics", new JSONObject().put("favoriteCount", v[8]).put("viewCount", v[7]))
				.put("yt$rating", new JSONObject().put("numLikes", v[9]).put("numDislikes", v[10]))
				.put("author", new JSONArray().put(new JSONObject().put("name", text(v[3]))));
	}

	private static JSONObject text(String value) throws JSONException {
		return new JSONObject().put("$t", value);
	}

	/** fmt_list and url_encoded_fmt_stream_map in matching order; status=fail if unplayable. */
	private static byte[] videoInfo(String[] v) {
		String info;
		if (v == null || v[11].equals("-")) {
			info = "status=fail&errorcode=150";
		} else {
			List<String> formats = new ArrayList<>();
			List<String> streams = new ArrayList<>();
			for (String itag : v[11].split(",")) {
				String[] format = FORMATS.get(itag).split("/");
				formats.add(FORMATS.get(itag));
				streams.add("url=" + encode("http://www.youtube.com/videoplayback?id=" + v[1] + "&itag=" + itag)
						+ "&sig=" + encode("sig" + v[1] + itag) + "&type=" + encode("video/" + format[1])
						+ "&quality=" + format[3] + "p&itag=" + itag);
			}
			info = "status=ok&fmt_list=" + encode(String.join(",", formats))
					+ "&url_encoded_fmt_stream_map=" + encode(String.join(",", streams));
		}
		return info.getBytes(StandardCharsets.UTF_8);
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
