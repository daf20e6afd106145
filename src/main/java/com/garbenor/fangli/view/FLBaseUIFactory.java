/*
 * Adjusts the title-bar buttons of SimpleBaseUIFactory to use this app's back drawable, its
 * text-button layout and fixed dip spacing, each converted to pixels through
 * SystemUtils.dipToPixel. The text-button right margins delegate to the image-button ones, so both
 * share the 6, 12 and 60 dip values. Methods ending in "t" or "e" are not overrides and are only
 * reached by callers that use this class directly.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.SimpleBaseUIFactory;
import com.garbenor.utils.SystemUtils;

public class FLBaseUIFactory extends SimpleBaseUIFactory{

	public FLBaseUIFactory(Context context) {
		super(context);
	}
	
	@Override
	public View createTitleBackButton(){
		ImageView iv = new ImageView(mContext);
		iv.setImageResource(R.drawable.nav_image_back);
		return iv;
	}
	
	@Override
	public int getTitleBackButtonLeftMargin(){
		return SystemUtils.dipToPixel(mContext, 6);
	}
	
	@Override
	public int getTitleBackButtonTopMargin(){
		return SystemUtils.dipToPixel(mContext, 2);
	}
	
	@Override
	public View createTitleRightImageButton(int resid){
		// Keeps the parent's behaviour unchanged.
		return super.createTitleRightImageButton(resid);
	}
	
	@Override
	public int getTitleRightImageButtonRightMargin(){
		return SystemUtils.dipToPixel(mContext, 6);
	}
	/**初始大小*/
	public int getTitleRightImageButtonRightMargint() {
		return SystemUtils.dipToPixel(mContext, 12);
	}
	/**最后的大小*/
	public int getTitleRightImageButtonRightMargine() {
		return SystemUtils.dipToPixel(mContext, 60);
	}
	
	
	@Override
	public int getTitleRightImageButtonTopMargin(){
		return SystemUtils.dipToPixel(mContext, 2);
	}
	
	@Override
	public View createTitleRightTextButton(int resId){
		TextView v = (TextView) LayoutInflater.from(mContext).inflate(R.layout.textview_titleright, null);
		v.setText(resId);
		// Clears whatever background the inflated layout gave the view.
		v.setBackgroundResource(0);
		return v;
	}
	
	@Override
	public int getTitleRightTextButtonRightMargin(){
		// Routing through the image-button margin keeps text and image buttons aligned at 6 dip.
		return getTitleRightImageButtonRightMargin();
	}
	/**初始大小*/
	public int getTitleRightTextButtonRightMargint() {
		return getTitleRightImageButtonRightMargint();
	}
	/**结束大小*/
	public int getTitleRightTextButtonRightMargine() {
		return getTitleRightImageButtonRightMargine();
	}
	
	@Override
	public int getTitleRightTextButtonTopMargin(){
		return SystemUtils.dipToPixel(mContext, 11);
	}
	/**结束大小*/
	public int getTitleRightTextButtonTopMargine() {
		return SystemUtils.dipToPixel(mContext, 5);
	}
}
