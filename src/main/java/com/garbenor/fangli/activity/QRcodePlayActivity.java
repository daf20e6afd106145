/*
 * Plays content reached by scanning a QR code, after requiring login. A static launcher stores the
 * scanned code and an optional extra in static fields, and onCreate sends them as event 136. A
 * successful 136 fans out into events 137, 139 and 140. The video from 137 leads to event 138,
 * whose list is attached to that video and posted to the handler as message 1. The question from
 * 139 and the course list from 140 are stored, and once videoModel is non-null they trigger
 * initViews, so supplyTabs rebuilds the three tabs with whatever data has arrived. Replies can
 * come back in any order, so any tab's data may still be null when the tabs are built.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalsaro.util.AppUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.vyanke.fragment.QRFragmentOne;
import com.garbenor.vyanke.fragment.QRFragmentThree;
import com.garbenor.vyanke.fragment.QRFragmentTwo;
import com.garbenor.vyanke.indicatorFragment.ui.IndicatorFragmentActivity;
import com.garbenor.vyanke.model.newModel.NewTquestionModel;
import com.garbenor.vyanke.model.newModel.NewVideoModel;

import java.util.List;

public class QRcodePlayActivity extends IndicatorFragmentActivity{

	
	/**
	 * Static so the launcher can hand the code to the new instance without an Intent extra. It
	 * outlives each instance, and refreshQRPlay reuses it.
	 */
	private static String qrCode=""; //二维码
	private static String qrExtra = "";
	private String playType;   //播放类型
	private NewVideoModel currentVideo = null;//当前response中的对象
	private NewTquestionModel currentQuestion = null;//video问题的对象
	NewVideoModel videoModel;
	List courseList = null;   //课程列表
	
	/**
	 * Resets qrExtra so a new scan does not resend the previous scan's extra.
	 */
	public static void startWithCode(Activity activity,String code){
		qrCode = code;
		qrExtra = "";
		activity.startActivity(new Intent(activity, QRcodePlayActivity.class));
	}
	
	/**
	 * Sets qrExtra after startWithCode, which clears it; onCreate runs only after this returns.
	 */
	public static void startWithExtra(Activity activity,String code,String extra){
		startWithCode(activity,code);
		qrExtra = extra;
	}

	public void finishQrPlay(View v){
		finish();
	}
	
	Handler handler = new VideoModelHandler(this);
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("test", "push enent"); 
		AppUtils.requireLogin(this);
		
		// Sends whatever the static launcher left in qrCode and qrExtra. If the activity is
		// started some other way, these are the values from the last launch, or empty strings if
		// there was none.
		pushEvent(EventCodes.eventId136, qrCode,qrExtra);	
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if(code == EventCodes.eventId136){  //二维码播放视频操作
			if (event.isSuccess()) { 
				//qrcodeId 二维码的id
				String qrcodeId=(String)event.getValueAt(0);
				//videoCourseId video课程id
				String videoCourseId=(String)event.getValueAt(1);
				// The play type is passed on to 137, 139 and 140, and later picks the opening tab
				// in supplyTabs.
				playType=(String)event.getValueAt(2);
				//根据返回的一级视频id拿到一级视频对象
				pushEvent(EventCodes.eventId137, qrcodeId,playType);
				
				//根据获取的一级视频的id拿到video题目
				pushEvent(EventCodes.eventId139, qrcodeId,playType);
        		
        		//根据二级视频的课程 id，请求拿到video的知识点
        		pushEvent(EventCodes.eventId140, videoCourseId, playType);
        		
			}else{
				// On failure no follow-up events are sent, and the screen closes right after the
				// toast.
				Toast.makeText(this, "二维码不正确\n请扫描正确的二维码", Toast.LENGTH_SHORT).show();
				//页面结束，跳出当前页面
				finish();
			}
		}else if(code == EventCodes.eventId137){  //根据获取的一级视频的id拿到一级视频对象		
			// A failed 137 leaves currentVideo null, and then 138 is never requested.
			currentVideo = event.isSuccess() ? (NewVideoModel) event.getValueAt(0) : null;
			if (currentVideo != null) pushEvent(EventCodes.eventId138, currentVideo.getQuestionExamo());
        }else if(code == EventCodes.eventId138){        	
        	List newTCourseInfoList = (List) event.getValueAt(0);
        	// Safe to dereference because 138 is only pushed after 137 produced a non-null video.
        	currentVideo.setNewTCourseInfoModels(newTCourseInfoList);            	
            Message msg = new Message(); //消息实体，用于传递数据给Handler
            msg.what = 1; //消息的标识，Handler需要有一个方法用于处理不同消息
            // The handler was created on the main thread when the activity was built, so the video
            // is handed over to the main looper with what == 1.
            msg.obj = currentVideo; //消息的内容
            //发送消息给Handler
            handler.sendMessage(msg);
        }else if(code == EventCodes.eventId139){ //请求video题目
        	if (event.isSuccess()) { 
        		currentQuestion = (NewTquestionModel) event.getValueAt(0);
        		// The tabs may already be built (138 ended first); build them again with it.
        		if (videoModel != null) initViews();
			}		
        }else if(code == EventCodes.eventId140){ //请求video知识点
        	if (event.isSuccess()) {   
        		courseList = (List) event.getValueAt(0); //知识点
        		// Same rule as for 139: while videoModel is still null, the tabs are not rebuilt
        		// here.
        		if (videoModel != null) initViews();
			}
        }
	}
	
	//初始化布局
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.title_bar_qr_play;
		config.fullScreen = true;
		config.leftButtonResId = R.string.qr_code_vyanke;
	}
	
	//刷新布局
	public void refreshQRPlay(View v){
		finish();
		// Calls finish first, then relaunches with the stored code and extra, so the new instance
		// sends event 136 again.
		startWithExtra(QRcodePlayActivity.this, qrCode,qrExtra);
	}

	/**
	 * Tab 0 gets the question, tab 1 the video and tab 2 the course list; each may be null if its
	 * event has not returned yet. The return value is the opening tab: "bf" opens tab 1, and any
	 * other type, including null before 136 ends, opens tab 0.
	 */
	@Override
	protected int supplyTabs(List tabs) {  
		tabs.add(new TabInfo(0,  getString(R.string.video_one_question),  
				QRFragmentOne.class, currentQuestion, this));  
		tabs.add(new TabInfo(1,  getString(R.string.video_two_tv),  
				QRFragmentTwo.class, videoModel, this)); 
		tabs.add(new TabInfo(2,  getString(R.string.video_three_tv),  
				QRFragmentThree.class, courseList, this));
		if("bf".equals(playType))
			return 1;
		return 0;
	}
}
