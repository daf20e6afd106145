package com.garbenor.fangli;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.ApiServer;

/**
 * The start command (scripts/start), not a test: starts the stub API, launches the app from the
 * manifest's launcher (or the activity -Dstart.activity names, with -Dstart.extras=k=v,k=v), waits
 * as a person would (-Dstart.wait ms), taps the views -Dstart.tap names (id names, comma separated;
 * a pager is swiped to its last page, which is tapped), then prints the screen in front and writes
 * target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ApiServer.start();
		AppHost host = new AppHost();
		String activity = System.getProperty("start.activity", "");
		long wait = Long.parseLong(System.getProperty("start.wait", "8000"));
		if (activity.isEmpty()) {
			host.launch();
		} else {
			Intent intent = new Intent().setClassName(AppHost.app(), activity);
			for (String kv : System.getProperty("start.extras", "").split(",")) {
				if (kv.contains("=")) {
					String v = kv.substring(kv.indexOf('=') + 1);
					String k = kv.substring(0, kv.indexOf('='));
					if (v.equals("true") || v.equals("false")) {
						intent.putExtra(k, Boolean.parseBoolean(v));
					} else {
						intent.putExtra(k, v);
					}
				}
			}
			host.start(intent);
		}
		host.waitFor(wait);
		for (String id : System.getProperty("start.tap", "").split(",")) {
			if (!id.isEmpty()) {
				tap(host.current(), id);
				host.waitFor(wait);
			}
		}
		System.out.println("=== screen ===");
		System.out.print(host.describe());
		new File("target/start").mkdirs();
		host.screenshot("target/start/screen.png");
		System.out.println("=== picture: target/start/screen.png ===");
	}

	private static void tap(Activity a, String idName) {
		int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
		View v = a.findViewById(id);
		if (v == null) {
			throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
		}
		if (v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			v = ((ViewGroup) pager).getChildAt(pager.getChildCount() - 1);
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				if (page.getVisibility() == View.VISIBLE && page.hasOnClickListeners()) {
					v = page;
				}
			}
		}
		v.performClick();
	}
}
