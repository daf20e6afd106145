/*
 * Lists videos whose caching did not finish and lets the user resume each one. It also drives the
 * sequential download queue held in Courseware2VideoAdapter.gradeHaveVideo. downloadQueuedVideos
 * acts only while the application's state map is empty and starts a DownFileTask for the head of
 * the queue. On either completion callback it clears the map, records the result in one of two
 * SQLite tables, drops the head and calls itself for the next entry. The resume button feeds this
 * chain by adding to the queue and starting the chain when the queue was empty.
 */
package com.garbenor.vyanke.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.downloadhelper.DownFileTask;
import com.garbenor.vyanke.downloadhelper.isLoadDataVideoListener;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;
import com.garbenor.vyanke.sqliteUtil.DBHelperNotCompleted2VideoList;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("InflateParams")
public class VideoNOCompleteAdapter extends BaseAdapter{

	Context context;
	/**
	 * The application-wide state map, fetched on each downloadQueuedVideos call and handed to
	 * DownFileTask. An empty map is the condition for starting a download, and both callbacks
	 * clear it.
	 */
	Map<String, String> fileMap;
	List getData;
	private LayoutInflater layoutInflater;
	/**
	 * Read from the "user" key of the "userAndPass" preferences; it is null when nothing is
	 * stored.
	 */
	String userId;
	//缓存视频数据库
	DBHelperCacheManager2VideoList cacheManager2VideoList;
	//未完成缓存数据库
	DBHelperNotCompleted2VideoList notCompleted2VideoList;
	
	//SD卡下的视频缓存目录
	private String savePathString = Environment
			.getExternalStorageDirectory() + "/vyanke_DownFile2/";
	//文件名称
	private TextView downloadNocompleteTV;
	//重新获取按钮
	private ImageView downloadGoonTV;
	
	public VideoNOCompleteAdapter(Context context, List getData) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.getData = getData;
		SharedPreferences sp = context
				.getSharedPreferences("userAndPass",Context.MODE_PRIVATE);
		userId=sp.getString("user", null);
		cacheManager2VideoList=new DBHelperCacheManager2VideoList(context);
		notCompleted2VideoList=new DBHelperNotCompleted2VideoList(context);
	}
	//缓存未完成列表中视频
	public void downloadQueuedVideos(final WebCourse2Video course2Video){

		// The context must be an Activity whose Application is an FLApplication, or these casts
		// throw ClassCastException.
		fileMap = ((FLApplication) ((Activity) context)
				.getApplication()).getStateMap();

		// Returns without doing any work while the map holds entries; the queue then advances only
		// from the running task's callbacks.
		if (fileMap.size() == 0) {
			if (Courseware2VideoAdapter.gradeHaveVideo.size() > 0) {
				// 判断文件夹是否存在，不存在则创建
				File fileDir = new File(savePathString);
				if (!fileDir.exists()) {
					fileDir.mkdir();
				}

				// 判断该用户是否下载过指定视频
				String[] queryDataCount = new String[] { course2Video.getParentCourseId(),
						userId,
						"@" +Courseware2VideoAdapter.gradeHaveVideo.get(0).getWebId() };

				// Skips the download when this course, user and "@"-prefixed web id is already in
				// the cached table; the queue head is then removed and the next one is tried.
				if (cacheManager2VideoList.queryCountVideo(queryDataCount) == 0) {

					// A one-thread executor runs the task; calling shutdown right after submission
					// refuses new tasks but lets the submitted one run to completion.
					ExecutorService singleThreadExecutor = Executors
							.newSingleThreadExecutor();
					// The file name and URL come from the head of the queue; course2Video supplies
					// only the parent course id used in the keys.
					DownFileTask downFileTask = new DownFileTask(
							context,
							savePathString,
							Courseware2VideoAdapter.gradeHaveVideo.get(0)
									.getNativeFileName(), fileMap); 
					downFileTask
							.executeOnExecutor(
									singleThreadExecutor,
									Courseware2VideoAdapter.gradeHaveVideo.get(0)
											.getVideoPath());
					singleThreadExecutor.shutdown();

					Toast.makeText(context, "开始缓存视频", Toast.LENGTH_SHORT).show();

					downFileTask
							.setLoadDataVideoComplete(new isLoadDataVideoListener() {

								@Override
								public void loadComplete() {

									Toast.makeText(context, "缓存完成", Toast.LENGTH_SHORT)
											.show();
									
									// Clearing the map here lets the recursive call below pass the
									// empty-map check.
									fileMap.clear();
									
									if ((Courseware2VideoAdapter.gradeHaveVideo != null)
											&& (Courseware2VideoAdapter.gradeHaveVideo
													.size() > 0)) {
										// Row for the cached table: parent course id, web id with
										// a leading "@", "0", user id, name, local file name and
										// image, matching the key queried above.
										String[] insertDataDownloadUpdate = new String[] {course2Video.getParentCourseId(),
												"@" +Courseware2VideoAdapter.gradeHaveVideo
														.get(0).getWebId(),
												"0",
												userId,
												Courseware2VideoAdapter.gradeHaveVideo.get(0).getName(),
												Courseware2VideoAdapter.gradeHaveVideo
														.get(0).getNativeFileName(),
												Courseware2VideoAdapter.gradeHaveVideo.get(0)
														.getImage() };

										// 存入到已缓存课程列表中
										cacheManager2VideoList
												.insertTableUpdateTime(insertDataDownloadUpdate);
										
										// 缓存完成后，将该课程的名称从缓存列表中删除
										Courseware2VideoAdapter.gradeHaveVideo.remove(0);
										// Recursing on the new head keeps the chain going; e.g.
										// with three queued videos, each completion removes one
										// and starts the next until the list is empty.
										if (Courseware2VideoAdapter.gradeHaveVideo
												.size() > 0) {
											downloadQueuedVideos(Courseware2VideoAdapter.gradeHaveVideo
													.get(0));
										}
									}

								}

								@Override
								public void loadComplete(boolean loadSuccess) {

									try {
										Toast.makeText(
												context,
												"缓存未完成,可在未完成列表中继续缓存",
												Toast.LENGTH_SHORT).show();

										fileMap.clear();
	
											String[] insertDataDownloadNo = new String[] {
													course2Video.getParentCourseId(),
													Courseware2VideoAdapter.gradeHaveVideo
															.get(0).getWebId()+"",
													userId,
													Courseware2VideoAdapter.gradeHaveVideo.get(0).getName(),
													Courseware2VideoAdapter.gradeHaveVideo.get(0).getNativeFileName(),
													Courseware2VideoAdapter.gradeHaveVideo.get(0).getVideoPath(), 
													Courseware2VideoAdapter.gradeHaveVideo.get(0).getImage() };

											// 存入到未缓存完成列表
											notCompleted2VideoList
													.insertTable(insertDataDownloadNo);

											Courseware2VideoAdapter.gradeHaveVideo
											.remove(0);
											if (Courseware2VideoAdapter.gradeHaveVideo
													.size() > 0) {
												downloadQueuedVideos(Courseware2VideoAdapter.gradeHaveVideo
														.get(0));
											}
										
									} catch (Exception e) {

									}

								}

							});
				} else {
					// Already cached for this course and user, so the head is dropped without a
					// download and the next entry is tried at once.
					Courseware2VideoAdapter.gradeHaveVideo.remove(0);
					if (Courseware2VideoAdapter.gradeHaveVideo.size() > 0) {
						downloadQueuedVideos(Courseware2VideoAdapter.gradeHaveVideo.get(0));
					}
				}

			}
		}

	}

	@Override
	public int getCount() {
		return getData.size();
	}

	@Override
	public Object getItem(int position) {
		return getData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.vedio_nocomplete_list_name,
				null);
		downloadNocompleteTV = (TextView) view
				.findViewById(R.id.download_nocomplete_name);
		downloadGoonTV = (ImageView) view.findViewById(R.id.download_goon);
		downloadNocompleteTV.setText(((WebCourse2Video)getData.get(position)).getName());
		downloadGoonTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 将该课程添加到缓存队列开始缓存
				Courseware2VideoAdapter.gradeHaveVideo
						.add((WebCourse2Video)getData.get(position));

				// A size of 1 after adding means the queue was empty and no chain is running, so
				// this call starts one; otherwise the entry waits for the callbacks of earlier
				// downloads.
				if (Courseware2VideoAdapter.gradeHaveVideo.size() == 1) {
					downloadQueuedVideos((WebCourse2Video)getData.get(position));
				}
				//从未完成列表中删除
				String[] deleteWhere = new String[] {((WebCourse2Video)getData.get(position)).getWebId(),
						userId };
				// The row leaves the not-completed table (matched by web id and user) and this
				// adapter's list before any download result; a new failure re-inserts it through
				// the failure callback.
				notCompleted2VideoList.deleteVideoById(deleteWhere);
				
				getData.remove(position);
				notifyDataSetChanged();
			}
		});
		return view;
	}

}
