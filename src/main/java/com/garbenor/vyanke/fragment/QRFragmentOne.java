/*
 * Fragment that shows one question record in four sections (question, answer, analysis, notes),
 * each a styled label followed by a column of tappable pictures. The model and host activity come
 * in through the two-argument constructor, and onAttach stores the application context used for
 * the text styles. onCreateView first configures the global Universal Image Loader singleton and
 * then builds every section. Pictures are handed to NormalLoadPictrue for loading, and tapping one
 * starts SpaceImageDetailActivity with the picture URL and the view's on-screen bounds.
 */
package com.garbenor.vyanke.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garbenor.fangli.activity.SpaceImageDetailActivity;
import com.garbenor.vyanke.R;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.newModel.NewTquestionModel;

import java.io.File;

public class QRFragmentOne extends Fragment {

	/**
	 * Resolved once when the class loads; the image disk cache lives under the external storage
	 * directory in demo/images/.
	 */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator + "demo" + File.separator + "images"
			+ File.separator;

	/**
	 * Static, so the options from the latest initImageLoader call are shared by every instance.
	 */
	public static DisplayImageOptions mNormalImageOptions ;
	protected Context mContext;
	protected View mMainView;
	private TextView qrQuestionTextview,qrAnswerTextview,qrAnalyticalTextview, qrCommentaryTextview;
	private LinearLayout qrAnswerIconLinearlayout,qrAnalyticalIconLinearlayout,qrCommentaryIconLinearlayout;
	/**
	 * Display width minus 100 px, set in onCreateView and used as the width of every picture.
	 */
	private int screenWidth;
	
	private NewTquestionModel newTquestionModel;
	Activity activity;
	/**
	 * The framework calls the no-argument form when it recreates a fragment; it sets neither the
	 * model nor the activity.
	 */
	public QRFragmentOne(){
		
	}
	/**
	 * Lint's ValidFragment check is suppressed because this constructor takes arguments instead of
	 * a Bundle.
	 */
	@SuppressLint("ValidFragment")
	public QRFragmentOne(NewTquestionModel newTquestionModel, Activity activity){
		this.newTquestionModel = newTquestionModel;
		this.activity = activity;
		
	}

	private void initImageLoader(Context context) {
		// A fifth of the VM heap limit; for example, a 256 MB limit gives 268435456 / 5 = 53687091
		// bytes.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCache memoryCache = null;
		// API 9 and later get the plain LRU cache; older versions fall back to the size-limited
		// LRU variant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory;
		// resetViewBeforeLoading clears the target view before each load.
		mNormalImageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();

		// LIFO makes the most recently requested images load first, on three worker threads; only
		// one decoded size per image URI is kept in memory, and the disk cache has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(mNormalImageOptions).denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache).tasksProcessingOrder(QueueProcessingType.LIFO).threadPriority(3).threadPoolSize(3).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context outlives this fragment and backs the TextAppearanceSpans;
		// onAttach runs before onCreateView, so it is set by then.
		mContext = activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Called on every view creation, before the layout is inflated.
		initImageLoader(activity);
		
		mMainView = inflater.inflate(R.layout.fragment_qr_content, container, false);
		qrQuestionTextview = (TextView) mMainView.findViewById(R.id.qr_question_textview);
		qrAnswerTextview = (TextView) mMainView.findViewById(R.id.qr_answer_textview);
		qrAnalyticalTextview = (TextView) mMainView.findViewById(R.id.qr_analytical_textview);
		qrCommentaryTextview = (TextView) mMainView.findViewById(R.id.qr_commentary_textview);
		
		// The question column is only used inside this method, so it stays a local; the other
		// three containers are fields.
		ViewGroup qrQuestionIconLinearlayout = (ViewGroup) mMainView.findViewById(R.id.qr_question_icon_linearlayout);
		qrAnswerIconLinearlayout =  (LinearLayout) mMainView.findViewById(R.id.qr_answer_icon_linearlayout);
		qrAnalyticalIconLinearlayout =  (LinearLayout) mMainView.findViewById(R.id.qr_analytical_icon_linearlayout);		
		qrCommentaryIconLinearlayout =  (LinearLayout) mMainView.findViewById(R.id.qr_commentary_icon_linearlayout);
		
		if (newTquestionModel != null) {// 初始化文本部分
			// The prefix "问题" plus " : " is 5 chars, so span 0..4 covers "问题 :" and the content
			// style starts at the following space; for a question "ab" the string is 7 chars long
			// and the second span is 4..7.
			String str = "问题" + " : " + newTquestionModel.getQuestion();
			SpannableString styledText = new SpannableString(str);
			styledText.setSpan(new TextAppearanceSpan(mContext, R.style.question_font_fragment_1), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style_qr_question2), 4,
					str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			qrQuestionTextview.setText(styledText, TextView.BufferType.SPANNABLE);
			
			//自适应屏幕粗略计算ImageView的宽高 
			screenWidth= activity.getWindowManager().getDefaultDisplay().getWidth() - 100;
			//初始化图片部分
			for (int pic = 0; pic < newTquestionModel.questionPicArray.length; pic++) {
				// Each picture is screenWidth wide and screenWidth/8*3+10 high, with the integer
				// division done first: a 1080-px display gives 980, then 980/8 = 122, 122*3 = 366,
				// 366+10 = 376.
				final ImageView questionImage = new ImageView(activity);
				LayoutParams questionLP = new LayoutParams(screenWidth, screenWidth/8*3+10);
				questionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				questionImage.setLayoutParams(questionLP);
				// Copied into a final local so the anonymous click listener can capture it.
				final String questionPicURL = newTquestionModel.questionPicArray[pic];
				// The first null entry ends the loop, so pictures after it are not shown; an empty
				// array adds nothing.
				if (questionPicURL != null) {
					new NormalLoadPictrue().getPicture(newTquestionModel.questionPicArray[pic], questionImage);
					questionImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The detail screen gets the URL plus the tapped view's screen
							// position and current pixel size.
							Intent intent = new Intent(activity, SpaceImageDetailActivity.class);

							intent.putExtra("images", questionPicURL);
							// 定位到点击的位置
							int[] location = new int[2];
							questionImage.getLocationOnScreen(location);
							intent.putExtra("locationX", location[0]);
							intent.putExtra("locationY", location[1]);
							intent.putExtra("width", questionImage.getWidth());
							intent.putExtra("height", questionImage.getHeight());

							activity.startActivity(intent);
							// Passing 0 for both suppresses the default activity transition
							// animation.
							activity.overridePendingTransition(0, 0);
						}
					});
					// Unlike the other three sections, this view is built with the activity
					// context and gets its params through setLayoutParams before the
					// single-argument addView.
					qrQuestionIconLinearlayout.addView(questionImage);
				} else {
					break;
				}
			}

			// Same 5-char prefix scheme as the question: span 0..4 styles "答案 :" and the rest uses
			// the answer content style.
			String str2 = "答案" + " : " + newTquestionModel.getAnswer();
			SpannableString styledText2 = new SpannableString(str2);
			styledText2.setSpan(new TextAppearanceSpan(mContext, R.style.answer_font_fragment_1), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText2.setSpan(new TextAppearanceSpan(mContext, R.style.style_qr_answer2), 4,
					str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			qrAnswerTextview.setText(styledText2, TextView.BufferType.SPANNABLE);
			for (int pic = 0; pic < newTquestionModel.answerPicArray.length; pic++) {
				// Answer, analysis and notes pictures are built with the application context and
				// get their size from addView's LayoutParams argument.
				final ImageView answerImage = new ImageView(mContext);
				LayoutParams answerLP = new LayoutParams(screenWidth, screenWidth/8*3+10);
				answerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);						
				final String answerPicURL = newTquestionModel.answerPicArray[pic];
				if (answerPicURL != null) {
					new NormalLoadPictrue().getPicture(newTquestionModel.answerPicArray[pic], answerImage);
					answerImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity, SpaceImageDetailActivity.class);
							intent.putExtra("images", answerPicURL);
							// 定位到点击的位置
							int[] location = new int[2];
							answerImage.getLocationOnScreen(location);
							intent.putExtra("locationX", location[0]);
							intent.putExtra("locationY", location[1]);
							intent.putExtra("width", answerImage.getWidth());
							intent.putExtra("height", answerImage.getHeight());
							activity.startActivity(intent);
							activity.overridePendingTransition(0, 0);
						}
					});
					qrAnswerIconLinearlayout.addView(answerImage, answerLP);
				} else {
					break;
				}
			}

			String str3 = "解析" + " : " + newTquestionModel.getAnalyse();
			SpannableString styledText3 = new SpannableString(str3);
			styledText3.setSpan(new TextAppearanceSpan(mContext, R.style.analytical_font_fragment_1), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText3.setSpan(new TextAppearanceSpan(mContext, R.style.style_qr_analytical2), 4,
					str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			qrAnalyticalTextview.setText(styledText3, TextView.BufferType.SPANNABLE);
			// Analysis pictures follow the same sizing, the same stop at the first null entry and
			// the same tap behaviour.
			for (int pic = 0; pic < newTquestionModel.analysePicArray.length; pic++) {
				final ImageView analyseImage = new ImageView(mContext);
				LayoutParams analyseLP = new LayoutParams(screenWidth, screenWidth/8*3+10);
				analyseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);		
				final String analyPicURL = newTquestionModel.analysePicArray[pic];
				if (analyPicURL != null) {
					new NormalLoadPictrue().getPicture(newTquestionModel.analysePicArray[pic], analyseImage);
					analyseImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity, SpaceImageDetailActivity.class);
							intent.putExtra("images", analyPicURL);
							// 定位到点击的位置
							int[] location = new int[2];
							analyseImage.getLocationOnScreen(location);
							intent.putExtra("locationX", location[0]);
							intent.putExtra("locationY", location[1]);
							intent.putExtra("width", analyseImage.getWidth());
							intent.putExtra("height", analyseImage.getHeight());
							activity.startActivity(intent);
							activity.overridePendingTransition(0, 0);
						}
					});
					qrAnalyticalIconLinearlayout.addView(analyseImage, analyseLP);
				} else {
					break;
				}
			}

			// The notes section reuses the analysis styles for both its prefix and its content.
			String str4 = "评注" + " : " + newTquestionModel.getNotes();
			SpannableString styledText4 = new SpannableString(str4);
			styledText4.setSpan(new TextAppearanceSpan(mContext, R.style.analytical_font_fragment_1), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText4.setSpan(new TextAppearanceSpan(mContext, R.style.style_qr_analytical2), 4,
					str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			qrCommentaryTextview.setText(styledText4, TextView.BufferType.SPANNABLE);
			// Notes pictures fill qrCommentaryIconLinearlayout with the same sizing and null
			// cutoff.
			for (int pic = 0; pic < newTquestionModel.notesPicArray.length; pic++) {
				final ImageView notesImage = new ImageView(mContext);
				LayoutParams notesLP = new LayoutParams(screenWidth, screenWidth/8*3+10);
				notesImage.setScaleType(ImageView.ScaleType.CENTER_CROP);						
				final String notesPicURL = newTquestionModel.notesPicArray[pic];
				if (notesPicURL != null) {
					new NormalLoadPictrue().getPicture(newTquestionModel.notesPicArray[pic], notesImage);
					notesImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity, SpaceImageDetailActivity.class);
							intent.putExtra("images", notesPicURL);
							// 定位到点击的位置
							int[] location = new int[2];
							notesImage.getLocationOnScreen(location);
							intent.putExtra("locationX", location[0]);
							intent.putExtra("locationY", location[1]);
							intent.putExtra("width", notesImage.getWidth());
							intent.putExtra("height", notesImage.getHeight());
							activity.startActivity(intent);
							activity.overridePendingTransition(0, 0);
						}
					});
					qrCommentaryIconLinearlayout.addView(notesImage, notesLP);
				} else {
					break;
				}
			}
		}

		// When the model is null, the inflated layout is returned with no text or pictures filled
		// in.
		return mMainView;
	}   

}
