package com.ixvera.yangyu;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README's run command): the backend replacement, then the app from its manifest's
 * launcher intent under Robolectric; prints each screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		AppDriver.server();
		Activity screen = AppDriver.launch(AppDriver.launcherIntent());
		print(screen);
		for (int i = 0; i < 8; i++) {
			AppDriver.idle(1000);
			Activity next = AppDriver.next();
			if (next != null) {
				print(screen = next);
			}
		}
	}

	private static void print(Activity a) {
		AppDriver.idle(500);
		System.out.println("== screen " + a.getClass().getSimpleName() + ": " + AppDriver.texts(a));
	}
}
