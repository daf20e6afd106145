/*
 * Payment confirmation screen that shows the purchased course from the static fields of
 * BuyStaticCourse2Pay and offers ways into the course's QQ group. onCreate fills the text views
 * once from those fields, so they must already hold the bought course when start is called. The
 * click handlers either open the group through QQ, copy the group number to the clipboard, or go
 * to VideoCoursewareActivity.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;

public class BuyVideoPaySuccessActivity extends BaseActivity{
	private TextView addGroupButton;
	private TextView courseNameView;
	private TextView courseTeacherView;
	private TextView courseHoursView;
	private TextView priceView;
	private TextView qqGroupView;
	public static void start(Activity activity){
		Intent intent = new Intent(activity,BuyVideoPaySuccessActivity.class);
		activity.startActivity(intent);
		
	}
	/**
	 * Only an exact empty string counts as "no group yet", because "".equals(null) is false. A
	 * null key passes this check and is concatenated into the URI as the text "null".
	 */
	public void addQQGroup(View v){
		if("".equals(BuyStaticCourse2Pay.ANDROID_KEY)){
			Toast.makeText(this, "您购买的课程暂时还没有创建QQ群", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+BuyStaticCourse2Pay.ANDROID_KEY));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		// If no installed app handles the QQ URI, startActivity throws. The toast then tells the
		// user to install QQ or to long-press the group number and add it by hand.
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "请检查您的手机上是否安装QQ或\n长按QQ号复制手动添加", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
	}

	/**
	 * Unlike openMyCourse, this also finishes the confirmation screen, so pressing back from the
	 * course list does not return here.
	 */
	public void closeBuyCourse(View v){
		VideoCoursewareActivity.launch(this);
		finish();
		
	}
	public void openMyCourse(View v){
		VideoCoursewareActivity.launch(this);
	}
	/**
	 * Applies the same empty-string rule as addQQGroup, but to the group number rather than the
	 * key. A null number is not caught and is passed to setText.
	 */
	public void copyQQGroup(View v){
		if("".equals(BuyStaticCourse2Pay.QQ)){
			Toast.makeText(this, "您购买的课程暂时还没有创建QQ群", Toast.LENGTH_SHORT).show();
			return;
		}
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(BuyStaticCourse2Pay.QQ);
		Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
		
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.activity_buy_video_pay_success;
		config.fullScreen = true;
		config.leftButtonResId = R.string.buy_pay_success;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_video_pay_success);
		addGroupButton = (TextView)findViewById(R.id.addGroupButton);
		addGroupButton.setOnClickListener(new GoToCoursewareClickListener(this));
		courseNameView = (TextView)findViewById(R.id.courseNameView);
		courseNameView.setText(BuyStaticCourse2Pay.courseName.toString().trim());
		
		courseTeacherView = (TextView)findViewById(R.id.courseTeacherView);
		courseTeacherView.setText(BuyStaticCourse2Pay.courseTeacher);
		
		courseHoursView = (TextView)findViewById(R.id.courseHoursView);
		priceView = (TextView)findViewById(R.id.priceView);
		
		courseHoursView.setText(BuyStaticCourse2Pay.courseHours);
		
		qqGroupView = (TextView)findViewById(R.id.groupQQView);
		qqGroupView.setText("QQ群:"+BuyStaticCourse2Pay.QQ);
		
	}
	
}
