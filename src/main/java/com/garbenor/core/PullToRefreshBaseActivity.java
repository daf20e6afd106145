/*
 * Turns a subclass's adapter into a paged list with pull-to-refresh and load-more, and keeps the
 * screen in step with the events that fetch its data. onCreate wraps the adapter in a
 * GridAdapterWrapper when more than one column is asked for, then in an XEndlessAdapter that
 * starts with its bottom view hidden. Subclasses push refresh events, which may run in parallel,
 * and a single load-more event. onEventRunEnd sorts each finished event into one of these roles.
 * It then updates pagination, the fail overlay, the no-result overlay and the refresh indicator.
 */
package com.garbenor.core;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.im.ui.XBaseActivity;
import com.garbenor.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public abstract class PullToRefreshBaseActivity extends XBaseActivity 
		implements AdapterView.OnItemClickListener,
				AbsListView.OnScrollListener,XEndlessAdapter.OnLoadMoreListener,GridAdapterWrapper.OnGridItemClickListener{
	
	/**
	 * Copied into each instance when its fields are set, so a later change only affects activities
	 * created afterwards; XPullToRefreshActivity uses it as the delay before the first automatic
	 * refresh.
	 */
	public static long CreateRefreshDelayTime_Default = 200L;
	
	public static boolean UseDefaultAnimation;
	/**
	 * Both statics seed per-instance fields when the activity is constructed.
	 */
	public static boolean HideViewFirstLoad = false;
	
	protected XEndlessAdapter mEndlessAdapter;
	
	protected XHttpPagination mHttpPagination;
	
	protected View mViewFooter;
	
	protected boolean mIsCreateRefresh = true;
	/**
	 * Cleared after the first successful refresh event; from then on a failed refresh marks the
	 * endless adapter as failed and the overlay is not shown.
	 */
	protected boolean mIsHideViewFirstLoad = HideViewFirstLoad;//第一次加载失败会显示失败界面
	protected boolean mIsScrollToFirstItemWhenClickTitle = true;
	protected boolean mIsUseDefaultAnimation = UseDefaultAnimation;
	protected long 	mCreateRefreshDelayTime = CreateRefreshDelayTime_Default;
	/**
	 * Keys and values are the same code; only membership is tested, through get with a default of
	 * -1.
	 */
	protected SparseIntArray mBindRefreshEventCodes;
	
	/**
	 * A refresh may consist of several events; completeRefresh runs only once all of them have
	 * ended.
	 */
	private List<Event> mCurrentRefreshEvents = new ArrayList<Event>();
	/**
	 * Only the latest load event is tracked, so pushing another one replaces it and the end of the
	 * older one is no longer matched here.
	 */
	private Event mCurrentLoadEvent;
	
	private boolean mIsShowNoResultView = false;
	private int mNoResultTextId;
	private View mViewFail;
	private View mViewNoResult;
	private TextView mTextViewNoResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewFooter = getLayoutInflater().inflate(R.layout.footer_pulltorefresh, null);
		// A value above 1 selects the grid path; for example, 3 wraps the adapter in three
		// columns, while 0 or 1 keeps a plain list.
		int colum = onUseGrid();
		if(colum > 1){
			GridAdapterWrapper adapter = new GridAdapterWrapper(onCreateAdapter(), colum);
			adapter.setOnGridItemClickListener(this);
			onConfigGridAdapterWrapper(adapter);
			
			mEndlessAdapter = onCreateEndlessAdapter(adapter);
		}else{
			mEndlessAdapter = onCreateEndlessAdapter(onCreateAdapter());
		}
		mEndlessAdapter.setOnLoadMoreListener(this);
		// Stays hidden until a refresh event returns pagination saying there are more pages.
		mEndlessAdapter.hideBottomView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Override to supply an XEndlessAdapter subclass; it receives either the grid wrapper or the
	 * raw adapter.
	 */
	protected XEndlessAdapter onCreateEndlessAdapter(ListAdapter wrapped){
		return new XEndlessAdapter(this, wrapped);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When the inherited chat-room-bar flag is on, the footer gets 45dp of top padding while
		// the bar is visible and none otherwise, rechecked on each resume.
		if(mIsShowChatRoomBar){
			if(isChatRoomBarVisible()){
				mViewFooter.setPadding(0, SystemUtils.dipToPixel(this, 45), 0, 0);
			}else{
				mViewFooter.setPadding(0, 0, 0, 0);
			}
		}
	}

	protected abstract ListAdapter onCreateAdapter();
	
	protected int onUseGrid(){
		return 0;
	}
	
	protected void onConfigGridAdapterWrapper(GridAdapterWrapper adapter){}
	
	protected abstract void startRefresh();
	
	protected abstract void completeRefresh();
	
	protected void pushEventRefresh(int eventCode,Object...params){
		mCurrentRefreshEvents.add(pushEventNoProgress(eventCode, params));
	}
	
	protected void pushEventLoad(int eventCode,Object...params){
		mCurrentLoadEvent = pushEventNoProgress(eventCode, params);
	}
	
	/**
	 * After registration, the end of any event with this code starts a new refresh, unless that
	 * event is a tracked refresh or load event. Registering the same code twice just overwrites
	 * the entry.
	 */
	protected void bindRefreshEventCode(int eventCode){
		if(mBindRefreshEventCodes == null){
			mBindRefreshEventCodes = new SparseIntArray();
		}
		mBindRefreshEventCodes.put(eventCode, eventCode);
		addAndManageEventListener(eventCode);
	}
	
	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		// remove is true only for a pending refresh event, so refresh matches win over load and
		// bound-code matches. For example, with two refresh events pushed, the first end only runs
		// onOneRefreshEventEnd and the second also runs onRefreshEventEnd.
		if(mCurrentRefreshEvents.remove(event)){
			onOneRefreshEventEnd(event);
			if(mCurrentRefreshEvents.size() == 0){
				onRefreshEventEnd(event);
			}
		}else if(mCurrentLoadEvent != null && event.equals(mCurrentLoadEvent)){
			onBottomLoadEventEnd(event);
		}else if(mBindRefreshEventCodes != null && mBindRefreshEventCodes.get(event.getEventCode(),-1) != -1){
			startRefresh();
		}
	}
	
	protected void onOneRefreshEventEnd(Event event){
		if(event.isSuccess()){
			if(mIsHideViewFirstLoad){
				onFirstLoadSuccess();
				hideFailView();
				mIsHideViewFirstLoad = false;
			}
			
			// Without pagination in the result, paging is treated as finished and the bottom view
			// is hidden.
			XHttpPagination page = event.findReturnParam(XHttpPagination.class);
			if(page != null){	
				mHttpPagination = page;
				mEndlessAdapter.setHasMore(page.hasMore());
			}else{
				mEndlessAdapter.hideBottomView();
			}
			
			// Enabled only by setNoResultTextId.
			if(mIsShowNoResultView){
				onCheckNoResult(event);
			}
		}else{
			onRefreshFail(event);
		}
	}
	
	protected void onFirstLoadSuccess(){}
	
	protected void onRefreshEventEnd(Event event){
		completeRefresh();
	}
	
	protected void onBottomLoadEventEnd(Event event){
		// Called before checking success, so the loading state ends whether the load worked or
		// not.
		mEndlessAdapter.endLoad();
		if(event.isSuccess()){
			XHttpPagination page = event.findReturnParam(XHttpPagination.class);
			// Unlike a refresh, a successful load without pagination leaves the has-more state as
			// it was.
			if(page != null){
				mHttpPagination = page;
				mEndlessAdapter.setHasMore(page.hasMore());
			}
		}else{
			mEndlessAdapter.setLoadFail();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {}
	
	@Override
	public void onGridItemClicked(View v, int position) {}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, such as touch scrolling or a fling, pauses bitmap loading;
		// returning to idle resumes it.
		if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			FinalBitmap.create(this).pauseWork(true);
		}else{
			FinalBitmap.create(this).pauseWork(false);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
	
	protected void onRefreshFail(Event e){
		// Before the first success, a failure shows the full-screen fail overlay; after that, only
		// the endless adapter's fail state is set.
		if(mIsHideViewFirstLoad){
			showFailView();
		}else{
			mEndlessAdapter.setLoadFail();
		}
	}
	
	protected void showFailView(){
		if(mViewFail == null){
			mViewFail = getLayoutInflater().inflate(R.layout.view_fail, null);
			// Height is the screen height minus 50dp, anchored to the bottom, so a 50dp strip at
			// the top stays uncovered.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
					XApplication.getScreenHeight() - SystemUtils.dipToPixel(this, 50));
			lp.gravity = Gravity.BOTTOM;
			
			// Inflated and added only once; later calls just make the existing view visible again.
			addContentView(mViewFail, lp);
		}else{
			mViewFail.setVisibility(View.VISIBLE);
		}
	}
	
	protected void hideFailView(){
		if(mViewFail != null){
			mViewFail.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The text is applied only when the no-result view is first inflated, so a new id takes effect
	 * only if that view has not been created yet.
	 */
	protected void setNoResultTextId(int id){
		mNoResultTextId = id;
		mIsShowNoResultView = true;
	}
	
	protected void onCheckNoResult(Event e){
		if(e.isSuccess()){
			// Only a List return parameter is checked; if there is none, the overlay keeps its
			// current state.
			List<?> list = e.findReturnParam(List.class);
			if(list != null){
				if(list.size() == 0){
					onShowNoResultView();
				}else{
					hideNoResultView();
				}
			}
		}
	}
	
	protected void onShowNoResultView(){
		if(mViewNoResult == null){
			mViewNoResult = LayoutInflater.from(this).inflate(R.layout.view_no_search_result, null);
			mTextViewNoResult = (TextView) mViewNoResult.findViewById(R.id.tv);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
					XApplication.getScreenHeight() - SystemUtils.dipToPixel(this, 50));
			lp.gravity = Gravity.BOTTOM;
			
			mTextViewNoResult.setText(mNoResultTextId);
			addContentView(mViewNoResult, lp);
		}else{
			mViewNoResult.setVisibility(View.VISIBLE);
		}
		
		// Nothing more can be loaded from an empty result, so the load-more footer is hidden as
		// well.
		mEndlessAdapter.hideBottomView();
	}
	
	protected void hideNoResultView(){
		if(mViewNoResult != null){
			mViewNoResult.setVisibility(View.GONE);
		}
	}
	
	protected boolean isNoResultViewVisible(){
		return mViewNoResult != null && mViewNoResult.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Shows one blank placeholder row and reports one more view type than BaseAdapter's default of
	 * 1.
	 */
	protected static class EmptyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Creates a new empty View on each call and ignores convertView.
			return new View(parent.getContext());
		}
		
		@Override
		public int getViewTypeCount() {
			return super.getViewTypeCount() + 1;
		}
	}
}
