/*
 * Shows one teacher's profile. onCreate binds the views, reads the teacher id from the intent and
 * requests teacher_view.php with that id through a cached request. Results reach onCachedData,
 * either directly or through onJsonResult, which also hides the loading indicator. Both error
 * callbacks only hide the indicator, so the fields keep whatever they showed before. refresh
 * reissues the same request and sends version 0 when reset.
 */
package com.zalsaro.main;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

public class TeacherViewActivity extends BaseActivity implements JsonCallback  {

	/**
	 * Read from the "id" extra that TeacherListActivity sets; it is 0 when missing, and that 0 is
	 * still sent as the id parameter.
	 */
	private int teacherId;
	private GoogleApiClient client;
	private NetworkImageView avatar;
	private ApiRequest request;
	private TextView nameView,officeTelView,
	genderView, birthDateView, schoolView, collegeView, emailView,
	locationView, guideView, teacherTitleView, introduceView;
	ImageLoader imageLoader;

	/**
	 * Must run before any data callback, because onCachedData writes to every view found here.
	 */
	private void initViews() {
		setTitle(R.string.activity_title_teacher_info);
		teacherId = getIntent().getIntExtra("id", 0);
		nameView = (TextView) findViewById(R.id.name);
		genderView = (TextView) findViewById(R.id.gender);
		birthDateView = (TextView) findViewById(R.id.born_date);
		schoolView = (TextView) findViewById(R.id.school);
		collegeView = (TextView) findViewById(R.id.college);
		emailView = (TextView) findViewById(R.id.email);
		officeTelView = (TextView) findViewById(R.id.office_tel);		
		locationView = (TextView) findViewById(R.id.location);
		guideView = (TextView) findViewById(R.id.guide);
		// The title bar's own text is also R.id.title: the rank line is the one in the page.
		teacherTitleView = (TextView) findViewById(R.id.form).findViewById(R.id.title);
		introduceView = (TextView) findViewById(R.id.introduce);
		avatar = (NetworkImageView) findViewById(R.id.avatar2);
		avatar.setDefaultImageResId(R.drawable.central_avatar);
		// The default image shows while the picture loads, and the error image replaces it if the
		// URL fails.
		avatar.setErrorImageResId(R.drawable.wrong_pic);
	}
	
	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}
		

	@Override
	public void onCachedData(JsonWrapper json) {
		nameView.setText(json.getString("name"));
		// A gender of "1" shows 男, and any other value, including an empty one, shows 女.
		genderView.setText(json.getString("gender").toString().equals("1") ? "男"
				: "女");
		birthDateView.setText(json.getString("born_date"));
		schoolView.setText(json.getString("school").toString().trim());
		collegeView.setText(json.getString("college").toString().trim());
		
		guideView.setText(json.getString("guide"));
		teacherTitleView.setText(json.getString("title"));
		emailView.setText(json.getString("email"));
		officeTelView.setText(json.getString("office_tel"));
		locationView.setText(json.getString("location"));
		// The introduction is the only field here read with getText rather than getString.
		introduceView.setText(json.getText("introduce"));
		String url = AppUtils.withServerBase(json.getString("picture"));
		Log.e("image", url);
		avatar.setImageUrl(url,getImageLoader());
	}

	@Override
	public void onJsonResult(JsonWrapper json, int requestCode) {
		// Fresh data goes through the cache path, and then the loading indicator is hidden, which
		// the cache path leaves alone.
		onCachedData(json);
		hideLoading();
	}

	@Override
	public void refresh(boolean reset) {
		super.refresh(reset);
		if (reset)
			request.putIntParam("version", 0);
		new JsonRequestHandler(this).request(request, this);
	}

	@Override
	public boolean onJsonServerError(int errCode, String errMsg, int requestCode) {
		hideLoading();
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError err, int requestCode) {
		hideLoading();
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.teacher_view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews comes first so that teacherId is read from the intent before the request below
		// puts it as the id parameter.
		initViews();
		initLoader();
		
		request = new ApiRequest("HS_Teacher/View", 5 * 60);
		request.setHost("teacher_view.php");
		request.putIntParam("id", teacherId);
		requestData(request);
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();		
	}
	 @Override
	 public void onPause() {
		  super.onPause();
		  MobclickAgent.onPageEnd("TeacherView");
		  MobclickAgent.onPause(this);
	 }
	 @Override
	 public void onResume() {
		  super.onResume();
		  MobclickAgent.onPageStart("TeacherView");
		  MobclickAgent.onResume(this);
	 }
}
