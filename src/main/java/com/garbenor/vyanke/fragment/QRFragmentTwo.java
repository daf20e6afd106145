/*
 * Shows one video's card: its title, its cover image, a play button and a list of course entries.
 * The data comes from the NewVideoModel and Activity given to the two-argument constructor. A null
 * model, as after the no-argument constructor, leaves only the title view's layout text.
 */
package com.garbenor.vyanke.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.main.VideoPlayActivity;
import com.garbenor.fangli.activity.BuyVideoDetailActivity;
import com.garbenor.vyanke.adapter.QRNewTCourseInfoAdapter;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.newModel.NewVideoModel;

public class QRFragmentTwo extends Fragment{
	 protected Context mContext;
	 protected View mMainView;
	 /***
	  * 视频的视频信息VideoModel
	  * ***/
     NewVideoModel   newVideoModelObject;
     /***
      * 视频信息的控件
      * **/
     private  TextView  newQrVideoNameTextView;
     private  ImageView  newQrVideoInfoImageView;
     private  ImageView  newQrVideoplayImageView;
     /***
      * 自定义适配器
      * */
     private QRNewTCourseInfoAdapter tCourseInfoAdapter;
     Activity activity;
     /**
      * Keeps the model and host activity. The activity is used to build the adapter and to launch
      * the player and detail screens.
      */
     @SuppressLint("ValidFragment")
	public QRFragmentTwo(NewVideoModel newVideoModelObject,
			Activity activity) {
		this.newVideoModelObject = newVideoModelObject;
		this.activity = activity;
	}
	public QRFragmentTwo() {
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Holds the application context rather than the activity itself.
		mContext = activity.getApplicationContext();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	     // attachToRoot is false; the fragment manager adds the view to the container.
	     mMainView =inflater.inflate(R.layout.qr_frgment_one_textview, container, false);
	     newQrVideoNameTextView  =(TextView) mMainView.findViewById(R.id.new_qr_qrvideotext);
	     // Everything after finding the title view depends on the model, so all of it sits inside
	     // this check.
	     if (newVideoModelObject != null) {
	    	 newQrVideoNameTextView.setText(newVideoModelObject.getName());
		     newQrVideoInfoImageView  =(ImageView) mMainView.findViewById(R.id.new_qr_qrvideoinforimageView);
		     newQrVideoplayImageView  =(ImageView) mMainView.findViewById(R.id.new_qr_qrvideoplayimageView);
		     newQrVideoplayImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle   bundle   =new Bundle();
						// The player receives the video URL under the key "path".
						bundle.putString("path", newVideoModelObject.getVideoUrl());
						VideoPlayActivity.startPlayer(activity, bundle);
					}
				});
		     /**
		      * 加载视频的封面图片
		      * */
		     NormalLoadPictrue normalLoadPictrue   =new NormalLoadPictrue();
		     normalLoadPictrue.getPicture(newVideoModelObject.getImage(),newQrVideoInfoImageView);
		     /**
		      * 给listview设置数据
		      * */
		     ListView  listView  =(ListView) mMainView.findViewById(R.id.questionanswerlistView);
				// The list is populated only when the course list is non-null. Otherwise the
				// ListView stays empty.
				if (newVideoModelObject.getNewTCourseInfoModels ()!= null) {
					tCourseInfoAdapter  =new QRNewTCourseInfoAdapter(activity, newVideoModelObject.getNewTCourseInfoModels());
					listView.setAdapter(tCourseInfoAdapter);
					listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Reads the entry at the tapped position from the model's list and
							// converts its old id to an int before opening the purchase detail
							// screen.
							BuyVideoDetailActivity.start(activity, Integer.valueOf(newVideoModelObject.getNewTCourseInfoModels().get(position).getOldId()).intValue());
						}
					});
					tCourseInfoAdapter.notifyDataSetChanged();
				}
		}
		return mMainView;
	}

}
