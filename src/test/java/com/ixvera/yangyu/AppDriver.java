package com.ixvera.yangyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.yangyu.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does, against the backend replacement, under Robolectric. */
public class AppDriver {
	public static BackendServer server() {
		try {
			return BackendServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Puts the backend replacement back at its seed and forgets the app's cached answers. */
	public static BackendServer reset() throws java.io.IOException {
		BackendServer s = server();
		s.reset();
		com.lidroid.xutils.HttpUtils.sHttpCache.clear();
		return s;
	}

	/** Saves a user of the backend replacement as a login does (prefs "userinfo" and "token"). */
	public static void loginAs(String userId) {
		com.alibaba.fastjson.JSONObject user = server().find("users", "id", userId);
		server().issueToken(user);
		android.content.Context c = RuntimeEnvironment.getApplication();
		com.ixvera.yangyu.util.PreferenceUtils.setPrefString(c, "userinfo",
				com.alibaba.fastjson.JSON.toJSONString(BackendServer.publicUser(user, true)));
		com.ixvera.yangyu.util.PreferenceUtils.setPrefString(c, "token", user.getString("token"));
	}

	/** Lets the main looper run for ms of its clock, giving the network threads real time too. */
	public static void idle(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(5);
		}
	}

	/** Runs the looper until cond holds or ms of real time pass; says whether it held. */
	public static boolean waitFor(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (cond.getAsBoolean()) {
				return true;
			}
			sleep(20);
		}
		return cond.getAsBoolean();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The manifest's launcher intent. */
	public static Intent launcherIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** Starts the activity that an intent names, as the system does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The next activity that the app started, started; null if none. */
	public static <T extends Activity> T next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : AppDriver.<T>launch(intent);
	}

	/** Waits for the app to start an activity and starts it. */
	public static <T extends Activity> T awaitNext(long ms) {
		Intent[] got = new Intent[1];
		waitFor(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
		return got[0] == null ? null : AppDriver.<T>launch(got[0]);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** Whether the screen comes to show a text within 5 s. */
	public static boolean shows(Activity a, String text) {
		return waitFor(() -> texts(a).contains(text), 5000);
	}

	/** Whether the latest toast comes to say a text within 5 s. */
	public static boolean toast(String text) {
		return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/** The texts that a user sees on a screen. */
	public static String texts(Activity a) {
		StringBuilder sb = new StringBuilder();
		collect(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
