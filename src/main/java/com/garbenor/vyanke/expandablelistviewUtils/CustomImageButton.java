/*
 * Composite view that inflates R.layout.widget_imagebutton into itself and exposes setters that
 * forward text, color, size, image and visibility to the inflated children: an icon, a title, a
 * description, an arrow and an extra label. The children are looked up once in the attribute
 * constructor, so every setter depends on that layout holding all five ids.
 */
package com.garbenor.vyanke.expandablelistviewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbenor.vyanke.R;

/**
 * 自定义控件，以便添加ImageView背景，设置文字颜色，大小
 * 
 */
public class CustomImageButton extends RelativeLayout {

	private ImageView imageView;
	private TextView textView;
	private TextView textDescription;
	private ImageView imageViewArrow;
	private TextView test_listen;

	public CustomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout's views directly under this
		// RelativeLayout, which is why findViewById below can find them.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		layoutInflater.inflate(R.layout.widget_imagebutton, this);
		imageView = (ImageView) findViewById(R.id.widget_imagebutton_imageview);
		textView = (TextView) findViewById(R.id.widget_imagebutton_textview);
		test_listen = (TextView) findViewById(R.id.test_listen);
		textDescription = (TextView) findViewById(R.id.widget_imagebutton_TextDescription);
		imageViewArrow= (ImageView) findViewById(R.id.widget_imagebutton_ImageViewArrow);
	}
	public CustomImageButton(Context context) {
	    super(context);
	  }

	// 设置文字的内容，为string类型的参数
	public void setTextViewText(String string) {
		textView.setText(string);
	}
	
	public void setTestListen(String string) {
		// Each call makes the label visible before setting its text; no method here hides it
		// again.
		test_listen.setVisibility(View.VISIBLE);
		test_listen.setText(string);
	}

	// 设置文字的内容，为CharSequence类型的参数
	public void setTextViewText(CharSequence cs) {
		textView.setText(cs);
	}
	
	
	public void setImageResource(int resId){
		imageView.setImageResource(resId);
	}
	
	/**
	 * Passing true shows the description; passing false hides it (GONE).
	 */
	public void setTextViewDescriptionVisibility(boolean visible){
		if(visible){
			textDescription.setVisibility(RelativeLayout.VISIBLE);
		} else {
			textDescription.setVisibility(RelativeLayout.GONE);
		}
	}
	
	public void setTextViewDescription(String string){
		textDescription.setText(string);
	}
	
	public void setDescriptionColor(int color){
		textDescription.setTextColor(color);
	}
	
	public void setDescriptionSize(float f){
		textDescription.setTextSize(f);
	}
	
	public void setImageViewArrowVisibility(boolean visible){
		// Only true has an effect; false leaves the arrow's current visibility unchanged.
		if(visible){
			imageViewArrow.setVisibility(RelativeLayout.VISIBLE);
		}
	}
	

	// 设置文字的颜色
	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	// 设置文字的大小
	public void setTextSize(float textSize) {
		// TextView.setTextSize(float) reads the value as scaled pixels (sp).
		textView.setTextSize(textSize);
	}


}
