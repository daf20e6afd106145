/*
 * Lists a course's WebCourse2Video items, each with a cache button, and runs a process-wide
 * download queue that handles one video at a time. Tapping "缓存" runs a network check and sometimes
 * a confirmation dialog, then flags the row in the static ORDER_SUCCESS array, stamps the video
 * with the course id and appends it to the static gradeHaveVideo queue, starting
 * downloadQueuedVideos if the queue was empty. downloadQueuedVideos starts a DownFileTask for the
 * head of the queue only while the application's state map is empty. Its callbacks record the
 * video in the cached table or the unfinished table, remove the head and call the method again.
 * getView shows "查看" when the cached table holds the video or when the row was queued for this
 * same course, and tapping "查看" opens the cache manager for the course. The queue, the flags and
 * oldMyCourseId are static and outlive any single adapter.
 */
package com.garbenor.vyanke.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolin.xuexibang.broadcast.NetBroadcastReceiver;
import com.zalsaro.util.Logger;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.activity.CacheManagerPackage2VideoActivity;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.downloadhelper.DownFileTask;
import com.garbenor.vyanke.downloadhelper.isLoadDataVideoListener;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;
import com.garbenor.vyanke.sqliteUtil.DBHelperNotCompleted2VideoList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("InflateParams")
public class Courseware2VideoAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Every element must be a WebCourse2Video, because getView and the click handler cast each
	 * element to that type.
	 */
	List getData;
	/**
	 * Read from the "userAndPass" preferences under the key "user", and null when that key is
	 * absent. Only the constructors that take a course id set it.
	 */
	String userId;

	Context myContext;
	/**
	 * A folder directly under the external storage root, created by downloadQueuedVideos when it
	 * is missing.
	 */
	private String savePathString = Environment.getExternalStorageDirectory() + "/vyanke_DownFile2/";
	private TextView courseware2videoName;
	private ImageView courseware2videoIcon;
	private TextView courseware2videoCache;
	private String isPackage = "";// 课程类型
	private DBHelperCacheManager2PackageAndCourseList packageAndCourseList;

	private String webCourseGradeId = "";// 课程Id 是包id的时候
	DBHelperNotCompleted2VideoList notCompleted2VideoList;
	/**
	 * This is the application's state map. downloadQueuedVideos starts nothing while it has
	 * entries, and both completion callbacks clear it before moving on to the next video.
	 */
	Map fileMap;
	String myCourseId;// 课程Id
	DBHelperCacheManager2VideoList cacheManager2VideoList;
	/**
	 * Shared FIFO queue whose head is the video being downloaded. The head is removed only in a
	 * completion callback or when it is found already cached.
	 */
	public static List<WebCourse2Video> gradeHaveVideo = new ArrayList<WebCourse2Video>();// 下载课程视频的存储
	/**
	 * Set to the course of the most recent queued click. Checks against it stop other courses from
	 * queuing while items remain, and decide whether the ORDER_SUCCESS flags belong to this list.
	 */
	static String oldMyCourseId = "";// 记录课程id的变化 主要是为了变化的课程和不变的课程进行判断
	/**
	 * Per-position flags for rows queued for caching; getView grows the array when a list has
	 * more rows than it holds.
	 */
	public static boolean[] ORDER_SUCCESS = new boolean[100];// 保存item好的状态

	/*
	 * static方法 为ORDER_SUCCESS进行初始化
	 */
	static {
		for (int i = 0; i < ORDER_SUCCESS.length; i++) {
			ORDER_SUCCESS[i] = false;
		}
	}

	/**
	 * Sets only the context, the inflater, the data and the unfinished-table helper, leaving
	 * myCourseId, userId and cacheManager2VideoList null.
	 */
	public Courseware2VideoAdapter(Context myContext, List data) {
		this.myContext = myContext;
		layoutInflater = LayoutInflater.from(myContext);
		this.getData = data;
		notCompleted2VideoList = new DBHelperNotCompleted2VideoList(this.myContext);
	}

	/**
	 * 三个参数的构造
	 * 
	 * @param myContext
	 *            上下文对象
	 * @param data
	 *            内容数据
	 * @param myCourseId
	 *            课程Id
	 */
	public Courseware2VideoAdapter(Context myContext, List data, String myCourseId) {
		this.myContext = myContext;
		layoutInflater = LayoutInflater.from(myContext);
		this.getData = data;
		this.myCourseId = myCourseId;

		// Flags are cleared only when the course differs from the last queued one and the queue is
		// empty. For example, if course "12" still has a video queued, building the adapter for
		// course "15" keeps the flags, and getView ignores them because oldMyCourseId is not "15".
		if (!oldMyCourseId.equals(myCourseId) && gradeHaveVideo.size() == 0) {// 切换为另一个课程时 将数据重置为false
			for (int i = 0; i < ORDER_SUCCESS.length; i++) {
				ORDER_SUCCESS[i] = false;// 中途切换的时候将数据修改为false
			}
		}

		cacheManager2VideoList = new DBHelperCacheManager2VideoList(this.myContext);

		SharedPreferences contextSharedPreferences = myContext.getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
		userId = contextSharedPreferences.getString("user", null);
		notCompleted2VideoList = new DBHelperNotCompleted2VideoList(this.myContext);
	}

	// 第四个参数为包判断的位置
	public Courseware2VideoAdapter(Context myContext, List data, String myCourseId, String isPackage) {
		this.myContext = myContext;
		layoutInflater = LayoutInflater.from(myContext);
		this.getData = data;
		this.myCourseId = myCourseId;
		this.isPackage = isPackage;

		// Same reset rule as the three-argument constructor, so it runs before any row of this
		// adapter is drawn.
		if (!oldMyCourseId.equals(myCourseId) && gradeHaveVideo.size() == 0) {// 切换为另一个课程时 将数据重置为false
			for (int i = 0; i < ORDER_SUCCESS.length; i++) {
				ORDER_SUCCESS[i] = false;// 中途切换的时候将数据修改为false
			}
		}
		cacheManager2VideoList = new DBHelperCacheManager2VideoList(this.myContext);

		SharedPreferences contextSharedPreferences = myContext.getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
		userId = contextSharedPreferences.getString("user", null);
		packageAndCourseList = new DBHelperCacheManager2PackageAndCourseList(this.myContext);
		notCompleted2VideoList = new DBHelperNotCompleted2VideoList(this.myContext);
	}

	public Courseware2VideoAdapter(Context myContext, List data, String myCourseId, String isPackage, String webCourseGradeId) {
		this.myContext = myContext;
		layoutInflater = LayoutInflater.from(myContext);
		this.getData = data;
		this.myCourseId = myCourseId;
		this.isPackage = isPackage;
		this.webCourseGradeId = webCourseGradeId;
		if (!oldMyCourseId.equals(myCourseId) && gradeHaveVideo.size() == 0) {// 切换为另一个课程时 将数据重置为false
			for (int i = 0; i < ORDER_SUCCESS.length; i++) {
				ORDER_SUCCESS[i] = false;// 中途切换的时候将数据修改为false
			}
		}
		cacheManager2VideoList = new DBHelperCacheManager2VideoList(this.myContext);
		SharedPreferences contextSharedPreferences = myContext.getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
		userId = contextSharedPreferences.getString("user", null);
		packageAndCourseList = new DBHelperCacheManager2PackageAndCourseList(this.myContext);
		notCompleted2VideoList = new DBHelperNotCompleted2VideoList(this.myContext);
	}

	/**
	 * 依次下载队列中的课程视频 <br>
	 * 
	 * 每次只下载队列中的第一个视频 下载结束后(完成或未完成)将其移出队列 再进入下一个 <br>
	 * 已缓存过的视频不再下载 <br>
	 * 队列的增删通过 remove(0) 和 add() 进行
	 */
	final void downloadQueuedVideos() {

		// 首先获取map开始递归
		fileMap = ((FLApplication) ((Activity) myContext).getApplication()).getStateMap();
		// 只有当前任务结束 才能开始其他任务
		if (fileMap.size() == 0) {
			if (gradeHaveVideo.size() > 0) {

				// 当前目录没有就创建
				File fileDir = new File(savePathString);
				if (!fileDir.exists()) {
					// mkdir creates only the last path segment, which is enough here because the
					// parent is the storage root.
					fileDir.mkdir();
				}
				// The key uses course id, user id and "@" followed by the video id, the same form
				// the success callback writes. For example, video 37 is looked up as "@37".
				String[] selectionArgs = { myCourseId, userId, "@" + ((WebCourse2Video) gradeHaveVideo.get(0)).getId() };

				// 查询当前课程是否在已经缓存的内容中 没有才开始下载
				int videoCache = cacheManager2VideoList.queryCountVideo(selectionArgs);
				// If the head is already cached, it is removed and the next queued item is tried.
				if (videoCache == 0) {
					// A new single-thread executor is created per video and shut down once its task ends.
					ExecutorService downLoadVideoExecutor = Executors.newSingleThreadExecutor();
					// The video name and the shared map go to the task's constructor, and the
					// video path is the only execute argument.
					final DownFileTask downLoad2CourseTask = new DownFileTask(myContext, savePathString, ((WebCourse2Video) gradeHaveVideo.get(0)).getName(), fileMap);
					downLoad2CourseTask.executeOnExecutor(downLoadVideoExecutor, ((WebCourse2Video) gradeHaveVideo.get(0)).getVideoPath());
					// shutdown lets the task already submitted run to its end but takes no more
					// tasks, so the thread ends after this one video.
					downLoadVideoExecutor.shutdown();
					Toast.makeText(myContext, "开始缓存视频", Toast.LENGTH_SHORT).show();
					// 获取最终的执行结果
					downLoad2CourseTask.setLoadDataVideoComplete(new isLoadDataVideoListener() {

						@Override
						public void loadComplete(boolean isHave) {

							if (gradeHaveVideo.size() > 0) {

								// The unfinished path stores the head as course id, the plain id
								// without "@", user id, the name twice, the video path and the
								// image. It then removes the head and continues with the next
								// video.
								Toast.makeText(myContext, "缓存未完成,可在未完成列表中继续缓存", Toast.LENGTH_SHORT).show();
								// The map must be emptied before the recursive call, or
								// downloadQueuedVideos would return without starting the next
								// video.
								fileMap.clear();
								// 将未完成的视频进行存储

								WebCourse2Video video = (WebCourse2Video) gradeHaveVideo.get(0);
								String[] values = { myCourseId, video.getId() + "", userId, video.getName(),
										video.getName(), video.getVideoPath(), video.getImage() };
								Logger.d("test", "getName=缓存完成222=>" + ((WebCourse2Video) gradeHaveVideo.get(0)).getName());
								notCompleted2VideoList.insertTable(values);
								// The head is removed only after its fields have been read into
								// values.
								gradeHaveVideo.remove(0);
								downloadQueuedVideos();

							}

						}

						@Override
						public void loadComplete() {

							Toast.makeText(myContext, "缓存完成", Toast.LENGTH_SHORT).show();
							// Cleared for the same reason as on the unfinished path, so the next
							// queued video can start.
							fileMap.clear();
							if (gradeHaveVideo != null) {
								if (gradeHaveVideo.size() > 0) {
									WebCourse2Video video = (WebCourse2Video) gradeHaveVideo.get(0);
									// Saved with "@" before the id so the lookups in getView and
									// downloadQueuedVideos find it; the same list is filled differently
									// on the unfinished path.
									String[] valuesCourse = { myCourseId, "@" + video.getId(), "0", userId,
											video.getName(), video.getName(), video.getImage() };

									Logger.d("test", "getName=缓存完成111=>" + ((WebCourse2Video) gradeHaveVideo.get(0)).getName());
									cacheManager2VideoList.insertTableUpdateTime(valuesCourse);
									gradeHaveVideo.remove(0);
									downloadQueuedVideos();
								}
							}

						}
					});

				} else {
					// An already cached head is dropped without downloading, and each skipped
					// video adds one recursive call.
					gradeHaveVideo.remove(0);
					downloadQueuedVideos();
				}

			}
		}

	}

	/**
	 * 以系统当前时间作为文件名字
	 */
	private String getFileName() {
		// The name is the current time in epoch milliseconds followed by ".vyv", so two calls
		// within the same millisecond return the same name.
		Date nowTime = new Date();
		// 合成文件名字返回
		return nowTime.getTime() + ".vyv";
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every row is inflated again, so the visibility, colour and text set below always start
		// from the layout's defaults.
		convertView = layoutInflater.inflate(R.layout.layout_courseware2video_item, null);
		courseware2videoName = (TextView) convertView.findViewById(R.id.courseware2video_name);
		courseware2videoIcon = (ImageView) convertView.findViewById(R.id.courseware2video_icon);
		courseware2videoCache = (TextView) convertView.findViewById(R.id.courseware2video_cache);

		courseware2videoName.setText(((WebCourse2Video) (getData.get(position))).getName());
		// 加载图片
		NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
		normalLoadPictrue.getPicture(((WebCourse2Video) getData.get(position)).getImage(), courseware2videoIcon);
		// Rows whose project id is the string "6" hide the cache button. Putting the literal first
		// keeps a null project id from throwing.
		if ("6".equals(((WebCourse2Video) getData.get(position)).getProjectId())) {// 项目为6时 隐藏缓存按钮
			courseware2videoCache.setVisibility(View.GONE);
		}
		// Same key form as downloadQueuedVideos, so a video saved by the success callback is found
		// here.
		String[] selectionArgs = { myCourseId, userId, "@" + ((WebCourse2Video) getData.get(position)).getId() };
		int queryCountVideoCache = cacheManager2VideoList.queryCountVideo(selectionArgs);

		// 已经缓存过的视频 更改操作的状态
		if (queryCountVideoCache >= 1) {
			courseware2videoCache.setBackgroundColor(myContext.getResources().getColor(R.color.courseware_item_bg_blue));// 设置成蓝色的色系
			courseware2videoCache.setText("查看");
		}
		// Arrays.copyOf pads the new slots with false. For example, a 100-flag array with position
		// 130 in a 150-row list grows to 150 flags, and because the array is static every adapter
		// sees the larger array.
		if (position >= ORDER_SUCCESS.length) {
			ORDER_SUCCESS = Arrays.copyOf(ORDER_SUCCESS, Math.max(getData.size(), position + 1));
		}
		// A flag counts only while the last queued course is this one and the queue is not empty.
		// Once the queue drains, rows rely on the database lookup alone.
		if (ORDER_SUCCESS[position] == true && oldMyCourseId.equals(myCourseId) && gradeHaveVideo.size() > 0) {// 当列表隐藏的时候数据进行即时更新
			courseware2videoCache.setBackgroundColor(myContext.getResources().getColor(R.color.courseware_item_bg_blue));// 设置成蓝色的色系
			courseware2videoCache.setText("查看");
		}
		courseware2videoCache.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(final View v) {

				// 获取button的当前状态
				final String buttonText = ((TextView) v).getText().toString();
				// The button's text serves as its state: "缓存" queues the video, "查看" opens the
				// cache manager, and any other text does nothing.
				if ("缓存".equals(buttonText)) {// 只有等于缓存的时候才能缓存

					// While videos from another course are queued, nothing is added, so the queue
					// only ever holds one course.
					if (gradeHaveVideo.size() > 0 && !TextUtils.equals(oldMyCourseId, myCourseId)) {
						Toast.makeText(myContext, "正在缓存其他课程..请等待缓存完成", Toast.LENGTH_SHORT).show();
					} else {// 进行网络状态的判断

						// Type 0 only shows a toast, type 4 queues the video without asking, and
						// any other type opens a confirmation dialog first.
						if (NetBroadcastReceiver.getNetworkType(myContext) == 4 || NetBroadcastReceiver.getNetworkType(myContext) == 0) {

							if (NetBroadcastReceiver.getNetworkType(myContext) == 0) {// 当为无网络的情况下
								Toast.makeText(myContext, "无网络环境取消流量操作", Toast.LENGTH_SHORT).show();
							} else {
								// The row switches to "查看" straight away, before the download has
								// even started.
								v.setBackgroundColor(myContext.getResources().getColor(R.color.courseware_item_bg_blue));// 设置成蓝色的色系
								((TextView) v).setText("查看");
								// 开始缓存
								ORDER_SUCCESS[position] = true;
								// oldMyCourseId is updated first, so the video gets stamped with
								// this adapter's course id.
								oldMyCourseId = myCourseId;
								WebCourse2Video webCourse2Video = (WebCourse2Video) getData.get(position);
								// 记录视频所属的课程Id
								webCourse2Video.setParentCourseId(oldMyCourseId);
								gradeHaveVideo.add(webCourse2Video);
								// A size of at most one after the add means the queue was empty,
								// so this tap starts the chain. Later taps only append, and the
								// running chain picks their videos up.
								if (gradeHaveVideo.size() <= 1) {// 小于等于1 做开始下载
									downloadQueuedVideos();
								}
							}

						} else {// 否则的时候进行提醒

							AlertDialog.Builder stopLiuLiangOrNo = new AlertDialog.Builder(myContext);
							stopLiuLiangOrNo.setTitle("温馨提示");
							stopLiuLiangOrNo.setMessage("当前网络环境不是wifi网络\n将会花去运营商资费\n请选择^_^");
							// The positive button only shows a toast. The negative button repeats
							// the queuing steps of the type-4 branch.
							stopLiuLiangOrNo.setPositiveButton("取消操作", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Toast.makeText(myContext, "不是wifi网络环境取消流量操作", Toast.LENGTH_SHORT).show();
								}
							});
							stopLiuLiangOrNo.setNegativeButton("继续操作", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									v.setBackgroundColor(myContext.getResources().getColor(R.color.courseware_item_bg_blue));// 设置成蓝色的色系
									((TextView) v).setText("查看");
									// 开始缓存
									ORDER_SUCCESS[position] = true;
									oldMyCourseId = myCourseId;
									WebCourse2Video webCourse2Video = (WebCourse2Video) getData.get(position);
									// 记录视频所属的课程Id
									webCourse2Video.setParentCourseId(oldMyCourseId);
									gradeHaveVideo.add(webCourse2Video);

									if (gradeHaveVideo.size() <= 1) {// 小于等于1 做开始下载
										downloadQueuedVideos();
									}

								}
							});

							stopLiuLiangOrNo.show();
						}

					}

				} else if ("查看".equals(buttonText)) {
					// myCourseId must be a decimal integer string, since Integer.valueOf throws
					// NumberFormatException for anything else, including null.
					CacheManagerPackage2VideoActivity.open((Activity) myContext, Integer.valueOf(myCourseId));
				}

			}
		});
		return convertView;
	}

}
