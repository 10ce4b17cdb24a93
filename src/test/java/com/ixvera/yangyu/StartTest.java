package com.ixvera.yangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvera.yangyu.activitys.Guide;
import com.ixvera.yangyu.activitys.HomeActivity;
import com.ixvera.yangyu.activitys.UnLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's routing: a fresh install, a later start, a start with a saved user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		AppDriver.reset();
	}

	@Test
	public void freshInstallShowsGuideThenLaterStartsUnLogin() {
		AppDriver.launch(AppDriver.launcherIntent());
		assertEquals(Guide.class, AppDriver.awaitNext(5000).getClass());
		AppDriver.launch(AppDriver.launcherIntent());
		assertEquals(UnLogin.class, AppDriver.awaitNext(5000).getClass());
	}

	@Test
	public void startWithSavedUserOpensHome() {
		AppDriver.loginAs("1");
		Activity welcome = AppDriver.launch(AppDriver.launcherIntent());
		assertEquals(HomeActivity.class, AppDriver.awaitNext(5000).getClass());
		assertTrue(welcome.isFinishing());
	}
}
