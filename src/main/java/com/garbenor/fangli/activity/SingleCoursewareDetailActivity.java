/*
 * Shows one course package as a paged list or, when opened for the package named 我的课程, as four
 * filter tabs above a filtered course list. Paging runs through events: pull-down and
 * scroll-bottom send eventId64 with the package's class id, or eventId104 with the shared search
 * keyword while VideoCoursewareActivity.searchMode is set. Responses replace or append rows in
 * courseAdapter, and pageIndex records where the next page starts. The 我的课程 path sends eventId135
 * once instead, and its result feeds the tab handlers and the filter adapter. A receiver for
 * ACTION_SEARCH_VIDEO is registered in onCreate and unregistered in onDestroy.
 */
package com.garbenor.fangli.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garbenor.vyanke.model.VideoInfo;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.VideoCourseware;
import com.garbenor.fangli.modle.VideoCourseware.ClassItem;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;
import com.garbenor.vyanke.adapter.VideoInfoFilterAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;

import java.util.ArrayList;
import java.util.List;

//可搜索的单个课程包（页面）,(我的课程类似)
public class SingleCoursewareDetailActivity extends PagedListActivity{
	
	private final int initialMode = 1;
	private LinearLayout packageLayout; 
	private ListView courseListView;//单课程页面通过按钮过滤出来的的课程列表
	private CoursewareAdapter courseAdapter;
	private VideoInfoFilterAdapter filterAdapter;
	
	LinearLayout tabLayout1,tabLayout2,tabLayout3,tabLayout4;
	Button firstTabButton,secondTabButton,thirdTabButton;//三个课程选择tab按钮
	Button fourthTabButton;//用于过滤老师的tab按钮
	
	VideoCourseware courseware;
	SharedPreferences newDetailPrefs;
	
	/**
	 * These tab lists are filled from the eventId135 result by assigning the returned list
	 * references.
	 */
	List firstList = new ArrayList();//各个子页面中的数据
	List secondList = new ArrayList();
	List thirdList = new ArrayList();
	List fourthList = new ArrayList();
	List<VideoInfo> filterList = new ArrayList();
	
	/**
	 * userName comes from the userAndPass preferences and is null when no "user" entry exists; the
	 * five keywords are passed as the arguments of eventId135.
	 */
	String userName = ""; //接口需要的参数
	String keywordOne = "";
	String keywordTwo = "";
	String keywordThree = "";
	String keywordFour = "";
	String keywordFive = "";
	
	Handler firstHandler = new CoursewareDetailHandler(this);
	Handler secondHandler = new ProjectButtonHandler(this);
	Handler thirdHandler = new GenreButtonHandler(this);
	Handler fourthHandler = new CourseTypeButtonHandler(this);
	Handler fifthHandler = new TeacherButtonsHandler(this);
	DBHelperCacheManager2PackageAndCourseList cacheManager;//数据库操作类
	/**
	 * This is the page to request next. It starts at 0 and is overwritten by value 1 of each
	 * successful eventId64 or eventId104 response.
	 */
	private int pageIndex = 0;
	int pageSize = 15;
	private SearchVideoReceiver searchReceiver;//接收搜索事件
	
	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		if((event.getCode() == EventCodes.eventId64 || event.getCode() == EventCodes.eventId104) && event.isSuccess()){
			// Appends the next page after the shown rows; value 1 is the next page index and
			// value 0 says whether more pages exist.
			pageIndex = (Integer)event.getValueAt(1);
			List list = (List)event.getValueAt(2);
			courseAdapter.addAll(list);
			listView2.setHasMore((Boolean)event.getValueAt(0));
		}
	}
	
	
	
	@Override
	public void onPulldown(PulldownableListView view) {//课程包目录列表的下拉刷新事件
		// A pull-down always asks for page 0 with pageSize rows, so the response's page index
		// restarts paging from the top.
		if(VideoCoursewareActivity.searchMode == true){//如果处于搜索模式
			pushRunningEvent(EventCodes.eventId104, VideoCoursewareActivity.defaultTag,0,pageSize,VideoCoursewareActivity.searchKeyword);//课程搜索事件
			Log.i("info", "              加载列表 1                    ");
		}else{
			pushRunningEvent(EventCodes.eventId64, courseware.getClass_id(),0,pageSize);//课程列表请求事件
			Log.i("info", "              加载列表                     ");
		}
	}
	
	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView view) {
		// Pages the search through eventId104 in search mode, otherwise the class list through
		// eventId64, starting from whatever pageIndex the last response set.
		if(VideoCoursewareActivity.searchMode == true){
			requestPage(EventCodes.eventId104,VideoCoursewareActivity.defaultTag,pageIndex,pageSize,VideoCoursewareActivity.searchKeyword);
		}else{
			requestPage(EventCodes.eventId64,courseware.getClass_id(),pageIndex,pageSize);
		}
	}
	
	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		int code = event.getCode();
		
		if(code == EventCodes.eventId64){   //查询课程列表返回数据
			if(event.isSuccess()){
				pageIndex = (Integer)event.getValueAt(1);
				List list = (List)event.getValueAt(2);
				// Replaces, so a pull-down refresh that reaches here resets the existing rows.
				courseAdapter.replaceAll(list);
				listView2.setHasMore((Boolean)event.getValueAt(0));
				
			}
		}else if(code == EventCodes.eventId104){   //搜索课程列表返回
			if(event.isSuccess()){
				
				pageIndex = (Integer)event.getValueAt(1);
				List list = (List)event.getValueAt(2);
				
				// Search results replace the shown rows the same way; pageIndex is shared with the
				// class list and is reset by each pull-down response.
				courseAdapter.replaceAll(list);
				listView2.setHasMore((Boolean)event.getValueAt(0));
				
				
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {//包含初始化listView
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		cacheManager = new DBHelperCacheManager2PackageAndCourseList(this);
		SharedPreferences userInfo = getSharedPreferences("userAndPass", MODE_PRIVATE);
		userName = userInfo.getString("user", null);
		
		Intent intent = getIntent();
		// courseware must be present in the intent, because its class name is read right below
		// without a null check.
		courseware = (VideoCourseware) intent.getSerializableExtra("VideoCourseware");//包含了当前课程包的id
		
		packageLayout = (LinearLayout)findViewById(R.id.video_course_package_layout);
		courseListView = (ListView)findViewById(R.id.single_course_detail_list);
		// In 我的课程 mode the paged list is hidden and the tabs are loaded; in every other mode the
		// package layout and the filtered list are hidden, so only the paged list shows.
		if("我的课程".equals(courseware.getClass_name())){//从我的课程跳转过来的
			pushEvent(EventCodes.eventId135,keywordOne,keywordTwo,keywordThree,keywordFour,keywordFive);
			listView2.setVisibility(View.GONE);
		}else{
			packageLayout.setVisibility(View.GONE);
			courseListView.setVisibility(View.GONE);
		}
		
		tabLayout1 = (LinearLayout)findViewById(R.id.course_package_tab_layout_1);
		tabLayout2 = (LinearLayout)findViewById(R.id.course_package_tab_layout_2);
		tabLayout3 = (LinearLayout)findViewById(R.id.course_package_tab_layout_3);
		tabLayout4 = (LinearLayout)findViewById(R.id.course_package_tab_layout_4);
		
		firstTabButton = (Button)findViewById(R.id.course_package_tab_1);
		firstTabButton.setOnClickListener(new ProjectButtonClickListener2(this));
		secondTabButton = (Button)findViewById(R.id.course_package_tab_2);
		secondTabButton.setOnClickListener(new GenreButtonClickListener(this));
		thirdTabButton = (Button)findViewById(R.id.course_package_tab_3);
		thirdTabButton.setOnClickListener(new CourseTypeButtonClickListener(this));
		fourthTabButton = (Button)findViewById(R.id.course_package_tab_4);//将用于过滤老师
		fourthTabButton.setOnClickListener(new TeacherFilterClickListener(this));
		
		courseAdapter = new CoursewareAdapter(this);
		listView2.setAdapter(courseAdapter);
		// Bottom loading stays off until a response reports through setHasMore whether more rows
		// exist.
		listView2.setBottomEnabled(false);//not add bottom when init
		
		newDetailPrefs = getSharedPreferences("hasNewVideoDetail", MODE_PRIVATE);
		
		// The null check keeps the receiver from being registered twice; onDestroy unregisters the
		// same instance.
		if(searchReceiver == null){
			searchReceiver = new SearchVideoReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_SEARCH_VIDEO");
            registerReceiver(searchReceiver, intentFilter);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(searchReceiver != null){
			this.unregisterReceiver(searchReceiver);
		}
	}
	
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if(event.getCode() == EventCodes.eventId135 && event.isSuccess()){
			
			// Values 0 to 3 fill the tab lists and values 0 to 4 must all be present.
			firstList = (List)event.getValueAt(0);
			Message m1 = new Message();
            m1.what = 1;
            m1.obj = firstList;
			
			secondList = (List)event.getValueAt(1);
			Message m2 = new Message();
            m2.what = 1;
            m2.obj = secondList;
			
            thirdList = (List)event.getValueAt(2);
			Message m3 = new Message();
            m3.what = 1;
            m3.obj = thirdList;
			
			fourthList = (List)event.getValueAt(3);
			Message m4 = new Message();
            m4.what = 1;
            m4.obj = fourthList;
            // Each list goes to the handler one slot after its own name: firstList to
            // secondHandler, secondList to thirdHandler, thirdList to fourthHandler and fourthList
            // to fifthHandler. All four messages use what = 1.
            secondHandler.sendMessage(m1);
            thirdHandler.sendMessage(m2);
            fourthHandler.sendMessage(m3);
            fifthHandler.sendMessage(m4);
			
            // clear empties the list object that was shown before, and the field is then pointed
            // at value 4.
            if(filterList != null && filterList.size() > 0){
            	filterList.clear();
            }
            
			filterList =(List)event.getValueAt(4);
			// Each successful eventId135 builds a new adapter and item listener over the fresh
			// list.
			filterAdapter = new VideoInfoFilterAdapter(this,filterList);
			courseListView.setAdapter(filterAdapter);//显示我的课程时调用
			
			courseListView.setOnItemClickListener(new CoursewareItemClickListener(this));
		}
	}

	
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		
		// The back button is hidden on this screen.
		ac.showBackButton = false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {//包含页面跳转，并重置新内容标记
		super.onItemClick(parent, view, position, id);
		
		Object obj = parent.getItemAtPosition(position);
		if(obj != null){
			if(obj instanceof ClassItem){
				ClassItem classItem = (ClassItem)obj;
				// Under class id "1" the item id loses its first character and the rest is parsed
				// as an int, so "c12" opens grade item 12; a non-numeric rest throws
				// NumberFormatException.
				if("1".equals(courseware.getClass_id())){//我的课程页面不同跳转
					VideoCoursewareGrade2VideoActivity.start(this,Integer.valueOf(classItem.getId().substring(1)));
				}else{
					VideoCoursewareDetailActivity.launchWithCollection(this, classItem.getId(),true);
				}
				
			}
			
			// Opening an item clears the new-content counter that belongs to this package:
			// genwoxueIndex for class 53, gongkaikeIndex for 41 and wodekechengIndex for 1. A
			// counter is only rewritten when it is above 0.
			SharedPreferences.Editor editor = newDetailPrefs.edit();
			if("53".equals(courseware.getClass_id()) && newDetailPrefs.getInt("genwoxueIndex", 0) > 0){
				editor.putInt("genwoxueIndex", 0);
			}
			if("41".equals(courseware.getClass_id()) && newDetailPrefs.getInt("gongkaikeIndex", 0) > 0){
				editor.putInt("gongkaikeIndex", 0);
			}
			if("1".equals(courseware.getClass_id()) && newDetailPrefs.getInt("wodekechengIndex", 0) > 0){
				editor.putInt("wodekechengIndex", 0);
				
			}
			// The commit runs for any non-null item, even when nothing was changed, and it writes
			// synchronously.
			editor.commit();
			
		}
	}

}
