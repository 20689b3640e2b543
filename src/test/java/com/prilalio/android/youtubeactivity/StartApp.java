package com.prilalio.android.youtubeactivity;

import com.prilalio.android.youtube.tomandjerrynew.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: launches the app under Robolectric and prints its main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppUser.newProcess();
		AppActivity main = AppUser.launch();
		System.out.println("Status line: " + AppUser.status(main));
		for (String row : AppUser.menuRows(main)) {
			System.out.println("Menu row: " + row);
		}
	}
}
