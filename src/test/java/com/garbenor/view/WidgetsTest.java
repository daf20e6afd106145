/*
 * Robolectric tests that drive each widget through its public callbacks, touch and measure
 * methods, with no activity and no layout pass, and check the counts, text, visibility or geometry
 * that come out. Each test builds its own widget from the application context. Widgets that work
 * from their bounds get a size from layout() first. Only the wheel test runs the main looper, so
 * that its scroll can finish.
 */
package com.garbenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garbenor.adapter.MergeAdapter;
import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.fangli.adapter.wheeladapte.WheelAdapter;
import com.garbenor.fangli.adapter.wheeladapte.WheelViewMain;
import com.garbenor.fangli.view.SectionIndexerView;
import com.garbenor.fangli.view.SectionListCallback;
import com.garbenor.fangli.view.android.GestureImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The widgets doing their work: paging lists, the index bar, adapters, measuring, zoom, wheel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

	/**
	 * Robolectric's application instance; every widget here is built from it rather than from an
	 * activity.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void bottomLoadListAsksForTheNextPageOnceUntilLoaded() {
		ScrollBottomLoadListView list = new ScrollBottomLoadListView(context);
		// A one-slot array, because the anonymous listener cannot change a local int.
		final int[] calls = new int[1];
		list.setOnScrollBottomListener(new ScrollBottomListener() {
			@Override
			public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
				calls[0]++;
			}
		});
		// First visible 0, 10 visible, 10 in total: the last row is on screen, so each of these
		// calls reaches the bottom.
		list.onScroll(list, 0, 10, 10);
		assertEquals("no more pages yet", 0, calls[0]);
		list.setHasMore(true);
		list.onScroll(list, 0, 10, 10);
		// The second call comes while the first page is still loading, so it must not ask again.
		list.onScroll(list, 0, 10, 10);
		assertEquals(1, calls[0]);
		// After endLoad the loading state is cleared, so the next bottom scroll counts as call 2.
		list.endLoad();
		list.onScroll(list, 0, 10, 10);
		assertEquals(2, calls[0]);
		list.showLoadFail();
		list.onScroll(list, 0, 10, 10);
		assertEquals("a failed page is asked again only on a tap", 2, calls[0]);
		list.setHasMore(false);
		list.onScroll(list, 0, 10, 10);
		assertEquals(2, calls[0]);
	}

	@Test
	public void indexBarReportsTheTouchedLetter() {
		SectionIndexerView bar = new SectionIndexerView(context);
		// Gives the bar a height of 260 with no measure pass. Over four letters that is 65 each,
		// so y 140 falls in the third band (130 to 195), index 2.
		bar.layout(0, 0, 20, 260);
		bar.setSections(new ArrayList(Arrays.asList("A", "B", "C", "D")));
		TextView hint = new TextView(context);
		bar.setHintView(hint);
		final List<Integer> touched = new ArrayList<Integer>();
		bar.setSectionListCallback(new SectionListCallback() {
			@Override
			public void onSectionSelected(SectionIndexerView view, int index) {
				touched.add(index);
			}
		});
		long t = SystemClock.uptimeMillis();
		// Down and up share one timestamp; only the action and the point matter to the bar.
		bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 140, 0));
		assertEquals(Arrays.asList(2), touched);
		assertEquals("C", hint.getText().toString());
		bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 140, 0));
		assertEquals(View.GONE, hint.getVisibility());
	}

	@Test
	public void mergeAdapterChainsItemsAndViewTypes() {
		MergeAdapter merge = new MergeAdapter();
		merge.addAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		merge.addAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, Arrays.asList("c")));
		assertEquals(3, merge.getCount());
		assertEquals("c", merge.getItem(2));
		// Each ArrayAdapter has one view type, yet the merge reports two, so each added adapter
		// gets its own type range. Item 2 comes from the second adapter: offset 1 plus its own
		// type 0 gives type 1.
		assertEquals(2, merge.getViewTypeCount());
		assertEquals(1, merge.getItemViewType(2));
	}

	@Test
	public void setBaseAdapterShowsOneListUnderBothNames() {
		SetBaseAdapter<String> adapter = new SetBaseAdapter<String>() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A null view is enough, since only the list methods are exercised.
				return null;
			}
		};
		adapter.replaceAll(Arrays.asList("x", "y"));
		adapter.addItem("z");
		// The same list object comes back on each call, not a fresh copy.
		assertSame(adapter.getAllItems(), adapter.getAllItems());
		// z was appended after x and y, so it sits at index 2.
		assertEquals(2, adapter.indexOf("z"));
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void squareImageViewIsAsHighAsWide() {
		SquareImageView view = new SquareImageView(context);
		// Both sizes are EXACTLY, yet the height of 40 is overruled by the width of 120.
		view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		assertEquals(120, view.getMeasuredHeight());
	}

	@Test
	public void gestureImageViewFitsThenZoomsAboutTheFocus() {
		GestureImageView view = new GestureImageView(context);
		// A 200 by 100 view and a 100 by 100 bitmap. Fitting takes the smaller ratio, min(200/100,
		// 100/100) = 1, which is the scale asserted next.
		view.layout(0, 0, 200, 100);
		view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		assertEquals(1f, view.getScale(), 0.001f);
		// Zooms to 2 about the view's centre (100, 50), so the picture becomes 200 by 200.
		view.onAnimationStep(2f, 100, 50);
		view.onMove(30, 0);
		assertEquals(2f, view.getScale(), 0.001f);
		assertEquals("a 200 wide picture fills the view and cannot move sideways", 100f, view.getImageX(), 0.001f);
		view.onMove(0, 80);
		// 100 is half of the 200-pixel picture, so after the drag of 80 its top edge stays at the
		// view's top.
		assertEquals("kept over the view at the top edge", 100f, view.getImageY(), 0.001f);
	}

	@Test
	public void wheelSettlesOnTheRowScrolledTo() {
		WheelViewMain wheel = new WheelViewMain(context, null);
		wheel.layout(0, 0, 100, 250);
		wheel.setAdapter(new WheelAdapter() {
			public String getItemText(int index) {
				return "" + index;
			}

			public int getItemCount() {
				return 10;
			}

			public int getMaxIndex() {
				return 9;
			}
		});
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 150, 0));
		// The finger rises 140 pixels in all (from y 200 to 60) over four seconds. At 50 a row
		// that is 2.8 rows, which settles on row 3.
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_MOVE, 50, 60, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 50, 60, 0));
		ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
		// Runs queued main-thread tasks one at a time and moves the clock 16 ms per frame so the
		// timed scroll advances. The 200-frame cap keeps a looper that never goes idle from
		// hanging the test.
		for (int frame = 0; frame < 200 && !looper.isIdle(); frame++) {
			looper.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		}
		assertEquals("dragged up by about three rows of 50", 3, wheel.getCurrentItem());
	}
}
