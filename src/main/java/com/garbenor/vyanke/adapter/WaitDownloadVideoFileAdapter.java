/*
 * Lists videos waiting in the download queue, each with a cancel control and a stop control.
 * Cancel asks for confirmation in a dialog and then drops the matching queue entry. Stop records
 * the video in the not-completed table so it can be resumed later, then drops it from the queue.
 * Row N maps to queue index N + 1, which leaves the head, the entry the download chain works on,
 * untouched.
 */
package com.garbenor.vyanke.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.util.Logger;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.sqliteUtil.DBHelperNotCompleted2VideoList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaitDownloadVideoFileAdapter extends BaseAdapter {
	
	Context mContext ;
	
	private TextView fileName;
	private ImageView deleteWaitDownload,stopWaitDownload;
	
	private List list = new ArrayList();
	
	String userId;
	//缓存未完成视频列表数据库
	DBHelperNotCompleted2VideoList notCompleted2VideoList;
	
	public WaitDownloadVideoFileAdapter(Context ctx , List list){
		this.mContext = ctx;
		this.list = list;
		SharedPreferences sp=mContext.getSharedPreferences("userAndPass",Context.MODE_PRIVATE);
		userId=sp.getString("user", null);
		notCompleted2VideoList=new DBHelperNotCompleted2VideoList(ctx);
	}
	
	/**
	 * Builds a name from the current time in milliseconds, e.g. 1000 gives "1000.vyv"; two calls
	 * within the same millisecond return the same name.
	 */
	private  String getFileName() {
	    Date date = new Date();
	    long time = date.getTime();
	    return time + ".vyv";
	}
 
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.download_waiting_item, null);
		}
		
		//待下载列表
		fileName = (TextView) convertView.findViewById(R.id.file_name);
		//删除待下载视频
		deleteWaitDownload = (ImageView) convertView.findViewById(R.id.delete_goon_download);
		
		// Declared final so that both click listeners act on this row's video even after the
		// widget fields are rebound to another row.
		final WebCourse2Video video = (WebCourse2Video)list.get(position);
		fileName.setText(video.getName());
		
		
		
		deleteWaitDownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
				builder.setTitle("取消待下载视频");
				// Only the positive button removes anything; the cancel button has a null
				// listener, which just dismisses the dialog.
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//将该视频删除
								Courseware2VideoAdapter.gradeHaveVideo.remove(position + 1);
								

							}
						});
				builder.setNegativeButton(R.string.cancel,null);
				builder.show();
				
				
				
			}
		});
		
		stopWaitDownload =  (ImageView) convertView.findViewById(R.id.stop_goon_download);
		stopWaitDownload.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				// Seven-field row in the order insertTable receives elsewhere in this document,
				// keyed here by the video's id, with its name in both name slots.
				String[] insertDataDownloadNo = new String[] {
						video.getParentCourseId(),
						video.getId() + "",
						userId,
						video.getName(),
						video.getName(),
						video.getVideoPath(), video.getImage() };
				Logger.d("test", "course2Video.getName()=download=>"+video.getName());

				// 存入到未缓存完成列表
				notCompleted2VideoList
						.insertTable(insertDataDownloadNo);
				//待下载列表删除该视频
				Courseware2VideoAdapter.gradeHaveVideo.remove(position + 1);
				
			}
		});
		
		return convertView;
	}

}
