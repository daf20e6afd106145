package com.garbenor.fangli;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubserver.ApiServer;

/**
 * Steps of the job tests: the app runs in AppHost against the stub API, and a test drives it as a
 * person would (types into fields, taps views, waits for the next screen). Screens are named by
 * class name.
 */
public abstract class JobSteps {
	static final String ACT = "com.garbenor.fangli.activity.";
	final AppHost host = new AppHost();

	@Before
	public void stub() throws Exception {
		ApiServer.start();
		ApiServer.reset();
	}

	/** The app's event hub and recorder live as long as its process; each test starts the app anew. */
	@After
	public void endApp() {
		org.robolectric.util.ReflectionHelpers.setStaticField(com.garbenor.core.EventManager.class, "instance", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.garbenor.core.AudioRecorder.class, "instance", null);
	}

	Activity front() {
		return host.current();
	}

	/** The view with this id on the screen in front, or on the tab screen that a tab host shows. */
	View view(int id) {
		View v = front().findViewById(id);
		if (v == null && front() instanceof ActivityGroup && ((ActivityGroup) front()).getCurrentActivity() != null) {
			v = ((ActivityGroup) front()).getCurrentActivity().findViewById(id);
		}
		assertNotNull("no view " + id + " on " + front(), v);
		return v;
	}

	static int id(String name) {
		return app().getResources().getIdentifier(name, "id", app().getPackageName());
	}

	void type(int id, String text) {
		view(id).requestFocus();
		shadowOf(front()).setCurrentFocus(view(id));
		((TextView) view(id)).setText(text);
	}

	void tap(int id) {
		view(id).performClick();
		host.waitFor(500);
	}

	/**
	 * A person's touch at the centre of v, once scrolled into view: v must show there with a size
	 * (a line of its words, if it has words), and the touch goes down, then up a moment later,
	 * through its window, so a view that lies over v takes it.
	 */
	void touch(View v) {
		assertNotNull("nothing to touch on " + front(), v);
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		host.waitFor(100);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		assertTrue(v + " is not on screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0
				&& at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight()
				&& (!(v instanceof TextView) || v.getHeight() >= ((TextView) v).getLineHeight()));
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		host.waitFor(100);
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		host.waitFor(500);
	}

	/** On the password screen: the old password, the new one twice, then 完成. */
	void changePassword(String old, String pass) {
		type(R.id.competitor_detail_tv_modify_pwd_old_password, old);
		type(R.id.competitor_detail_tv_modify_pwd_new_password, pass);
		type(R.id.competitor_detail_tv_modify_pwd_new_passwordagain, pass);
		tap("完成");
	}

	/** Taps the view whose text is this (a title-bar button, a list row). */
	void tap(String text) {
		click(find(front().getWindow().getDecorView(), text), text);
	}

	private void click(View v, String text) {
		assertNotNull("no \"" + text + "\" on " + front(), v);
		for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				int pos = list.getPositionForView(p);
				list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
				host.waitFor(500);
				return;
			}
		}
		v.performClick();
		host.waitFor(500);
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The web view at or inside v. */
	static WebView web(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = web(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** Waits for the screen named by its class (simple names are the app's activity package). */
	Activity waitFor(String cls) throws Exception {
		return host.waitForActivity(Class.forName(cls.contains(".") ? cls : ACT + cls).asSubclass(Activity.class), 20000);
	}

	/** Text of the latest toast, whether plain or with the app's own layout. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return "";
		}
		String plain = ShadowToast.getTextOfLatestToast();
		if (plain != null && !plain.isEmpty()) {
			return plain;
		}
		StringBuilder b = new StringBuilder();
		texts(t.getView(), b);
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	void assertToast(String text) {
		assertTrue("toast \"" + toast() + "\" lacks \"" + text + "\"", toast().contains(text));
	}

	/** The status bar's notifications, a "title: text" line each. */
	static String notified() {
		StringBuilder b = new StringBuilder();
		for (Notification n : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
			b.append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
					.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		}
		return b.toString();
	}

	/** Presses the captcha dialog's button (the Geetest stand-in) once it shows. */
	void passCaptcha() {
		for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof geetest.GtDialog); i++) {
			host.waitFor(100);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("no captcha dialog", d instanceof geetest.GtDialog);
		View b = find(d.getWindow().getDecorView(), "I am not a robot");
		b.performClick();
		host.waitFor(1500);
	}

	/** Presses the button with this text on the dialog in front. */
	void dialogButton(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		click(find(d.getWindow().getDecorView(), text), text);
		host.waitFor(500);
	}

	/** A later start: the guide was seen before, so the splash moves on by itself. */
	static void guideSeen() {
		AppHost.app().getSharedPreferences("startapp-fljy", 0).edit().putBoolean("isfirststartapp", false).commit();
	}

	/** Logs in from the launcher and waits for the main screen. */
	Activity login(String phone, String pass) throws Exception {
		guideSeen();
		host.launch();
		waitFor("LoginActivity");
		type(R.id.account, phone);
		type(R.id.password, pass);
		tap(R.id.login);
		return waitFor("MainActivity");
	}

	/** Opens a screen by name with string extras, as Android can start any declared activity. */
	Activity open(String cls, String... extras) throws Exception {
		Intent i = new Intent().setClassName(AppHost.app(), ACT + cls);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		host.start(i);
		host.waitFor(1000);
		return front();
	}

	// ---- the stub API as the client calls it, to set up an account before a test ----
	static String sign(String v) throws Exception {
		StringBuilder b = new StringBuilder(v).append('-');
		for (byte x : MessageDigest.getInstance("SHA-1").digest((v + "20").getBytes(StandardCharsets.UTF_8))) {
			b.append(String.format("%02x", x));
		}
		return b.toString();
	}

	static String api(String path, String user, String... kv) throws Exception {
		StringBuilder q = new StringBuilder("http://app.campus.example/service/v2").append(path)
				.append("?deviceuuid=").append(sign("dev")).append("&timesign=").append(sign("" + System.currentTimeMillis()));
		if (user != null) {
			q.append("&user=").append(sign(user));
		}
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		return get(c);
	}

	static String get(String url) throws Exception {
		return get((HttpURLConnection) new URL(url).openConnection());
	}

	private static String get(HttpURLConnection c) throws Exception {
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers a phone with a password and a full profile; returns the user id. */
	static String account(String phone, String pass, String nickname) throws Exception {
		api("/start/GetNewcode", null, "phone", phone, "type", "1", "geetest_challenge", "c", "geetest_validate", "v",
				"geetest_seccode", "s");
		String reply = api("/start/setpass", null, "phone", phone, "pass", pass, "code", ApiServer.code(phone), "type", "1");
		String id = reply.replaceAll(".*\"userid\":\"(\\d+)\".*", "$1");
		api("/start/reg", id, "nickname", nickname, "role", "1", "school_id", "1001", "grade_id", "8", "province_id", "11",
				"city_id", "1101", "area_id", "110105", "gender", "1");
		return id;
	}

	static Context app() {
		return AppHost.app();
	}
}
