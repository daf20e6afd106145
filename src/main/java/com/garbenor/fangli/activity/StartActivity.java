/*
 * Launch screen that shows a start image and, on first run only, a four-page guide. onCreate
 * requests the start image and sets up the pager. After two 1.5 s delays (3 s in all), startpage
 * either opens the main or login screen, posts CHECK_UPDATE and finishes, or on first run shows
 * the guide and clears the first-run flag. A click on the last guide page takes the same exit.
 * onEventRunEnd sets the background from the returned image or a bundled default.
 */
package com.garbenor.fangli.activity;

import android.app.ActivityManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.httprunner.Http_BeginOrQipaoImg;
import com.garbenor.im.ui.BaseActivity;

public class StartActivity extends BaseActivity {
	private ViewPager pager;
	private MyPagerAdapter adapter;
	private FrameLayout frame_layout;
	private Http_BeginOrQipaoImg beginImg;

	/**
	 * Used only for the log line in onCreate; reads the top activity of the most recent task.
	 */
	private String getRunningActivityName(){  
		  
	       return ((ActivityManager) getSystemService(Service.ACTIVITY_SERVICE))
	       .getRunningTasks(1).get(0).topActivity.getClassName();  //获取栈顶Activity的类名
	        
	}      
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		Log.i("info", this.getRunningActivityName()+"----------------引导界面--------------");
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_start);
		
		// The cast passes one null argument instead of a null varargs array.
		pushEvent(EventCodes.HTTP_GetBeginImg, (Object)null);
		pager = (ViewPager) findViewById(R.id.pager);
		frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
		adapter = new MyPagerAdapter();
		pager.setAdapter(adapter);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startpage();
			}
		}, 1500);
		
	}
	
	private void startpage(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!isFirst()){
					if(FLApplication.isCanLogin()){
						MainActivity.start(StartActivity.this);
					}else{
						LoginActivity.start(StartActivity.this);
					}
					EventManager.getInstance().postEvent(EventCodes.CHECK_UPDATE);
					finish();
				}else{
					 pager.setVisibility(View.VISIBLE);
					 // The flag is cleared when the guide appears, so it shows once even if the
					 // user leaves before the last page.
					 setFirst();
				}
				
			}
		}, 1500);
	}
	
	protected boolean isFirst(){
		SharedPreferences  spre = getSharedPreferences("startapp-fljy", MODE_PRIVATE);
		// A missing key means the flag was never cleared, so the first launch reads true.
		return spre.getBoolean("isfirststartapp", true);
	}
	protected void setFirst(){
		SharedPreferences  spre = getSharedPreferences("startapp-fljy", MODE_PRIVATE);
		spre.edit().putBoolean("isfirststartapp", false).commit();
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if(code == 	EventCodes.HTTP_GetBeginImg){
			 // Expects the event to return an Http_BeginOrQipaoImg at index 0; with no result,
			 // the default background is used.
			 beginImg = (Http_BeginOrQipaoImg) event.getValueAt(0);
			 // An empty picurl also falls back to the default.
			 if(beginImg != null && !TextUtils.isEmpty(beginImg.picurl)){
				 CoreApplication.displayImage(frame_layout, beginImg.picurl,R.drawable.strat_page);
			 }else{
				 frame_layout.setBackgroundResource(R.drawable.strat_page);
			 }
			
		}
		
	}
	
	private class MyPagerAdapter extends PagerAdapter implements View.OnClickListener{

		/**
		 * Pages are created once and cached by position. destroyItem only hides them and
		 * instantiateItem shows the cached view again, so each page is added to the container
		 * once.
		 */
		private SparseArray<View> mMapPosToView = new SparseArray<View>();
		
		@Override
		public int getCount() {
			return 4;
		} 

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			mMapPosToView.get(position).setVisibility(View.GONE);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = mMapPosToView.get(position);
			if(v == null){
				v = getView(position);
				mMapPosToView.put(position, v);
				if(v.getParent() == null){
					container.addView(v);
				}
			}
			
			// Only the last page (position 3) exits the guide on click; the others get their
			// listener cleared because cached views are reused.
			if(position == getCount() - 1){
				v.setOnClickListener(this);
			}else{
				v.setOnClickListener(null);
			}
			
			v.setVisibility(View.VISIBLE);
			return v;
		}
		
		protected View getView(int nPos){
			ImageView imageView = (ImageView) LayoutInflater.from(StartActivity.this).
				inflate(R.layout.image, null);
			// Positions map to drawables 0 to a, 1 to c, 2 to b and 3 to d; any other position
			// would get a plain inflated image.
			if(nPos ==0){
				imageView.setBackgroundResource(R.drawable.start_page_a);
				}
			
			if(nPos==1){
				imageView.setBackgroundResource(R.drawable.start_page_c);
				}
			if(nPos ==2){
				imageView.setBackgroundResource(R.drawable.start_page_b);
				}
		
			if(nPos ==3){
				imageView.setBackgroundResource(R.drawable.start_page_d);
				}
			
			return imageView;
		}

		@Override
		public void onClick(View v) {
			// Same exit as startpage's non-first-run path.
			if(FLApplication.isCanLogin()){
				MainActivity.start(StartActivity.this);
			}else{
				LoginActivity.start(StartActivity.this);
			}
			EventManager.getInstance().postEvent(EventCodes.CHECK_UPDATE);
			finish();
		}

	}
	
	
}
