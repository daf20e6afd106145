/*
 * Queues per-course downloads of level audio and reports their progress through EventManager
 * events. DownLevel asks for level data, and onEventRunEnd receives it and passes each level to
 * addLevel, which files it in the shared downcourse map. A course's audio downloads are chained
 * one at a time: each finished DOWNLOAD_AUDIO starts the next position in the same level. When a
 * level finishes or any of its audio fails, that level is dropped and the next queued level of the
 * course begins. A new course starts downloading at once, so different courses can run side by
 * side.
 */
package com.garbenor.fangli;

import android.text.TextUtils;

import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.fangli.modle.Level;
import com.garbenor.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FLDownLevelHelper implements EventRunEndListener{

	/**
	 * Keyed by course id; this class never removes entries, so a course whose queue has emptied
	 * stays here with an empty list.
	 */
	public HashMap<String, DownCourse> downcourse = new HashMap<String, FLDownLevelHelper.DownCourse>();  //所有课程的下载集合
	/**
	 * Set by every construction, so the most recently constructed object is the one getInstance
	 * returns.
	 */
	private static FLDownLevelHelper mDownLevelHelper;
	
	/**
	 * The constructor records itself as the shared instance that getInstance() returns.
	 */
	protected FLDownLevelHelper(){
		
		mDownLevelHelper = this;
	
	}
	
	public static FLDownLevelHelper getInstance(){
		
		// The constructor stores itself, so creating the object is enough to fill the field read
		// below.
		if(mDownLevelHelper == null){
			
			new FLDownLevelHelper(); 
		}
		return mDownLevelHelper;
	}
	
	//下载课程
	// Each request carries this helper as its one-shot listener, so the GET_LEVEL loads of the
	// practise and run screens do not queue downloads.
	public void DownLevel(String courseid,String levleid){
		
		// Arg 0 is the course id and arg 1 the level id; an empty level id asks for all levels of
		// the course, as onEventRunEnd shows.
		EventManager.getInstance().pushEventEx(EventCodes.GET_LEVEL, this, courseid,levleid);
	}
	
	/**
	 * downLevels is the queue, and its head is the level whose audio is being fetched; idTolevle
	 * gives lookup by id and the duplicate check.
	 */
	public static class DownCourse {         //正在下载的课程
		
		String courseid;      //课程ID
		List<Level> downLevels;     //该课程所有正在下载的节
		HashMap<String, Level> idTolevle;    //levleid to level

		
		public DownCourse(String id){
			
			courseid = id;
			 downLevels = new ArrayList<Level>();
			 idTolevle =  new HashMap<String, Level>();
		
		}
		
		/**
		 * Ignores a different course id or a null level, and does not check for duplicates itself;
		 * the outer addLevel does that through idTolevle.
		 */
		public void addLevel(String courseid,Level level){
			
			if(this.courseid.equals(courseid)){
				
				if(level != null){
					
					downLevels.add(level);
					idTolevle.put(level.getLevel_id(), level);	
				}
			}
		}
		
		/**
		 * List.remove(Object) drops only the first element equal to the level.
		 */
		public void deleteLevel(String courseid,Level levle){
			
			if(this.courseid.equals(courseid)){
				
				if(levle != null){
					
					downLevels.remove(levle);
					idTolevle.remove(levle.getLevel_id());
				}
			}
		}
	}
	
	//获取某课程的所有下载节
	public List<Level> GetDowningCourseAllLevel(String courseid){
		// Returns the course's own queue list rather than a copy, or null when the course is not
		// in the map.
		List<Level> temp = null;
		if(downcourse.containsKey(courseid)){
			DownCourse course  =  downcourse.get(courseid);
			if(course.downLevels != null){
				temp = course.downLevels;
			}
		}
		return temp;
	}
	
	//下载音频
	protected void downAudio(String url,String localpath,String courseid,String levleid,int position){
		
		// Argument slots match what onEventRunEnd reads: 0 url, 5 course id, 6 level id, 7
		// position; slots 2 to 4 are left null.
		EventManager.getInstance().pushEventEx(EventCodes.DOWNLOAD_AUDIO, this, url,localpath,null,null,null,courseid,levleid,position);
	}
	
	//添加节到集合
	protected boolean addLevel(String courseid,String levleid,Level level){
		
		// The level and its content list must be non-null. Returns false only when the level is
		// already queued; an empty level fires LEVEL_DOWNLOAD_FAILED but still returns true.
		boolean result = false;
		
		if(level.getContent_list().size() == 0){
			
			EventManager.getInstance().runEvent(EventCodes.LEVEL_DOWNLOAD_FAILED,courseid,levleid);
			result = true;
		}else {
			if(downcourse.containsKey(courseid)){   //有此课程的集合
				
				DownCourse course = downcourse.get(courseid);
				if(!course.idTolevle.containsKey(levleid)){   //判断是否已经在下载中
					
					// When the queue is not empty, the head level's chain will reach this level
					// later, so no download starts here.
					if(course.downLevels.size() == 0){    //如果没有下载任务，先下载第一个音频
						
						downAudio(level.getContent_list().get(0).getRadio(), AudioPaths.courseAudioPath(course.courseid, level.getLevel_id(), level.getContent_list().get(0).getRadio()), course.courseid, level.getLevel_id(), 0);
					}
					course.addLevel(courseid, level);
					result = true;
				}
				
			}else{   //没有此课程集合
		
				DownCourse course = new DownCourse(courseid);
				// A new course has no running chain, so its first audio starts at position 0 right
				// away.
				downAudio(level.getContent_list().get(0).getRadio(), AudioPaths.courseAudioPath(course.courseid, level.getLevel_id(), level.getContent_list().get(0).getRadio()), course.courseid, level.getLevel_id(), 0);
				course.addLevel(courseid, level);
				
				downcourse.put(courseid, course);
				result = true;
			}
		}
		return result;
	}
	
	//添加节到下载列表失败
	protected void addLevleToDownListFaile(String courseid,String levleid,boolean netfail){
		
		// netfail is true when the GET_LEVEL request failed and false when the level was already
		// queued.
		EventManager.getInstance().runEvent(EventCodes.LEVEL_DOWNLOAD_RESULT,courseid,levleid,netfail);
	}
	
	protected void addLevleToDownListSuccess(String courseid,String levleid){
		
	}
	
	//下载节失败
	protected void downLevleFail(String courseid,String levleid){
		
		EventManager.getInstance().runEvent(EventCodes.LEVEL_DOWNLOAD_STOPPED,courseid,levleid);
	}
	
	
	
	//下载节成功
	protected void downLevleSuccess(Level levle,String courseid,String levleid){
		
		levle.setContent_list(levle.getContent_list());
		List<Level> temp = new ArrayList<Level>();
		temp.add(levle);
		// SAVE_LEVEL_LIST takes a list, so the single level is wrapped in a one-element list.
		EventManager.getInstance().runEvent(EventCodes.SAVE_LEVEL_LIST,temp,courseid); //保存已下载节
		EventManager.getInstance().runEvent(EventCodes.LEVEL_DOWNLOAD_FINISHED,courseid,levleid,levle);
	}
	
	//下载音频失败
	protected void downAudioFaile(String courseid,String levleid,String url){
		
		// One failed audio aborts the whole level: the files at every content entry's path are
		// deleted, the level is dropped, and the course moves on.
		if(downcourse.containsKey(courseid)){   //有此课程的集合
			
			DownCourse course = downcourse.get(courseid);
			if(course.idTolevle.containsKey(levleid)){
				
				Level level = course.idTolevle.get(levleid);
				for(Level.Content_List data : level.getContent_list()){
					
					FileUtils.deleteFile(AudioPaths.courseAudioPath(courseid, levleid, data.getRadio()));
				}
				
				course.deleteLevel(courseid, level);   //从任务组中删除
				
				downLevleFail(courseid, levleid);  //返回页面
				
				if(course.downLevels.size() >0){    //下载本课程的下一节内容
					
					Level _level = course.downLevels.get(0);
					downAudio(_level.getContent_list().get(0).getRadio(), AudioPaths.courseAudioPath(course.courseid, _level.getLevel_id(),_level.getContent_list().get(0).getRadio()), course.courseid, _level.getLevel_id(),0);
				}
			}
		}
	}
	
	//下载音频成功
	protected void downAudioSuccess(String courseid,String levleid,String url,int position){
		
		if(downcourse.containsKey(courseid)){   //有此课程的集合
			
			DownCourse course = downcourse.get(courseid);
			if(course.idTolevle.containsKey(levleid)){
				
				Level level = course.idTolevle.get(levleid);
				
				// Example: 4 entries and position 0 finished gives 4 > 1, so progress is 1*100/4 =
				// 25 and position 1 is fetched. At position 3, 4 > 4 fails and the level is done.
				// Integer division means 3 entries report 33 and 66, and 100 is never sent from
				// here.
				if(level.getContent_list().size() > (position + 1)){  //该节还有下一个音频未下载
					
					persentChanged(courseid, level.getLevel_id(), ((position + 1) * 100) / level.getContent_list().size());
					downAudio(level.getContent_list().get(position + 1).getRadio(), AudioPaths.courseAudioPath(course.courseid, level.getLevel_id(),level.getContent_list().get(position + 1).getRadio()), course.courseid, level.getLevel_id(),position + 1);
				}else {  //该节内容都下载完成；
					
					downLevleSuccess(level,courseid,levleid);
					course.deleteLevel(courseid, level);   //从任务组中删除
					
					if(course.downLevels.size() >0){    //下载本课程的下一节内容
						
						Level _level = course.downLevels.get(0);
						downAudio(_level.getContent_list().get(0).getRadio(), AudioPaths.courseAudioPath(course.courseid, _level.getLevel_id(),_level.getContent_list().get(0).getRadio()), course.courseid, _level.getLevel_id(),0);
					}
				}
			}
		}
	}
	
	//下载进度变化
	protected void persentChanged(String courseid, String levleid, int persent){
		
		if(downcourse.containsKey(courseid)){   //有此课程的集合
			
			DownCourse course = downcourse.get(courseid);
			if(course.idTolevle.containsKey(levleid)){
				
				Level level = course.idTolevle.get(levleid);
				level.persent = persent;
			}
		}
		
		// The progress event fires even when the course or level is not found, in which case no
		// stored percent is updated.
		EventManager.getInstance().runEvent(EventCodes.LEVEL_DOWNLOAD_PROGRESS, courseid, levleid, persent);
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		
		if(event.getCode() == EventCodes.GET_LEVEL){    //下载课程的某一节或全部节
			
			String courseid = (String)event.getArg(0);
			String levleid = (String)event.getArg(1);
			if(event.isSuccess()){
				
				// A non-empty level id means the value is one Level; an empty one means a List of
				// the course's levels.
				if(!TextUtils.isEmpty(levleid)){
					
					Level res = (Level)event.getValueAt(0);
					if(addLevel(courseid, levleid, res)){
						
						addLevleToDownListSuccess(courseid, levleid);
					}else{
						
						addLevleToDownListFaile(courseid, levleid,false);
					}
				}else {
					
					List<Level> res = (List<Level>)event.getValueAt(0);
					
					//过滤已下载的节
					EventMessage erl = EventManager.getInstance().runEvent(EventCodes.GET_DOWNLOADED_LEVELS,courseid);
					List<Level> downed = (List<Level>)erl.getValueAt(0);
					if(downed != null){
						
						for(Level l : downed){
							
							// Only downloaded levels that have a content list count as already
							// downloaded.
							if(l.getContent_list() != null){
								
								for(Level level : res){
									
									if(level.getLevel_id().equals(l.getLevel_id())){
										
										res.remove(level);
										// Leaving the loop right after removing avoids iterating
										// on a list changed during the for-each, which would throw
										// ConcurrentModificationException.
										break;
									}
								}
							}
						}
					}
					
					for(Level level : res){
						
						if(addLevel(courseid, level.getLevel_id(), level)){
							
							addLevleToDownListSuccess(courseid, levleid);
						}else{
							
							addLevleToDownListFaile(courseid, levleid,false);
						}
					}
				}
			}else {
				
				// Reaching here means the GET_LEVEL request itself failed, so netfail is true.
				addLevleToDownListFaile(courseid, levleid,true);
			}
		}else if(event.getCode() == EventCodes.DOWNLOAD_AUDIO){   //下载课程的某一个音频
			
			String url = (String)event.getArg(0);
			String courseid = (String)event.getArg(5);
			String levleid = (String)event.getArg(6);
			// Audio events without a position, course id or level id are ignored.
			if(event.getArg(7) != null){
				
				int position = (Integer)event.getArg(7);
				if(!TextUtils.isEmpty(courseid) && !TextUtils.isEmpty(levleid)){
					
					if(event.isSuccess()){
						
						downAudioSuccess(courseid, levleid, url, position);
					}else {
						
						downAudioFaile(courseid, levleid, url);
					}
				}
			}
		}
	}
}
