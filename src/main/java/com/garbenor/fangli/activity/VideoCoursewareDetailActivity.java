/*
 * Shows one video courseware: onCreate reads the id and the collect flag from the intent, then
 * requests the detail and the recommended courses, and onEventRunEnd fills the views as each reply
 * arrives. A static pendingCourse, set by launchWithCourse and cleared in onDestroy, decides how
 * play works. With it, the course record is filled from the loaded detail, and the local cache
 * count plus the network type choose between a warning dialog, a toast or playback. Without it the
 * video plays directly. The collect button sends a toggle request whose reply sets the icon, and
 * the contact row appears only when the detail carries a key.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolin.xuexibang.broadcast.NetBroadcastReceiver;
import com.zalsaro.main.VideoPlayActivity;
import com.zalsaro.util.AppUtils;
import com.zalsaro.util.Logger;
import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.VideoCoursewareDetail;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.CourseRecommendAdapter;
import com.zalsaro.view.MyListView;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**大学生额课件详情主页活动
 */
public class VideoCoursewareDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the stored login preferences in onCreate; it may be null, and it becomes part of
	 * the cache lookup key.
	 */
	private String userName;
	/** 简介和推荐课程的折叠 */
	private LinearLayout introContent, introToggle, recommendToggle;
	private ImageView introToggleIcon, recommendToggleIcon;
	private ScrollView scrollView;
	private LinearLayout contentLayout;
	private TextView titleText, infoText, knowledgeText;
	/** qq */
	private LinearLayout qqLayout;
	private TextView qqText;
	private Button qqButton;
	/** 顶部是否有收藏按钮 */
	private ImageView collectButton;

	/**
	 * Defaults to false when the extra is missing, so screens opened through launchWithCourse hide
	 * the collect button.
	 */
	private boolean canCollection;

	private TextView timeText;
	private ImageView coverImage;
	private View playButton;
	private String coursewareId;

	/**
	 * Both sections start expanded; each click on a header flips its flag.
	 */
	private boolean introExpanded = true;
	private boolean recommendExpanded = true;

	/**
	 * Null until the eventId66 reply succeeds; play does nothing while it is null.
	 */
	VideoCoursewareDetail detail;

	private DBHelperCacheManager2VideoList dbHelper;

	/**
	 * Stores the course in the static field before starting, so the new instance can read it; no
	 * canCollection extra is sent.
	 */
	public static void launchWithCourse(Activity activity, String coursewareId,
			WebCourse2Video course) {
		pendingCourse = course;
		Intent intent = new Intent(activity, VideoCoursewareDetailActivity.class);
		intent.putExtra("coursewareid", coursewareId);
		activity.startActivity(intent);
	}

	public static void launchWithCollection(Activity activity, String coursewareId,
			boolean canCollection) {
		Intent intent = new Intent(activity, VideoCoursewareDetailActivity.class);
		intent.putExtra("coursewareid", coursewareId);
		intent.putExtra("canCollection", canCollection);
		activity.startActivity(intent);
	}

	/**
	 * Must run after canCollection is read, because it hides the collect button from that flag.
	 * The content layout starts invisible and is shown only by a successful detail reply.
	 */
	private void initViews() {
		introContent = (LinearLayout) findViewById(R.id.intro_content);
		introToggle = (LinearLayout) findViewById(R.id.intro_toggle);
		recommendToggle = (LinearLayout) findViewById(R.id.recommend_toggle);
		recommendToggle.setOnClickListener(this);
		introToggle.setOnClickListener(this);
		introToggleIcon = (ImageView) findViewById(R.id.intro_toggle_icon);
		recommendToggleIcon = (ImageView) findViewById(R.id.recommend_toggle_icon);

		// The scroll view takes focus and the recommendation list below is made non-focusable, so
		// focus stays at the top of the page.
		scrollView = (ScrollView) findViewById(R.id.root);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setFocusable(true);
		scrollView.requestFocus();
		contentLayout = (LinearLayout) findViewById(R.id.courseware_layout);
		contentLayout.setVisibility(View.INVISIBLE);
		titleText = (TextView) findViewById(R.id.title_text);
		infoText = (TextView) findViewById(R.id.info_text);
		knowledgeText = (TextView) findViewById(R.id.knowledge_text);
		/** qq */
		qqLayout = (LinearLayout) findViewById(R.id.qq_layout);
		qqText = (TextView) findViewById(R.id.qq_text);
		qqButton = (Button) findViewById(R.id.qq_button);

		collectButton = (ImageView) findViewById(R.id.top_collection);

		if (!canCollection) {
			collectButton.setVisibility(View.INVISIBLE);
		}
		collectButton.setOnClickListener(this);

		coverImage = (ImageView) findViewById(R.id.cover_image);
		timeText = (TextView) findViewById(R.id.info_date);
		playButton = findViewById(R.id.play_button);
		// 推荐课程的listview
		recommendList = (MyListView) findViewById(R.id.self_study_courseware_recommend_listview);
		recommendList.setFocusable(false);
		recommendList.setFocusableInTouchMode(false);
		recommendList.setOnItemClickListener(new RecommendItemClickListener(this));
		// 设置监听事件
		playButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == collectButton) {
			// The reply carries the new stored state; the icon is changed in onEventRunEnd, not
			// here.
			pushEvent(EventCodes.eventId67, coursewareId);
		} else if (v == playButton) {
			if (detail != null) {
				// A pending course gets the loaded detail's video, id and name before the cache
				// check.
				if (pendingCourse != null) {
					pendingCourse.setVideoPath(detail.getVideo());
					pendingCourse.setWebId(detail.getId());
					pendingCourse.setName(detail.getName());
					String[] cacheKey = { pendingCourse.getParentCourseId(), userName,
							pendingCourse.getWebId() };

					// 查询本地缓存的视频数量
					int cachedCount = dbHelper.queryCountVideo(cacheKey);
					Logger.d("test", "CountVideo===>" + cachedCount);
					if (cachedCount == 0 && NetBroadcastReceiver.getNetworkType(this) != 4
							&& NetBroadcastReceiver.getNetworkType(this) != 0) {
						//弹框
						Logger.d("test", "EVENT===>>>    1   ");
						AlertDialog.Builder aletDialog = new AlertDialog.Builder(this);
						aletDialog.setTitle("温馨提示");
						aletDialog.setMessage("当前网络环境不是wifi网络\n将会花去运营商资费\n请选择^_^");
						aletDialog.setPositiveButton("取消操作", new CancelClickListener(this));
						aletDialog.setNegativeButton("继续操作", new ContinueClickListener(this));
						aletDialog.show();
					} else if (cachedCount == 0 && NetBroadcastReceiver.getNetworkType(this) == 0) {
						Logger.d("test", "EVENT===>>>    2   ");
						Toast.makeText(this, "无网络环境取消流量操作", Toast.LENGTH_SHORT).show();
					} else {
						Logger.d("test", "EVENT===>>>    3   ");
						Bundle b = new Bundle();
						b.putString("path", detail.getVideo());
						VideoPlayActivity.startCourse(this, b, pendingCourse);
					}

				} else {
					// Without a pending course, the detail's path and name go straight to the
					// player.
					Logger.d("test", "EVENT===>>>    4   " + detail.getName());
					Bundle b = new Bundle();
					b.putString("path", detail.getVideo());
					b.putString("name", detail.getName());
					VideoPlayActivity.startPlayer(this, b);
				}
			}
		} else if (v == qqButton) {
			// Builds the group-join deep link from the detail's key; if no app can handle it,
			// startActivity throws and the catch shows a toast instead.
			Intent intent = new Intent();
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
					+ detail.getQqkey()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, "请检查您的手机上是否安装QQ或\n长按QQ号复制手动添加", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			/** qq是复制到剪切板 */
		} else if (v == qqText) {
			// 得到剪切板对象的引用
			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// 设置待复制的内容
			cmb.setText(detail.getQq());
			Toast.makeText(VideoCoursewareDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
		} else if (v == introToggle) {
			// The arrow points up while expanded; collapsing removes the content from the layout
			// with GONE, and the recommendation toggle below works the same way.
			introExpanded = !introExpanded;
			introToggleIcon.setImageResource(introExpanded ? R.drawable.up_arrow
					: R.drawable.img_jiantou_down);
			introContent.setVisibility(!introExpanded ? View.GONE : View.VISIBLE);
		} else if (v == recommendToggle) {
			recommendExpanded = !recommendExpanded;
			recommendToggleIcon.setImageResource((!recommendExpanded) ? R.drawable.img_jiantou_down
					: R.drawable.up_arrow);
			recommendList.setVisibility(!recommendExpanded ? View.GONE : View.VISIBLE);
		}
	}

	/** 推荐课程的listview的佘适配器 */
	CourseRecommendAdapter recommendAdapter;
	MyListView recommendList;
	List recommendCourses = new ArrayList();

	private int retryCount = 0;
	/**
	 * The timer runs timerTask once, 500 ms after the recommendations arrive in onEventRunEnd.
	 */
	Timer timer = new Timer();

	@SuppressLint("HandlerLeak")
	Handler handler = new DetailHandler(this);

	TimerTask timerTask = new RecommendTimerTask(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		AppUtils.requireLogin(this);
		Log.i("ACTIVITY", getClass().getName());

		// The user name is looked up once here and reused in every cache query made on play.
		SharedPreferences sp = getSharedPreferences("userAndPass", MODE_PRIVATE);
		userName = sp.getString("user", null);
		dbHelper = new DBHelperCacheManager2VideoList(this);
		coursewareId = getIntent().getStringExtra("coursewareid");
		canCollection = getIntent().getBooleanExtra("canCollection", false);
		initViews();
		// Both replies come back through onEventRunEnd and are told apart by event code.
		pushEvent(EventCodes.eventId66, coursewareId);
		pushEvent(EventCodes.eventId126, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static course so a later screen opened with launchWithCollection does not
		// inherit it.
		pendingCourse = null;
	}

	/**
	 * Static handoff from launchWithCourse, shared by every instance, so a second detail screen
	 * launched with a course replaces it.
	 */
	static WebCourse2Video pendingCourse;

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
		if (eventCode == EventCodes.eventId66) { // 请求课件详情
			if (event.isSuccess()) { // 请求成功
				// The content is shown on any successful reply, even when the detail value turns
				// out to be null.
				contentLayout.setVisibility(View.VISIBLE);
				detail = (VideoCoursewareDetail) event.getValueAt(0);
				if (detail != null) {
					Logger.d("test", "coursewareDetail.getName()" + detail.getName());
					Logger.d("test", "coursewareDetail.getCourse_name()" + detail.getCourse_name());
				} else {
					Logger.d("test", "coursewareDetail=null");
				}
				if (detail != null) {
					StringBuilder b = new StringBuilder();
					for (int i = 0; i < detail.getCourse_name().length(); i++) {
						b.append("");
					}
					titleText.setText(b.toString() + detail.getName());
					CoreApplication.displayImage(coverImage, detail.getPic(),
							R.drawable.img_default_200_124);
					knowledgeText.setText(detail.getKnowledge());
					timeText.setText(com.garbenor.fangli.AppUtils.formatDateTime(detail.getTime()));
					// is_store 1 means already collected, drawn with the filled icon.
					if (detail.getIs_store() == 1) {
						collectButton.setImageResource(R.drawable.icon_collect_yes);
					} else {
						collectButton.setImageResource(R.drawable.icon_collect_no);
					}
				}
				if (coursewareId.contains("@")) {
				}
			} else { // 请求失败
				ToastUtils.showToast(R.string.limited_access_please_check_your_connection);
				contentLayout.setVisibility(View.INVISIBLE);
			}
			/** qq 群 活动 */
			if (detail != null && detail.getQqkey() != null && !"".equals(detail.getQqkey())) {
				// Shown only when a non-empty key exists. The click listeners are attached only
				// here, so the clipboard and deep-link handlers never run before detail is loaded.
				qqLayout.setVisibility(View.VISIBLE);
				// 获得qq号
				String qqnumber = detail.getQq();
				// 设置到文本
				qqText.setText("" + qqnumber);
				qqButton.setOnClickListener(this);
				qqText.setOnClickListener(this);
			} else {
				qqLayout.setVisibility(View.GONE);
			}
		}// 请求收藏
		else if (eventCode == EventCodes.eventId67) {
			if (event.isSuccess()) { // 请求成功

				// Value 0 is the stored state after the toggle: 1 means collected, anything else
				// means removed.
				int valueIs_store = (Integer) event.getValueAt(0);
				if (valueIs_store == 1) {
					ToastUtils.showToast(R.string.courseware_collect_success);
					collectButton.setImageResource(R.drawable.icon_collect_yes);
				} else {
					ToastUtils.showToast(R.string.courseware_collect_cancel);
					collectButton.setImageResource(R.drawable.icon_collect_no);
				}
			}
		}// 推荐课程请求数据
		else if (eventCode == EventCodes.eventId126) {
			if (event.isSuccess()) { // 请求成功
				// Recommendations are value 1 of the reply; they are stored here and the timer
				// task is scheduled to run 500 ms later.
				recommendCourses = (List) event.getValueAt(1);
				timer.schedule(timerTask, 500);
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);
		attribute.fullScreen = true;
		attribute.leftButtonResId = R.string.videocourseware_detail;
		attribute.titleResId = R.layout.selfstudycoursedetail;
	}
}
