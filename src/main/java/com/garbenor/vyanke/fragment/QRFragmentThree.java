/*
 * Builds a page of question-and-answer cards from the list handed to the two-argument constructor.
 * onCreateView inflates one card per list item through getPartView and stacks the cards in a
 * LinearLayout. Each card shows the question text, time and images, plus one inflated row per
 * answer with the same parts. Every audio button on the page goes through play() and one shared
 * MediaPlayer, while oldAudioPath and oldView record the last clip and the highlighted button, so
 * clicking the same clip again stops it. When the root view detaches, its listener releases the
 * player and clears that shared state.
 */
package com.garbenor.vyanke.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garbenor.fangli.activity.SpaceImageDetailActivity;
import com.garbenor.vyanke.adapter.QRSingleGridViewAdapter;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.zalsaro.view.NoScrollGridView;
import com.garbenor.vyanke.model.newModel.NewTAnswerModel;
import com.garbenor.vyanke.model.newModel.NewTQuestionAndAnswerModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个fragment为列表中的每个问题添加一个问题视图，并把它的回答循环添加进去
 * */
public class QRFragmentThree extends Fragment {
   private Context mContext;
   private View mMainView;
   /***
    * 上一次播放的音频地址
    * ***/
   private String oldAudioPath  ="";
   /***
    * 声音播放器
    * ***/
   MediaPlayer mediaPlayer;
   /***
    * 问题和回答的list集合
    * ***/
   List  newTQuestionAndAnswerModelsList;
   Activity activity;
	public QRFragmentThree() {
	}
   /**
    * Stores the item list and the host activity, which getPartView, getQuestionPartView and play
    * use to inflate views, read resources and start activities. A fragment recreated through the
    * empty constructor has a null list, so onCreateView adds no cards.
    */
   @SuppressLint("ValidFragment")
   public QRFragmentThree(List  questionAndAnswerModels,Activity activity)
   {
	  this.newTQuestionAndAnswerModelsList  = questionAndAnswerModels;
	  this.activity =activity;
   }
   /***
	* 初始化ImageLoaderConfiguration
	* */
   final void initImageLoader(Context context){
        // The memory cache gets one fifth of the heap limit. For example, a 256 MB limit
        // (268435456 bytes) gives 53687091 bytes.
        int memClass= (int) (Runtime.getRuntime().maxMemory()/5);
        MemoryCache memoryCache=null;
        // LruMemoryCache is used on GINGERBREAD and later, and LRULimitedMemoryCache on older
        // releases.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.GINGERBREAD){
            memoryCache=new LruMemoryCache(memClass);
        }else{
            memoryCache=new LRULimitedMemoryCache(memClass);
        }
        // Each call rebuilds these default options and overwrites the static field. Images decode
        // as RGB_565 and are cached both in memory and on disk.
        mNormalImageOptions=new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();
        // The global ImageLoader caches on disk under IMAGES_FOLDER, keeps one size per image in
        // memory, uses three threads and serves the newest requests first (LIFO).
        ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(mNormalImageOptions).denyCacheImageMultipleSizesInMemory().diskCache(new UnlimitedDiskCache(new File(IMAGES_FOLDER))).memoryCache(memoryCache).tasksProcessingOrder(QueueProcessingType.LIFO).threadPriority(3).threadPoolSize(3).build();
        ImageLoader.getInstance().init(config);
   }
   /**
    * Read once, when the class is loaded.
    */
   public static final String SDCARD_PATH =  Environment.getExternalStorageDirectory().toString();
   /**
    * Ends with a separator and serves as the disk-cache directory in initImageLoader.
    */
   public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator + "demo" + File.separator +"images" + File.separator;
   /***
    * 初始化时使用的配置
    * **/
   public static DisplayImageOptions mNormalImageOptions;
   /***
    * 用来存放答案的父控件linearLayout
    * */
   private LinearLayout answerParentLinlay;
   /***
    * 需要装载的问题内容
    * **/
   private LinearLayout qrQuestionanswerParentLinlay;
   private LayoutInflater layoutInflater;
   private TextView  sonAnswer;
   /***
    * 保存被点击了的view，让上一次被点击并且背景色改变的view背景色恢复回来
    * */
   View oldView;
   @SuppressLint("NewApi")
public View getPartView(int layoutId,final int position) {
	      View view  = getQuestionPartView(layoutId);//拿到的是子layout的父view
	      TextView questionInfotextView  =  (TextView) view.findViewById(R.id.qr_questionInfo_textView);//这是显示问题信息的
	      questionInfotextView.setText(((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQuestionInfo());
	      /**有问题音频时点击播放，否则隐藏按钮*/
	      Button qrbuttonImageView =(Button) view.findViewById(R.id.qr_questiondetail_buttMediaImageView);
	      // The button gets a listener only when the path is non-null and non-empty. Otherwise it
	      // is hidden.
	      if (((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQuestionAudioPath() != null
					&&!"".equals(((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQuestionAudioPath())) {
		    	  qrbuttonImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resets the last highlighted button, highlights this one, plays, and then
						// records this button. Clicking the same playing button twice leaves it
						// silent and un-highlighted: it is re-highlighted here, but play finds the
						// same path and restores qr_sound.
						if (oldView != null) {
							oldView.setBackground(activity.getResources().getDrawable(R.drawable.qr_sound));
						}
						v.setBackground(activity.getResources().getDrawable(R.drawable.qr_answer_selected));
						String questionAudioPath = ((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQuestionAudioPath();
						play(questionAudioPath, v);
						oldView =v;
					}
		    	});
			}else {
			   qrbuttonImageView.setVisibility(View.GONE);
		    }
	    //questionImageView图片
	      NormalLoadPictrue normalLoadPictrue =null;
	      final ImageView questionImageView =(ImageView) view.findViewById(R.id.qr_question_sigleImageView);
	
		// With exactly one image, it loads into the single ImageView and a tap opens the detail
		// screen. With more than one, that view is hidden and a grid shows them. With zero,
		// neither branch runs.
		if (((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQusImage().size() ==1) {
			normalLoadPictrue =new NormalLoadPictrue();
			normalLoadPictrue.getPicture((String) ((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQusImage().get(0), questionImageView);
			questionImageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The global ImageLoader is set up here, just before the detail activity that
					// is started below.
					initImageLoader(activity);
					Intent   intent  = new Intent(activity, SpaceImageDetailActivity.class);
					intent.putExtra("images", (String) ((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQusImage().get(0));
					// The image URL is passed along with the tapped view's on-screen position and
					// size, read at click time. overridePendingTransition(0, 0) suppresses the
					// default window animation.
					int[] location   =new int[2];
					questionImageView.getLocationOnScreen(location);
					intent.putExtra("locationX", location[0]);
					intent.putExtra("locationY", location[1]);
					intent.putExtra("width", questionImageView.getWidth());
					intent.putExtra("height", questionImageView.getHeight());
				    activity.startActivity(intent);
					activity.overridePendingTransition(0, 0);
				}
			});
		}else if (((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQusImage().size() >1) {
			/**当图片大于1的时候，图片容器icon设置为GONE*/
			questionImageView.setVisibility(View.GONE);
			NoScrollGridView questionGridView = (NoScrollGridView)view.findViewById(R.id.qr_question__gridView);
			QRSingleGridViewAdapter adapter  =new QRSingleGridViewAdapter(activity, ((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQusImage());
			questionGridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		
		}
		
		
	    TextView questiontimetextview  =(TextView) view.findViewById(R.id.qr_question__timetextView);
	    questiontimetextview.setText(((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getQuestionUpdateTime());
		
	   /****
	    * 用LinearLayout来解析，把每个答案的布局加进去*****
	    * */
	    answerParentLinlay  =(LinearLayout) view.findViewById(R.id.qr_answer_parentAnswerViewLinearLayout);
	    // Adds one row per answer, in list order. An empty answer list leaves the container empty.
	    for (int i = 0; i < ((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getAnswersList().size(); i++) {
	    	final View sonView  = getQuestionPartView(R.layout.qr_field_oneanswerline);
	    	// Declared final so the click listeners below can read this answer later.
	    	final NewTAnswerModel newTAnswerModel =(NewTAnswerModel) ((NewTQuestionAndAnswerModel) newTQuestionAndAnswerModelsList.get(position)).getAnswersList().get(i);
	    	/***
	    	 * 设置answerInfo
	    	 * **/
	    	 sonAnswer  =(TextView) sonView.findViewById(R.id.qr_question__oneanswerInfotextView);
	    	 sonAnswer.setText(newTAnswerModel.getAnswerInfo());
	    	 /***
	    	  * 设置answerAudioPath
	    	  * */
	    	 Button answerButton =(Button) sonView.findViewById(R.id.qr_answer_onesoundbuttMediaImageView);
	    	 if (newTAnswerModel.getAnswerAudioPath() != null
						&&!"".equals(newTAnswerModel.getAnswerAudioPath())) {
	    		 answerButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (oldView != null) {
							oldView.setBackground(activity.getResources().getDrawable(R.drawable.qr_sound));
						}
						v.setBackground(activity.getResources().getDrawable(R.drawable.qr_answer_selected));
						play(newTAnswerModel.getAnswerAudioPath(), v);
						oldView =v;
					}
				});
			}else {
				answerButton.setVisibility(View.GONE);
			}
	    	 /*****
	    	  * Answer对应的图片
	    	  * */
	    	 final ImageView  answerImage =(ImageView) sonView.findViewById(R.id.qr_sonAnswer_ansImage_imageview);
	    	 // A null or empty answer image list skips both branches. One image shows directly,
	    	 // and several go to a grid.
	    	 if (newTAnswerModel !=null &&newTAnswerModel.getAnsImage() != null &&newTAnswerModel.getAnsImage().size() == 1) {
	    		 /***
	    			 * 只有一张图片时直接显示在answerImage中
	    			 * */
	    			NormalLoadPictrue singleLoadPictrue =new NormalLoadPictrue();
	    			singleLoadPictrue.getPicture((String) newTAnswerModel.getAnsImage().get(0), answerImage);
	    			 answerImage.setOnClickListener(new OnClickListener() {
	 					
	 					@Override
	 					public void onClick(View v) {
	 						initImageLoader(activity);
	 						Intent   intent  = new Intent(activity, SpaceImageDetailActivity.class);
	 						
	 						intent.putExtra("images", (String) newTAnswerModel.getAnsImage().get(0));
	 						int[] location   =new int[2];
	 						answerImage.getLocationOnScreen(location);
	 						intent.putExtra("locationX", location[0]);
	 						intent.putExtra("locationY", location[1]);
							intent.putExtra("width", answerImage.getWidth());
							intent.putExtra("height", answerImage.getHeight());
	 						activity.startActivity(intent);
	 						activity.overridePendingTransition(0, 0);
	 					}
	 				});
	    			
			}else if (newTAnswerModel != null &&newTAnswerModel.getAnsImage() != null &&newTAnswerModel.getAnsImage().size() > 1) {
				answerImage.setVisibility(View.GONE);
				NoScrollGridView answerGridView = (NoScrollGridView) sonView.findViewById(R.id.qr_answer__gridView);
				QRSingleGridViewAdapter adapter  =new QRSingleGridViewAdapter(activity,newTAnswerModel.getAnsImage());
				answerGridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
	    	 TextView answerTimetextview  =(TextView) sonView.findViewById(R.id.qr_field_answerUpdateTimetextview);
	    	 answerTimetextview.setText(newTAnswerModel.getAnswerTime());
	    	 // The finished row is appended to this card's answer container.
	    	 answerParentLinlay.addView(sonView);
		}
		
	    return view;
   }
   /****
    * 拿到每部分问题回答的父view
    */
   public View getQuestionPartView(int layoutId) {
	   // Inflates with the activity as context and a null root, so layout_ attributes on the
	   // layout's root are dropped until addView supplies defaults.
	   layoutInflater  = LayoutInflater.from(activity);
       return layoutInflater.inflate(layoutId, null);
   }
   @Override
   public void onAttach(Activity activity) {
   	super.onAttach(activity);
   	// Holds the application context, not the activity.
   	mContext = activity.getApplicationContext();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
   		Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager adds the returned view to the
       // container.
       mMainView =inflater.inflate(R.layout.qr_searchresultthree, container, false);
       /***
        * 初始化每部分问题回答
        * */
       qrQuestionanswerParentLinlay  =(LinearLayout) mMainView.findViewById(R.id.qr_QuestionanswerParentLinlay);
       // The null check sits in the loop condition, so a null list simply yields no cards.
       for (int i = 0; newTQuestionAndAnswerModelsList != null&&i < newTQuestionAndAnswerModelsList.size(); i++) {
    	    View view = getPartView(R.layout.qr_fragemnt_three_textview, i);
    	    qrQuestionanswerParentLinlay.addView(view);
	  }
       // The host only attaches and creates this fragment, so the player goes with the page's view.
       mMainView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
           @Override
           public void onViewAttachedToWindow(View view) {
           }

           @Override
           public void onViewDetachedFromWindow(View view) {
               // Clearing oldAudioPath as well means a later click on the same clip starts it
               // instead of taking play's stop branch.
               if (null != mediaPlayer) {
                   mediaPlayer.release();
                   mediaPlayer = null;
               }
               oldAudioPath = "";
               oldView = null;
           }
       });
	   return   mMainView;
   }
   /**
    * 播放音频；再次点击正在播放的同一音频时停止并恢复按钮背景
    * */
@SuppressLint("NewApi") 
protected void play(String audioPath, final View v) {
    	  try {
    		  if (null != mediaPlayer) {
    			  mediaPlayer.release();
    			  mediaPlayer = null;
    		  }
    		  // A null audioPath throws here and is handled by the catch block like any other
    		  // failure.
    		  if (!audioPath.equals(oldAudioPath)) {
    			  oldAudioPath = audioPath;
    			  // The previous player has been released above before it is replaced.
    			  mediaPlayer = new MediaPlayer();
    			  Map<String, String> headers = new HashMap<String, String>();
    			  headers.put("headers", "Referer: " + audioPath + "\r\n");
    			  Uri uri =Uri.parse(audioPath);
    			  mediaPlayer.setDataSource(activity, uri, headers);
    			  mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    			  //开始加载音乐，知道加载就绪（可以播放音乐，音乐加载完毕后，会调用Preparedlistener接口）
    			  mediaPlayer.prepareAsync();
    			  // The click returns at once, and sound begins only after asynchronous
    			  // preparation completes.
    			  mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                        //当音乐加载就绪，直接播放
    				  @Override
    				  public void onPrepared(MediaPlayer mp) {
    					  mediaPlayer.start();
    				  }
    			  });
    			  mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
    				  @Override
    				  public void onCompletion(MediaPlayer mp) {
    					  // When playback ends the button is reset and oldAudioPath cleared, so the
    					  // next click on the same button plays it again.
    					  v.setBackground(activity.getResources().getDrawable(R.drawable.qr_sound));
    					  oldAudioPath = "";
    				  }
                 });
    			 
    		    }else { 
    			v.setBackground(activity.getResources().getDrawable(R.drawable.qr_sound));
    			oldAudioPath = "";
    		}
         } catch (Exception e) {
           e.printStackTrace();
           v.setBackground(activity.getResources().getDrawable(R.drawable.qr_sound));
           oldAudioPath = "";
         }
    	
} 
   
   
}
