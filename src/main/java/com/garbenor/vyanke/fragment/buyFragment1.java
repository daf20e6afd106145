/*
 * Shows a purchase page's description: onCreateView puts the string from the one-argument
 * constructor into a TextView. If that string is null or empty, as after the no-argument
 * constructor, the layout's own text stays.
 */
package com.garbenor.vyanke.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/***
 * 购买页面详情的fragment1
 * *****/
public class buyFragment1 extends Fragment {
	
    private  String strDescInfo;
    private TextView buyDetailDescInfo;
     @SuppressLint("ValidFragment")
	public buyFragment1(String strDescInfo) {
    	this.strDescInfo =strDescInfo;
	}
     public  buyFragment1() {
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Inflates with a null root, so layout_ attributes on the layout's root are dropped.
    	View  view  =inflater.inflate(R.layout.buyfragmentone, null);
    	buyDetailDescInfo  =(TextView) view.findViewById(R.id.buy_detail_desc_info);
    	if (strDescInfo != null&&!"".equals(strDescInfo)) {
    		buyDetailDescInfo.setText(strDescInfo);
		}
    	return  view;
    }

	
}
