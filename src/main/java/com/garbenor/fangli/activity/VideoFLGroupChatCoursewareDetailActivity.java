/*
 * Shows one courseware's detail, a recommendation list and a download entry point. start passes
 * the courseware id as an Intent extra and the WebCourse2Video in a static field, which onDestroy
 * clears. onCreate requests GET_COURSEWARE_DETAIL and GET_COURSE_RECOMMEND. onEventRunEnd fills
 * the views from the detail, sets the favourite star, shows the QQ section only when a QQ key
 * exists, and schedules refreshTask for the recommendations. onClick handles favourite, download,
 * the two QQ actions and the two section toggles; download and QQ need detail to have loaded
 * first.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolin.xuexibang.broadcast.NetBroadcastReceiver;
import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.VideoCoursewareDetail;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.CourseRecommendAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoFLGroupChatCoursewareDetailActivity extends BaseActivity implements View.OnClickListener{
	private String coursewareId;
	VideoCoursewareDetail detail;
	CourseRecommendAdapter recommendAdapter;
	ListView recommendList;
	/**
	 * Static so start can hand the object to onCreate; it is shared by every instance and set to
	 * null in onDestroy.
	 */
	static WebCourse2Video courseVideo;
	private String userName;
	private ImageView favoriteIcon;//收藏按钮
	private LinearLayout contentLayout;
	private TextView titleText,courseNameText,knowledgeText,timeText,qqText;
	private LinearLayout qqLayout;
	private Button qqButton;
	private ImageView coverImage;
	private View downloadButton;
	private DBHelperCacheManager2VideoList videoCache;
	
	public static void start(Activity activity, String courseWareId,WebCourse2Video courseVideo1) {
		courseVideo =  courseVideo1;
		Intent intent = new Intent(activity, VideoFLGroupChatCoursewareDetailActivity.class);
		intent.putExtra("coursewareid", courseWareId);
		activity.startActivity(intent);
	}
	
	private void initViews(){
		videoSection = (LinearLayout) findViewById(R.id.fl_video_section);
		videoToggleLayout = (LinearLayout) findViewById(R.id.ll_video_toggle);
		listToggleLayout = (LinearLayout) findViewById(R.id.ll_list_toggle);
		listToggleLayout.setOnClickListener(this);
		videoToggleLayout.setOnClickListener(this);
		videoToggleIcon = (ImageView) findViewById(R.id.iv_video_toggle_icon);
		listToggleIcon = (ImageView) findViewById(R.id.iv_list_toggle_icon);
		
		favoriteIcon = (ImageView) findViewById(R.id.iv_favorite_icon);
		favoriteIcon.setOnClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
		// Stays hidden until a detail reply succeeds; qqButton and qqText get their listeners only
		// in onEventRunEnd.
		contentLayout.setVisibility(View.INVISIBLE);
		titleText = (TextView) findViewById(R.id.tv_title);
		courseNameText = (TextView) findViewById(R.id.tv_course_name);
		knowledgeText = (TextView) findViewById(R.id.tv_course_key);
		qqLayout = (LinearLayout) findViewById(R.id.ll_qq_container);
		qqText = (TextView) findViewById(R.id.qq_text);
		qqButton = (Button) findViewById(R.id.fl_qq_button);
		coverImage = (ImageView) findViewById(R.id.iv_course_cover);
		timeText = (TextView) findViewById(R.id.tv_course_time);
		downloadButton = findViewById(R.id.fl_dowload_click);
		recommendList = (ListView) findViewById(R.id.list_view);
		recommendList.setOnItemClickListener(new CourseGradeItemClickListener(this));
		downloadButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == favoriteIcon)//加入收藏
			pushEvent(EventCodes.STORE_COURSEWARE, coursewareId);
		else if(v == downloadButton){//点击开始下载
			// Nothing happens until a successful detail reply has set detail.
			if(detail != null){
				if(courseVideo != null){
					// Copies the loaded video path, id and name into the shared courseVideo, so
					// the cache lookup below uses the new web id.
					courseVideo.setVideoPath(detail.getVideo());
					courseVideo.setWebId(detail.getId());//视频ID
					courseVideo.setName(detail.getName());//视频名
					String[] strArgs = {
							courseVideo.getParentCourseId(),userName,courseVideo.getWebId()
					};
					// Counts cached rows for this parent course, user and video id; zero means the
					// video is not cached.
					int videoInCache = videoCache.queryCountVideo(strArgs);
					// 网络类型：4 为wifi，0 为无网络
					if((videoInCache == 0) && (NetBroadcastReceiver.getNetworkType(this) != 4)
							&& (NetBroadcastReceiver.getNetworkType(this) != 0)){
						
						// Reached only for an uncached video on a connected network other than
						// wifi, so playback starts only if the user confirms.
						AlertDialog.Builder builder = new AlertDialog.Builder(this) ;  
						builder.setTitle("温馨提示") ; 
						builder.setMessage("当前网络环境不是wifi网络\n将会花去运营商资费\n请选择^_^") ; 
						// The positive button is the cancel choice and only closes the dialog; the
						// negative button launches the player.
						builder.setPositiveButton("取消操作", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.setNegativeButton("继续操作", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								FLVideoGroupChatActivity.launch(VideoFLGroupChatCoursewareDetailActivity.this, detail.getVideo(),courseVideo);
							}
						});  
						
						builder.show() ;
					}else if((videoInCache == 0) && (NetBroadcastReceiver.getNetworkType(this) == 0)){//无网络状态时消除网络按钮下载
						// For an uncached video while offline, only a toast is shown and nothing
						// is launched.
						Toast.makeText(this, "无网络环境取消流量操作", Toast.LENGTH_SHORT).show();
					}else{
						// A cached video, or any case on wifi, launches without asking.
						FLVideoGroupChatActivity.launch(this, detail.getVideo(),courseVideo);
					}
				}else{
					// Without a courseVideo there is no cache or network check, and the player
					// receives a null courseVideo.
					FLVideoGroupChatActivity.launch(this, detail.getVideo(),courseVideo);
				}
			}
		}else if(v == qqButton){//QQ群绑定
			Intent intent = new Intent();
			// The QQ key is appended to an already URL-encoded query. detail is non-null here,
			// because this listener is attached only after a detail with a non-empty key.
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+detail.getQqkey()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// startActivity throws when no installed app handles the scheme, and the catch turns
			// that into a toast.
			try{
				startActivity(intent);  
			} catch (Exception e){ 
				Toast.makeText(VideoFLGroupChatCoursewareDetailActivity.this, "请检查您的手机上是否安装QQ或\n长按QQ号复制手动添加",Toast.LENGTH_SHORT).show();
				e.printStackTrace(); 
			}
		}else if(v == qqText){
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the QQ number from the loaded detail to the clipboard.
			cm.setText(detail.getQq());
			Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
		}
		else if(v == videoToggleLayout){
			// Flips the flag: expanded shows arrow_down and VISIBLE, collapsed shows arrow_up and
			// GONE. Both sections start expanded.
			videoExpend = videoExpend == true ? false
					: true;
			videoToggleIcon.setImageResource(videoExpend == true ? R.drawable.arrow_down : R.drawable.arrow_up);
			videoSection.setVisibility(videoExpend == true ? View.VISIBLE
					: View.GONE);
		}else if(v == listToggleLayout){
			// Same toggle rule, applied to the recommendation list.
			listExpend = listExpend == true ? false
					: true;
			listToggleIcon.setImageResource(listExpend == true  ? R.drawable.arrow_down : R.drawable.arrow_up);
			recommendList.setVisibility(listExpend == true ? View.VISIBLE
					: View.GONE);
		}
	}
	
	private LinearLayout videoToggleLayout,videoSection,listToggleLayout;
	private ImageView videoToggleIcon,listToggleIcon;
	private boolean videoExpend = true;
	private boolean listExpend = true;
	List recommendations = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		SharedPreferences sp = getSharedPreferences("userAndPass",Context.MODE_PRIVATE);
		userName = sp.getString("user", null);
		videoCache = new DBHelperCacheManager2VideoList(this);
		// userName and videoCache are set and the views bound before the two requests go out,
		// because onEventRunEnd and onClick read them.
		coursewareId = getIntent().getStringExtra("coursewareid");
		initViews();
		pushEvent(EventCodes.GET_COURSEWARE_DETAIL, coursewareId);
		pushEvent(EventCodes.GET_COURSE_RECOMMEND, "");
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.titleTextId = R.string.videocourseware_detail;
		config.layoutId = R.layout.videofl_courseware_detail;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference that start set, after the base teardown.
		courseVideo =  null;
	}

	private int selectedIndex = 0;
	Timer taskTimer = new Timer();
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new CourseRecommendHandler(VideoFLGroupChatCoursewareDetailActivity.this);
	TimerTask refreshTask = new RecommendRefreshTask(VideoFLGroupChatCoursewareDetailActivity.this);
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
			if(eventCode == EventCodes.GET_COURSEWARE_DETAIL){//单课程详情
				if(event.isSuccess()){//单课程详情查询成功
					// The content layout becomes visible only after a successful detail load.
					contentLayout.setVisibility(View.VISIBLE);
					// detail is assigned only on success, so a failed reply keeps any value from
					// an earlier success.
					detail = (VideoCoursewareDetail) event.getValueAt(0);
					// Pads the title with three spaces per course-name character plus four more: a
					// 2-character name gives 10 spaces before the courseware name.
					StringBuilder blank = new StringBuilder();
					for(int i=0;i<detail.getCourse_name().length();i++){
						blank.append("   ");
					}
					blank.append("    ");
					titleText.setText(blank.toString()+detail.getName());
					courseNameText.setText(detail.getCourse_name());
					AppUtils.applyDimColorScheme(courseNameText,  detail.getColor());
					CoreApplication.displayImage(coverImage, detail.getPic(),R.drawable.default_pic_126);
					knowledgeText.setText(detail.getKnowledge());
					timeText.setText(AppUtils.formatDateTime(detail.getTime()));
					// is_store equal to 1 shows the filled star; any other value shows the empty
					// one.
					if(detail.getIs_store() == 1){
						favoriteIcon.setImageResource(R.drawable.star_collection);
					}else{
						favoriteIcon.setImageResource(R.drawable.start);
					}
					if(coursewareId.contains("@")){
					}
				}else{
					ToastUtils.showToast(R.string.videocourseware_error);
					contentLayout.setVisibility(View.INVISIBLE);
				}
				// Runs after success and failure alike. A null detail or a null or empty QQ key
				// hides the section.
				if((detail == null) || (detail.getQqkey() == null) || "".equals(detail.getQqkey())){
					qqLayout.setVisibility(View.GONE);
				}else{
					qqLayout.setVisibility(View.VISIBLE);
					qqText.setText(""+detail.getQq());
					// The listeners are attached only here, so QQ clicks cannot reach onClick
					// while detail is null.
					qqButton.setOnClickListener(this);
					qqText.setOnClickListener(this);
				}
			}else if(eventCode == EventCodes.STORE_COURSEWARE){//收藏
				if(event.isSuccess()){//收藏成功
					// Value 0 gives the new state: 1 shows the success message and the filled
					// star, and any other value shows the alternate message and the empty star.
					int isCollect = (Integer) event.getValueAt(0);
					if(isCollect == 1){
						ToastUtils.showToast(R.string.videocourseware_collection_success);
						favoriteIcon.setImageResource(R.drawable.star_collection);
					}else{
						ToastUtils.showToast(R.string.videocourseware_collection_success_q);
						favoriteIcon.setImageResource(R.drawable.start);
					}
				}
			}else if(eventCode == EventCodes.GET_COURSE_RECOMMEND){//课程推荐
				if(event.isSuccess()){//查询列表成功
					// The list is at index 1; refreshTask runs once, 500 ms later, on taskTimer.
					recommendations = (List) event.getValueAt(1);
					taskTimer.schedule(refreshTask, 500);
				}
			}
	}
}
