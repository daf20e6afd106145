/*
 * Turns a list of parsed content elements into child views of a container: video thumbnails,
 * images, HTML code blocks in WebViews, and styled text. render makes two passes. The first
 * gathers every image URL so that any image tap can open the whole set; the second adds one view
 * per element, in list order. Image and video URLs go through AppUtils.withServerBase before
 * loading with an ImageLoader on the app's shared request queue.
 */
package com.zalsaro.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.R;
import com.zalsaro.network.CodeSpan;
import com.zalsaro.network.MediaSpan;
import com.zalsaro.network.VideoSpan;
import com.zalsaro.util.AppUtils;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.List;

public class RichContentRenderer {
	/**
	 * Passed to TextView.setTextSize(float), so it is in scaled pixels; the two-argument
	 * constructor overrides it.
	 */
	private float textSize = 18;
	/**
	 * Extra spacing added between lines in each text view, with the line-height multiplier kept at
	 * 1.
	 */
	private int lineSpacing = 0;
	private ImageLoader imageLoader;
	Context context;
	
	public RichContentRenderer(Context context) {
		this.context = context;
		imageLoader = new ImageLoader(FLApplication.getRequestQueue(), BitmapCache.getAppInstance());
	}
	
	public RichContentRenderer(Context context, float textSize) {
		this(context);
		this.textSize = textSize;
	}
	
	public void render(ViewGroup container, List elements) {
		render(container, elements, null);
	}
	
	public void render(ViewGroup container, List elements, View.OnClickListener clickListener) {
		// Null or empty input returns before removeAllViews, so the container keeps whatever it
		// already showed.
		if (container == null || elements == null || elements.size() == 0)
			return;
		
		container.removeAllViews();
		ArrayList imageUrls = new ArrayList();
	    for (Object element : elements) {	    	
	    	// Only elements whose class is exactly MediaSpan count as images here; a subclass
	    	// would be skipped.
	    	if (element.getClass() == MediaSpan.class) {
	    		MediaSpan media = (MediaSpan) element;
	    		imageUrls.add(AppUtils.withServerBase(media.imageUrl));
	    	}
	    }
	    
	    for (Object element : elements) {	    	
	    	// The video check comes first and uses instanceof, so a VideoSpan is never handled as
	    	// an image or as text.
	    	if (element instanceof VideoSpan) {
	    		NetworkImageView imageView = new NetworkImageView(context);
	    		
	    		LayoutParams lp = new LayoutParams(
	    				context.getResources().getDimensionPixelSize(R.dimen.raw_image_size),  
	    				LayoutParams.WRAP_CONTENT);
	    		lp.gravity = Gravity.CENTER_HORIZONTAL;
	    		lp.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.media_margin), 0,
	    				context.getResources().getDimensionPixelSize(R.dimen.media_margin));
	    		imageView.setLayoutParams(lp);

	    		imageView.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.raw_image_size));
	    		imageView.setAdjustViewBounds(true);
	    		imageView.setDefaultImageResId(R.drawable.default_video_background);
	    		imageView.setErrorImageResId(R.drawable.error_video_background);
	    		
	    		VideoSpan video = (VideoSpan) element;
	    		// videoUrl joins the thumbnail and the play path with //. For example, 'A//B//C'
	    		// splits into thumbnail A, and VideoClickListener rebuilds the play path 'B//C'.
	    		String[] parts = video.videoUrl.split("//");
	    		imageView.setImageUrl(AppUtils.withServerBase(parts[0]), imageLoader);
	    		imageView.setOnClickListener(new VideoClickListener(this, parts));

	    		container.addView(imageView);
	    	}
	        else if (element.getClass() == MediaSpan.class) {
	    		NetworkImageView imageView = new NetworkImageView(context);
	    		
	    		LayoutParams lp = new LayoutParams(
	    				context.getResources().getDimensionPixelSize(R.dimen.raw_image_size),  
	    				LayoutParams.WRAP_CONTENT);
	    		lp.gravity = Gravity.CENTER_HORIZONTAL;
	    		lp.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.media_margin), 0,
	    				context.getResources().getDimensionPixelSize(R.dimen.media_margin));
	    		imageView.setLayoutParams(lp);
	    		imageView.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.raw_image_size));
	    		imageView.setAdjustViewBounds(true);
	    		imageView.setDefaultImageResId(R.drawable.default_video_background);
	    		imageView.setErrorImageResId(R.drawable.error_video_background);
	    		
	    		MediaSpan media = (MediaSpan) element;
	    		String imageUrl = AppUtils.withServerBase(media.imageUrl);
	    		imageView.setImageUrl(imageUrl, imageLoader);
	    		// Each image listener gets the shared URL list plus its own URL, which
	    		// FullImageViewActivity receives as image_name.
	    		imageView.setOnClickListener(new ImageClickListener(this, imageUrls, imageUrl));

	    		container.addView(imageView);
	    	}
	        else if (element instanceof CodeSpan) {
	        	View webViewContainer = LayoutInflater.from(context).inflate(R.layout.webview, null);	        	
	        	WebView webView = (WebView) webViewContainer.findViewById(R.id.webview);

	        	webView.getSettings().setDefaultTextEncodingName("UTF-8");
	        	WebSettings settings = webView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setSupportZoom(true);
				settings.setBuiltInZoomControls(true);
				settings.setDisplayZoomControls(false);
				settings.setUseWideViewPort(true);
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				
	        	CodeSpan code = (CodeSpan) element;
	        	// codeText is hex-encoded and is decoded to HTML text here before loading.
	        	String codeText = AppUtils.hexToString(code.codeText);
	        	webView.loadDataWithBaseURL(null, codeText, "text/html", "UTF-8", null);
	        	container.addView(webViewContainer);
	        }
	        else {
	        	// Every remaining element must be a SpannableStringBuilder, or the cast below
	        	// fails.
	        	TextView textView = new TextView(context);	
	        	textView.setLineSpacing(lineSpacing, 1.f);
	        	textView.setText((SpannableStringBuilder) element);
	        	textView.setTextSize(textSize);
	        	// LinkMovementMethod makes link spans in the text respond to taps.
	        	textView.setMovementMethod(LinkMovementMethod.getInstance());
	        	// The optional listener goes on text views only; image, video and code views keep
	        	// their own handling.
	        	if (clickListener != null)
	        		textView.setOnClickListener(clickListener);
	        	container.addView(textView);
	        }
	    }
	}
}
