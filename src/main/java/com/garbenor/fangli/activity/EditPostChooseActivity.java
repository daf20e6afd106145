/*
 * Lets the user pick a category or, when a subjectId extra is given, a teacher from a grid, and
 * hands the choice to EditPostActivity1 through its static setters. onCreate reads the extra, and
 * bindViews then chooses which grid to show and which event to push (GETWENDAO or GETTEACHER). The
 * event results fill the matching adapter. A click highlights the cell, stores the item, and
 * schedules a one-second timer task. The timer is shared and cancelled in onDestroy.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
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
import com.garbenor.fangli.modle.LabelInfo;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.im.ui.BaseActivity;

import java.util.List;
import java.util.Timer;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EditPostChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private TextView  firstTitle,secondTitle,thirdTitle,subjectTitle ;
	private GridView firstGrid,secondGrid,thirdGrid,subjectGrid;

	private BaseAdapter firstAdapter;
	private BaseAdapter secondAdapter;
	private BaseAdapter thirdAdapter;
	private BaseAdapter subjectAdapter;

	private List firstItems;
	private List subjectItems;


	/**
	 * A single Timer serves both grids' delayed tasks; cancelling it in onDestroy discards any
	 * task still pending.
	 */
	Timer timer = new Timer();
	Handler handler = new EditPostChooseHandler(this);

  private final int defaultLevel = 1;


	private int selectedIndex = 0;

//这里的作用是设置背景之用
	private int lastPosition = 0;
	private String subjectId ="";

	
  public static void startForResult(Activity ac, int requestCode) {
    Intent it = new Intent(ac,EditPostChooseActivity.class);
    ac.startActivityForResult(it,requestCode);
  }

  /**
   * Passing a subjectId switches this screen into teacher selection; startForResult sends no
   * extra, so getStringExtra returns null and the category grid is used.
   */
  public static void startWithSubject(Activity ac, int requestCode,String subjectId) {
    Intent it = new Intent(ac,EditPostChooseActivity.class);
    it.putExtra("subjectId", subjectId);
     ac.startActivityForResult(it,requestCode);
   }
	
	private void bindViews() {
	  	
	    firstTitle = (TextView)findViewById(R.id.first_title);
	    firstGrid = (GridView)findViewById(R.id.first_grid);
	    secondTitle = (TextView)findViewById(R.id.second_title);
	    secondGrid = (GridView)findViewById(R.id.second_grid);
	    thirdTitle = (TextView)findViewById(R.id.third_title);
	    thirdGrid = (GridView)findViewById(R.id.third_grid);

		subjectTitle = (TextView)findViewById(R.id.subject_title);
		subjectGrid = (GridView)findViewById(R.id.subject_grid);


		// A null or empty subjectId takes the category branch.
		if(subjectId!=null && !"".equals(subjectId)){
			pushEvent(EventCodes.GETWENDAO,subjectId);
			subjectTitle.setVisibility(View.VISIBLE);
			subjectGrid.setVisibility(View.VISIBLE);


			secondTitle.setVisibility(View.GONE);
			secondGrid.setVisibility(View.GONE);

			subjectAdapter = new EditPostChooseAdapter3(this, this, null);
			subjectGrid.setAdapter(subjectAdapter);

			subjectGrid.setOnItemClickListener(this);


		}else{

			subjectTitle.setVisibility(View.GONE);
			subjectGrid.setVisibility(View.GONE);

			secondTitle.setVisibility(View.VISIBLE);
			secondGrid.setVisibility(View.VISIBLE);
			pushEvent(EventCodes.GETTEACHER);

			secondAdapter = new EditPostChooseAdapter(this, this, null);
			firstAdapter = new EditPostChooseAdapter2(this, this, null);
			thirdAdapter = new EditPostChooseAdapter4(this, this, null);
			// The second grid is backed by firstAdapter, which is the adapter that GETTEACHER
			// results are written into.
			secondGrid.setAdapter(firstAdapter);

			secondGrid.setOnItemClickListener(this);

		}


	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature is requested before any content is set, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_edit_post_choose);
		
		// Read before bindViews, which branches on it.
		subjectId = getIntent().getStringExtra("subjectId");
		bindViews();



	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}


	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if(event.getCode()==EventCodes.GETTEACHER){
			  // The fetched list is kept in firstItems because onItemClick indexes it by position
			  // to find the clicked item.
			  firstItems = (List)event.getValueAt(0);

		     ((EditPostChooseListAdapter)firstAdapter).replaceAll(firstItems);            
		     secondAdapter.notifyDataSetChanged();

		}else if (event.getCode()==EventCodes.GETWENDAO){
			subjectItems= (List)event.getValueAt(0);

			((EditPostChooseListAdapter2)subjectAdapter).replaceAll(subjectItems);
			subjectAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * The selection is passed on through static setters on EditPostActivity1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		switch (parent.getId()){
			case R.id.second_grid:
				// The clicked cell is highlighted and the previously highlighted cell is found by
				// child index and its background cleared; lastPosition then records the new cell.
				EditPostActivity1.setCategory((LabelItem)(firstItems.get(position)));
				view.setBackgroundColor(getResources().getColor(R.color.color_ffdba6));
				if (lastPosition != position) {
					secondGrid.getChildAt(lastPosition).setBackground(null);
				}
				lastPosition = position;

				//延迟1s
				timer.schedule(new EditPostChooseTimerTask(this), 1000L);


				break;
			case R.id.subject_grid:
				// Teacher items are read as LabelInfo, while category items are LabelItem.
				EditPostActivity1.setTeacher((LabelInfo)subjectItems.get(position));
				view.setBackgroundColor(getResources().getColor(R.color.color_ffdba6));

				if (lastPosition != position) {
					subjectGrid.getChildAt(lastPosition).setBackground(null);
				}
				lastPosition = position;

				//延迟1秒
				timer.schedule(new EditPostChooseDelayTask(this),1000L);
				break;
			default:
				break;
		}
	}


}
