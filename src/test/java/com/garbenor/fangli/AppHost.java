package com.garbenor.fangli;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the tests and the start command: starts the activities that the app
 * asks for and the manifest declares, keeps the back stack, hands results back, and lets the main
 * looper and the app's background threads run for as long as a person would wait.
 */
public class AppHost {

	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final Entry caller;
		final Intent intent;

		Entry(ActivityController<? extends Activity> controller, Entry caller, Intent intent) {
			this.controller = controller;
			this.caller = caller;
			this.intent = intent;
		}
	}

	private final List<Entry> stack = new ArrayList<Entry>();

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity that the manifest names, as the home screen would. */
	public Activity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return start(intent, null);
	}

	public Activity start(Intent intent) {
		return start(intent, null);
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent, Entry caller) {
		// Like Android, only an activity that the manifest declares for the intent is started.
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new ActivityNotFoundException("Unable to find explicit activity class " + intent.getComponent().toShortString()
					+ "; have you declared this activity in your AndroidManifest.xml?");
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = intent.getComponent();
			task.baseActivity = stack.isEmpty() ? intent.getComponent() : stack.get(0).intent.getComponent();
			shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
			if (!stack.isEmpty() && !top().controller.get().isDestroyed()) {
				top().controller.pause().stop();
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.add(new Entry(c, caller, intent));
			c.create();
			// Like Android, an activity that finishes in onCreate is neither started nor resumed: it is destroyed.
			if (c.get().isFinishing()) {
				c.destroy();
			} else {
				c.start().postCreate(null).resume().visible().topActivityResumed(true);
			}
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no activity " + intent, e);
		}
	}

	/** The activities asked for since the last look, oldest first (Robolectric hands the newest first). */
	private static List<Intent> asked() {
		List<Intent> asked = new ArrayList<Intent>();
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
			asked.add(0, next.intent);
		}
		return asked;
	}

	private Entry top() {
		return stack.get(stack.size() - 1);
	}

	public Activity current() {
		return stack.isEmpty() ? null : top().controller.get();
	}

	/** Presses Back on the screen in front. */
	public void back() {
		current().onBackPressed();
		waitFor(500);
	}

	/**
	 * Lets the app run for about ms milliseconds of real time; the main looper's clock moves on as
	 * much, so the app's delayed messages come due as they would on a device.
	 */
	public void waitFor(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			step();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		} while (System.currentTimeMillis() < end);
		step();
	}

	/** Runs until the screen in front is an instance of cls, or fails after timeoutMs. */
	public <T extends Activity> T waitForActivity(Class<T> cls, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			waitFor(50);
			if (cls.isInstance(current())) {
				return cls.cast(current());
			}
		}
		throw new AssertionError("expected " + cls.getSimpleName() + " in front, found " + current());
	}

	private void step() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> asked;
		while (!(asked = asked()).isEmpty()) {
			// Like Android, the screens asked for in one turn start in the order asked: the last is in front.
			Entry caller = stack.isEmpty() ? null : top();
			for (Intent intent : asked) {
				if (intent.getComponent() == null) {
					ComponentName cn = intent.resolveActivity(app().getPackageManager());
					if (cn == null || !cn.getPackageName().equals(app().getPackageName())) {
						continue; // another app's screen (browser, camera, gallery): not part of this app
					}
					intent.setComponent(cn);
				}
				start(intent, caller);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			Activity a = e.controller.get();
			if (a.isFinishing() || a.isDestroyed()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				if (!a.isDestroyed()) {
					e.controller.pause().stop().destroy();
				}
				// Like Android, the screen below starts again before it gets the result, and resumes after.
				if (wasTop && !stack.isEmpty()) {
					top().controller.restart();
				}
				if (e.caller != null && stack.contains(e.caller)) {
					ShadowActivity sa = shadowOf(a);
					shadowOf(e.caller.controller.get()).receiveResult(e.intent, sa.getResultCode(), sa.getResultIntent());
				}
				if (wasTop && !stack.isEmpty()) {
					top().controller.resume();
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen in front: the activity, then each visible view with its id name, class and text. */
	public String describe() {
		Activity a = current();
		StringBuilder sb = new StringBuilder(a.getClass().getName()).append('\n');
		describe(a.getWindow().getDecorView(), 1, sb);
		return sb.toString();
	}

	private void describe(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (v.getId() != View.NO_ID) {
			try {
				id = v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				id = "#" + Integer.toHexString(v.getId());
			}
		}
		boolean leaf = !(v instanceof ViewGroup);
		if (leaf || !id.isEmpty()) {
			for (int i = 0; i < depth; i++) {
				sb.append("  ");
			}
			sb.append(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (v instanceof TextView) {
				TextView t = (TextView) v;
				sb.append(" \"").append(t.getText()).append('"');
				if (t.getText().length() == 0 && t.getHint() != null) {
					sb.append(" hint \"").append(t.getHint()).append('"');
				}
			}
			sb.append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				describe(g.getChildAt(i), leaf ? depth : depth + 1, sb);
			}
		}
	}

	/** Writes a picture of the screen in front. */
	public void screenshot(String path) throws IOException {
		View root = current().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(path);
		try {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
