/*
 * Shows the levels of one course, named by the courseid intent extra, and tracks each level's
 * download state in its row. onCreate requests GET_LEVEL_LIST and subscribes to the download
 * events. When the list arrives, onEventRunEnd fills levelMap, merges in downloads that are
 * running or already saved, and hands the list to the adapter. If fetching fails, the levels saved
 * as downloaded are used instead. Later download events look up the Level in levelMap by id,
 * change its flags in place and refresh the adapter. A nextlevelid extra that names a loaded level
 * has its download started as soon as the list arrives.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.FLDownLevelHelper;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.modle.Level;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.DensityUtils;

import java.util.HashMap;
import java.util.List;

public class LevelListActivity extends BaseActivity implements ViewHolderFactory{

	private ListView listView;
	ViewFactoryAdapter adapter;
	
	String courseId;
	
	private String nextLevelId;//下一关
	int nextSort = 1;//可以开始学习的
	/**
	 * Maps level id to the Level shown in the list; download events for ids not in this map are
	 * ignored.
	 */
	private HashMap levelMap = new HashMap();
	
	/**
	 * Opens the level list for a course without starting any download.
	 */
	public static void start(Activity activity , String courseId){
		Intent it = new Intent(activity , LevelListActivity.class);
		it.putExtra("courseid", courseId);
		activity.startActivity(it);
	}
	
	/**
	 * If nextLevelId matches a level in the fetched list, that level's download starts once the
	 * list loads.
	 */
	public static void start(Activity activity , String courseId , String nextLevelId){
		Intent it = new Intent(activity , LevelListActivity.class);
		it.putExtra("courseid", courseId);
		it.putExtra("nextlevelid", nextLevelId);
		activity.startActivity(it);
	}
	@Override
	public BaseHolder createHolder(View convertView) {
		return new LevelViewHolder(this, convertView);
	}
	
	/**
	 * The courseId check drops events for other courses; it relies on courseId being non-empty,
	 * which onCreate ensures before it registers any listener.
	 */
	protected void onDownloadStopped(String classid , String levelid){
		if(courseId.equals(classid) && levelMap.containsKey(levelid)){
			Level level = (Level) levelMap.get(levelid);
			level.downing = false;
			ToastUtils.showToast(getString(R.string.toast_downlevelfail , level.getTitle()));
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void onDownloadProgress(String classid , String levelid , int persent){
		if(courseId.equals(classid) && levelMap.containsKey(levelid)){
			Level level = (Level) levelMap.get(levelid);
			level.persent = persent;
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void onDownloadFinished(String classid , String levelid , Level level){
		if(courseId.equals(classid) && levelMap.containsKey(levelid)){
			
			Level mlevel = (Level) levelMap.get(levelid);
			mlevel.downing = false;
			mlevel.hasedowned = true;
			  // Takes the content list from the Level carried by the event, so the Level in this
			  // list holds the downloaded content.
			  mlevel.setContent_list(level.getContent_list());
			
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void onDownloadResult(String classid , String levelid , boolean result){
		if(courseId.equals(classid) && levelMap.containsKey(levelid)){
			Level level = (Level) levelMap.get(levelid);
			level.downing = false;
			adapter.notifyDataSetChanged();
			
			// Either way downing has already been cleared; result only chooses which of two toast
			// strings is shown.
			if(result){
				ToastUtils.showToast(getString(R.string.toast_downlevelfail , level.getTitle()));
			}else{
				ToastUtils.showToast(getString(R.string.toast_adddownlistfail, level.getTitle()));
			}
			
		}
	}
	
	
	@Override
	public View createView() {
		return LayoutInflater.from(this).inflate(R.layout.level_list_item, null);
	}

	@Override
	public boolean canReuse(View convertView) {
		return convertView == null;
	}
	

	/**
	 * Set in onCreate to 70 dp converted to pixels for this device.
	 */
	int pixelOffset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY" ,getClass().getName());
		
		// Without a non-empty course id the activity finishes right after super.onCreate, so none
		// of the views or listeners are set up.
		if(getIntent().hasExtra("courseid")){
			courseId = getIntent().getStringExtra("courseid");
		}
		if(TextUtils.isEmpty(courseId)){
			super.onCreate(savedInstanceState);
			finish();
		}else{
			
			if(getIntent().hasExtra("nextlevelid")){
				nextLevelId =  getIntent().getStringExtra("nextlevelid");
			}
			
			super.onCreate(savedInstanceState);
			
			listView = (ListView) findViewById(R.id.lvList);
			adapter = new ViewFactoryAdapter();
			adapter.setViewFactory(this);
			listView.setAdapter(adapter);
			
			// The list comes back asynchronously through onEventRunEnd with code GET_LEVEL_LIST,
			// which also dismisses the progress dialog shown below.
			pushEvent(EventCodes.GET_LEVEL_LIST, courseId);
			
			addAndManageEventListener(EventCodes.LEVEL_DOWNLOAD_RESULT);
			addAndManageEventListener(EventCodes.LEVEL_DOWNLOAD_STOPPED);
			addAndManageEventListener(EventCodes.LEVEL_DOWNLOAD_FINISHED);
			addAndManageEventListener(EventCodes.LEVEL_DOWNLOAD_PROGRESS);
			addAndManageEventListener(EventCodes.LEVEL_DOWNLOAD_FAILED);
			// LEVEL_LIST_CHANGED makes onEventRunEnd request the whole list again.
			addAndManageEventListener(EventCodes.LEVEL_LIST_CHANGED);
			
			showXProgressDialog();
			
			pixelOffset = DensityUtils.dipToPixel(this, 70);
		}
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if(event.getCode() == EventCodes.GET_LEVEL_LIST){
			if(event.isSuccess()){
				// Value 0 holds the fetched levels; each goes into levelMap keyed by level id,
				// replacing any earlier entry with the same id.
				List<Level> list = (List<Level>) event.getValueAt(0);
				for(Level item : list){
					levelMap.put(item.getLevel_id(), item);
					// nextSort becomes one past the highest sort among done levels; for example,
					// done levels with sort 2 and then 5 raise it to 3 and then 6.
					if(item.getIsdo() && nextSort <= item.getSort()){
						nextSort = item.getSort() + 1;
					}
				}
				
				// Must run after levelMap is filled, because restoreDownloadState does nothing
				// while the map is empty.
				restoreDownloadState();
				
			   // The fetched levels carry no local download data. The downloaded levels, read
			   // synchronously, set hasedowned and supply content lists, but only for ids in the
			   // fetched list that have content.
			   EventMessage e = mEventManager.sendEventSync(EventCodes.GET_DOWNLOADED_LEVELS, courseId);
			   List<Level> downloadList = (List<Level>) e.getValueAt(0);
			   if(downloadList != null){
				   for(Level l : downloadList){
					   if(levelMap.containsKey(l.getLevel_id()) && l.getContent_list() != null){
						   ((Level)levelMap.get(l.getLevel_id())).hasedowned = true;
						   ((Level)levelMap.get(l.getLevel_id())).setContent_list(l.getContent_list());
						}
				   }
			   }
				
				// Stores the fetched list under the course id after the download flags have been
				// merged into it.
				pushEvent(EventCodes.SAVE_LEVEL_LIST , list , courseId);
				
				dismissXProgressDialog();
				adapter.replaceAll(list);
				// Starts the download requested by the nextlevelid extra and shows that level as
				// downloading from 0 percent.
				if(!TextUtils.isEmpty(nextLevelId) && levelMap.containsKey(nextLevelId)){
					
					Level level = (Level) levelMap.get(nextLevelId);
					  FLDownLevelHelper.getInstance().DownLevel(courseId , level.getLevel_id());
					level.downing = true;
					level.persent = 0;
					adapter.notifyDataSetChanged();
					
				}
			}else{
				
				// When fetching fails, the levels saved as downloaded become the whole list;
				// hasedowned is true only for those that have a content list.
				EventMessage e = mEventManager.sendEventSync(EventCodes.GET_DOWNLOADED_LEVELS, courseId);
				  List<Level> list = (List<Level>) e.getValueAt(0);
				  // A null list leaves levelMap empty and skips restoreDownloadState.
				  if(list != null){
					  for(Level item : list){
						  levelMap.put(item.getLevel_id(), item);
						  item.hasedowned = item.getContent_list() != null ;
						  if(item.getIsdo() && nextSort <= item.getSort()){
							  nextSort = item.getSort() + 1;
						  }
						}
					  restoreDownloadState();
				  }
				dismissXProgressDialog();
				adapter.replaceAll(list);
				if(!TextUtils.isEmpty(nextLevelId) && levelMap.containsKey(nextLevelId)){
					
					Level level = (Level) levelMap.get(nextLevelId);
					  FLDownLevelHelper.getInstance().DownLevel(courseId , level.getLevel_id());
					level.downing = true;
					level.persent = 0;
					adapter.notifyDataSetChanged();
					
				}
			}
		}else if(event.getCode() == EventCodes.LEVEL_DOWNLOAD_RESULT){
			// Args 0 and 1 are the course id and level id; arg 2, where present, is cast to the
			// type the handler expects.
			onDownloadResult((String)event.getArg(0) , (String)event.getArg(1),(Boolean)event.getArg(2));
		}else if(event.getCode() == EventCodes.LEVEL_DOWNLOAD_STOPPED){
			onDownloadStopped((String)event.getArg(0) , (String)event.getArg(1));
		}else if(event.getCode() == EventCodes.LEVEL_DOWNLOAD_FINISHED){
			onDownloadFinished((String)event.getArg(0) , (String)event.getArg(1),(Level)event.getArg(2));
		}else if(event.getCode() == EventCodes.LEVEL_DOWNLOAD_PROGRESS){
			onDownloadProgress((String)event.getArg(0) , (String)event.getArg(1),(Integer)event.getArg(2));
		}else if(event.getCode() == EventCodes.LEVEL_DOWNLOAD_FAILED){
			onDownloadFailed((String)event.getArg(0) , (String)event.getArg(1));
		}else if(event.getCode() == EventCodes.LEVEL_LIST_CHANGED){
			pushEvent(EventCodes.GET_LEVEL_LIST, courseId);
		}
	}
	
	// marks levels that are still downloading in the background
	protected void restoreDownloadState() {
		// Levels that FLDownLevelHelper reports as downloading for this course but that are absent
		// from levelMap are skipped; matches take the helper's percent.
		if(levelMap.size() > 0){
			List<Level> downloadingLevel = FLDownLevelHelper.getInstance().GetDowningCourseAllLevel(courseId);
			if(downloadingLevel != null){
				for(Level level : downloadingLevel){
				  	if(levelMap.containsKey(level.getLevel_id())){
				  		Level local = (Level) levelMap.get(level.getLevel_id());
				  		local.downing = true;
				  		local.persent = level.persent;
					}
				}
			}
		}
	}

	/**
	 * Unlike a stop, a failure also clears hasedowned, so the level shows as not downloaded.
	 */
	protected void onDownloadFailed(String classid , String levelid){
		if(courseId.equals(classid) && levelMap.containsKey(levelid)){
			Level level = (Level) levelMap.get(levelid);
			level.downing = false;
			level.hasedowned = false;
			adapter.notifyDataSetChanged();
			
			ToastUtils.showToast(getString(R.string.toast_downlevelnoexit , level.getTitle()));
			
		}
	}
	

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.leftButtonResId = R.string.listencourse_levlelist;
	}
	
}
