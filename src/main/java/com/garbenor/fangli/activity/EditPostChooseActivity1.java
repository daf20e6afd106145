/*
 * Shows a screen with three labelled grids and fills the second one with items fetched through
 * event 110. initViews finds the views, sends the request and builds one adapter per grid, but
 * only the second grid gets an adapter and a click listener. When the event result comes back,
 * onEventRunEnd puts the returned list into that adapter. Tapping a cell highlights it, clears the
 * highlight on the previously selected cell and schedules a timer task one second later. The Timer
 * is shared by all taps and is cancelled in onDestroy.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;

import java.util.List;
import java.util.Timer;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EditPostChooseActivity1 extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView firstLabel,secondLabel,thirdLabel;
	private GridView firstGrid,secondGrid,thirdGrid;
	private BaseAdapter firstAdapter,secondAdapter,thirdAdapter;
	/**
	 * Raw list taken from the event result. It is replaced as a whole on each eventId110 result.
	 */
	private List items;
	/**
	 * A single Timer, and so a single background thread, runs every task scheduled by grid taps.
	 */
	Timer timer = new Timer();
	private final int defaultSelection =1;
	private int clickCount = 0;
	/**
	 * Adapter position of the highlighted cell in the second grid. It starts at 0, so a first tap
	 * on position 0 clears no other cell.
	 */
	private int selectedIndex = 0;
	private void initViews(){
		firstLabel = (TextView)findViewById(R.id.edit_post_choose_label_1);
		firstGrid = (GridView)findViewById(R.id.ex1_gridview);
		secondLabel = (TextView)findViewById(R.id.edit_post_choose_label_2);
		secondGrid = (GridView)findViewById(R.id.ex2_gridview);
		thirdLabel = (TextView)findViewById(R.id.edit_post_choose_label_3);
		thirdGrid = (GridView)findViewById(R.id.ex3_gridview);

		// Requests the item list. The reply is handled in onEventRunEnd, which fills
		// secondAdapter.
		pushEvent(EventCodes.eventId110);
		
		thirdAdapter = new EditPostChoose1Adapter(this, this, null);
		secondAdapter = new EditPostChoose1Adapter2(this, this, null);
		firstAdapter = new EditPostChoose1Adapter3(this, this, null);
		
		secondGrid.setAdapter(secondAdapter);
		secondGrid.setOnItemClickListener(this);
	}
	/**
	 * Created with the activity instance, before onCreate runs.
	 */
	Handler handler = new EditPostChoose1Handler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editpost_choose_ex1);
		initViews();

	}
	@Override
	protected void onDestroy() {
		// Stops any pending one-second task so it does not run after the activity is gone. A
		// cancelled Timer also rejects any later schedule call.
		timer.cancel();
		super.onDestroy();
	}
	
	
	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		if (message.getCode() == EventCodes.eventId110) {

			items = (List) message.getValueAt(0);

			((EditPostChoose1ListAdapter)secondAdapter).replaceAll(items);
			thirdAdapter.notifyDataSetChanged();
		} 
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(parent.getId()){
		case R.id.ex2_gridview:
			// Marks the tapped cell; getChildAt takes an index among visible children, so the
			// old cell's adapter position is offset by the first visible position.
			view.setBackgroundColor(getResources().getColor(R.color.grid_item_selected));
			if(selectedIndex!=position)
			{
				// Example: if the first visible position is 4 and selectedIndex is 6, the old cell
				// is child 2. If that cell has scrolled off screen, getChildAt returns null and
				// nothing is cleared.
				View oldCell = secondGrid.getChildAt(selectedIndex - secondGrid.getFirstVisiblePosition());
				if(oldCell != null) oldCell.setBackground(null);
			}
			selectedIndex = position;
			// Each tap adds another task, so quick taps queue several tasks, each running 1000 ms
			// after its own tap.
			timer.schedule(new EditPostChoose1TimerTask(this), 1000);
			break;
		}
	}

}
