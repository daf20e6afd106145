/*
 * Adds a pull-down header to the bottom-loading list, holding a cover image, an arrow and status
 * texts. createHeaderView inflates the header and keeps its inner header_content view, which
 * initLayout hands to the superclass and sets to minPadding. setHeaderPadding clamps each padding
 * change, then onPaddingChanged flips the arrow and resizes the cover by the same number of
 * pixels. A released header resting at restPadding starts the refresh, and onPulldownFinished
 * restores the arrow and stamps the update time.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.util.DensityUtils;
import com.garbenor.view.ScrollBottomLoadListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CircleScrollBottomListView extends ScrollBottomLoadListView {

	public CircleScrollBottomListView(Context context) {
		super(context);
		initLayout();
	}
	
	public CircleScrollBottomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}
	/** Header定义 START */
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView statusText;
	private TextView timeText;
	
	public ImageView headerArrow;
	public TextView headerLabel;
	public ImageView headerImage;
	public TextView headerSubLabel;
	
	public LinearLayout headerContainer;
	
	private boolean flipped;

	private Date lastUpdate;

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d H:mm",Locale.getDefault());
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	int screenWidth = 0;// 屏幕宽度
	int minHeight = 0;// 封面最小高度

	public ImageView headerBackground;// 封面
	public TextView headerTitle;
	private View headerView;
	
	
	/** 初始化视图 */
	private void initLayout() {
		// Each 250 ms rotation turns the arrow half a turn; fill-after keeps it at the end angle
		// instead of snapping back.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateUp.setFillEnabled(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(250);
		rotateDown.setFillAfter(true);
		rotateDown.setFillEnabled(true);
		
		
		setHorizontalScrollBarEnabled(false);
		setHeaderDividersEnabled(false);
		setCacheColorHint(Color.TRANSPARENT);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// Hands the inner header_content view to the superclass, so the identity check in
		// setHeaderPadding passes.
		super.headerView = headerView;
		restPadding = super.headerView.getPaddingTop();
		
		int headerViewHeight = DensityUtils.dipToPixel(getContext(), 80);
		
		// The header height cancels out, leaving maxPadding = restPadding + 40 px; e.g. 0
		// initial padding allows 40 px of overscroll.
		maxPadding = restPadding + headerViewHeight+40 - headerViewHeight;
		// The header starts hidden above the list: at density 2, 80 dp is 160 px, so minPadding
		// is restPadding - 160.
		minPadding = restPadding - headerViewHeight;
		
		setHeaderPadding(minPadding);
		
		screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();//获取屏幕宽度
		minHeight =  DensityUtils.dipToPixel(getContext(), 160);//封面初始高度
		// The cover starts at 160 dp (320 px at density 2), and onPaddingChanged never lets it
		// drop below this height.
		ViewGroup.LayoutParams params = headerBackground.getLayoutParams();
		params.height = minHeight;
		headerBackground.setLayoutParams(params);
	}

	/**
	 * Adds an empty View as the list's first header, then inflates the refresh layout and returns
	 * its root. this.headerView is the inner header_content, so padding moves only that inner
	 * part.
	 */
	@Override 
	protected View createHeaderView() {
		Context context = getContext();
		
		View headerOuter = new View(context);
		addHeaderView(headerOuter);
		
		View headerView = LayoutInflater.from(context).inflate(R.layout.optional_header_refresh, null);
		this.headerView = headerView.findViewById(R.id.header_content);
		progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		statusText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		timeText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		progressBar.setVisibility(View.GONE);
		
		headerArrow = (ImageView) headerView.findViewById(R.id.header_arrow);
		headerLabel = (TextView) headerView.findViewById(R.id.header_label);
		headerSubLabel = (TextView) headerView.findViewById(R.id.header_sub_label);
		headerContainer = (LinearLayout) headerView.findViewById(R.id.header_container);
		headerImage = (ImageView) headerView.findViewById(R.id.header_image);
		headerTitle = (TextView) headerView.findViewById(R.id.header_title);
		headerBackground = (ImageView) headerView.findViewById(R.id.header_background);

		return headerView;
	}

	@Override
	protected void setHeaderPadding(int value) {
		
		if (super.headerView == headerView) {
			
			// Clamps to the range minPadding to maxPadding. For example, with restPadding 0 at
			// density 2, a request of -500 becomes -160 and a request of 100 becomes 40.
			if (value > maxPadding) {
				value = maxPadding;
			} else if (value < minPadding) {
				value = minPadding;
			}
			int old = super.headerView.getPaddingTop();
			// Returning on an unchanged value avoids a zero-delta onPaddingChanged and a repeated
			// refresh trigger.
			if (old == value) {
				return;
			}
			super.headerView.setPadding(super.headerView.getPaddingLeft(), value, super.headerView.getPaddingRight(), super.headerView.getPaddingBottom());
			// The header counts as expanded only when not dragging and the padding lands exactly
			// on restPadding. During a drag, crossing that value only updates the arrow.
			if (!dragging && super.headerView.getPaddingTop() == restPadding) {
				headerExpanded = true;
				onPulldownReached();
				if (pulldownListener != null) {
					pulldownListener.onPulldown(this);
				}
			}
			onPaddingChanged(value, old);
		}
	}
	
	/**
	 * HeaderView图片旋转动画以及封面高度变化
	 */
	@Override
	public void onPaddingChanged(int current,int old) {
		// Once the header is expanded, the arrow, text and cover are left as they are.
		if (!headerExpanded) {
			if (current < restPadding) { 
				statusText.setText(getContext().getString(R.string.pull_to_refresh_pull_label));
				// flipped records the arrow's direction, so each rotation starts only when the
				// padding crosses restPadding, not on every move.
				if (flipped) {
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateDown);
					flipped = false;
				}
				
				
			} else {
				statusText.setText(getContext().getString(R.string.pull_to_refresh_release_label));
				if (!flipped) {
					flipped = true;
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateUp);
				}
			}
			
			if (headerBackground != null) {
				ViewGroup.LayoutParams params = headerBackground.getLayoutParams();
				// The cover follows the padding delta: moving from -100 to -80 adds 20 px. The
				// height is clamped between minHeight and screenWidth, for example 320 px and 720
				// px on a 720 px wide screen at density 2.
				int height = current - old;// 封面由上至下，逐渐变高
				params.height = params.height + height;
				if (params.height < minHeight) {
					params.height = minHeight;
				}
				if(params.height>screenWidth){// 封面最大不能超过屏幕宽度
					params.height = screenWidth;
				}
				headerBackground.setLayoutParams(params);
			}
			
			
		}
	}

	/** 松手开始加载 */
	@Override
	protected void onPulldownReached() {
		// clearAnimation drops the fill-after rotation, so the arrow is unrotated when it is shown
		// again.
		progressBar.setVisibility(View.VISIBLE);
		statusText.setText(getContext().getString(R.string.pull_to_refresh_refreshing_label));
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);

		
	}

	/** 加载完成后 */
	@Override
	protected void onPulldownFinished() {
		progressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
		flipped = false;
		
		lastUpdate = new Date();
		// The pattern yyyy-M-d H:mm leaves month, day and hour without zero padding.
		timeText.setText(getContext().getString(R.string.pull_to_refresh_updated_at) + dateFormat.format(lastUpdate));
		
	}
}
