/*
 * Checks the player's rules through user actions: the stream fallback, stepping on after each
 * video ends, repeat, shuffle, starting at a saved place, and the error left behind when nothing
 * more can play.
 */
package com.prilalio.android.youtubeactivity;

import static com.prilalio.android.youtubeactivity.AppUser.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.Settings;

/** The player's rules: fallbacks, skipping, repeat, shuffle, the saved place and failure. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
	/**
	 * getStreamUrl(22, "v29") is null in RulesTest, and this 3gpp link is what the player plays
	 * for v29.
	 */
	static final String V29_3GPP = "http://www.youtube.com/3gpp/v29.3gp";
	static final String V31_18 = "http://www.youtube.com/videoplayback?id=v31&itag=18&signature=sigv3118";

	@Before
	public void freshProcess() throws Exception {
		newProcess();
	}

	@Test
	public void fallsBackToThreeGppSkipsUnplayableAndReportsTheEnd() throws Exception {
		YouTubePlayerActivity player = play("Play", "Classic years", "Specials", "Rare shorts");
		assertEquals(V29_3GPP, playing(player));
		end(player);
		assertEquals(V31_18, playing(player));
		end(player);
		// After the last video no more can be loaded, so onLoadFailed saves the error with the
		// status title and finishes; the next launch shows it.
		await(player::isFinishing);

		launch();
		assertEquals("Could not load the videos of Rare Tom and Jerry shorts.",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void repeatStartsThePlaylistAgainAfterItsLastVideo() throws Exception {
		launch();
		Settings.setRepeat(true);
		YouTubePlayerActivity player = play("Play", "Classic years", "Specials", "Rare shorts");
		assertEquals(V29_3GPP, playing(player));
		end(player);
		assertEquals(V31_18, playing(player));
		end(player);
		// With repeat on, the end of the last video starts the first one again and the player
		// stays open.
		assertEquals(V29_3GPP, playing(player));
		assertFalse(player.isFinishing());
	}

	@Test
	public void shufflePlaysEachVideoOnceThenStops() throws Exception {
		YouTubePlayerActivity player = play("Shuffle and play", "Newer series", "Tom and Jerry Tales");
		Set<String> played = new HashSet<>();
		for (int i = 0; i < 6; i++) {
			String url = playing(player);
			// Takes the id between "id=" and the first "&", e.g. v32 from "?id=v32&itag=18". A set
			// of six means no video played twice, since shuffle picks only from unplayed videos.
			played.add(url.substring(url.indexOf("id=") + 3, url.indexOf("&")));
			end(player);
		}
		assertEquals(new HashSet<>(Arrays.asList("v32", "v33", "v34", "v35", "v36", "v37")), played);
		await(player::isFinishing);
	}

	@Test
	public void continueSongStartsAtTheSavedVideo() throws Exception {
		launch();
		Settings.setContinueSong(true);
		Settings.setInt("PL1950S", 6);
		YouTubePlayerActivity player = play("Play", "Classic years", "The 1950s");
		assertEquals("http://www.youtube.com/videoplayback?id=v26&itag=18&signature=sigv2618",
				playing(player));
	}
}
