/*
 * Shows a question title and its explanation. newInstance stores both strings in the argument
 * bundle, and onCreateView copies them into the two text views. Page start and end are reported to
 * MobclickAgent on resume and pause.
 */
package com.zalsaro.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.common.MenuFragment;
import com.umeng.analytics.MobclickAgent;

public class QuestionDescribeFragment extends MenuFragment{

	private TextView titleView;
	private TextView contentView;

	public static QuestionDescribeFragment newInstance(String question, String explain){
		
		QuestionDescribeFragment describeFragment = new QuestionDescribeFragment();

		// Storing the strings as arguments rather than fields lets them be read back when the
		// system recreates the fragment.
		Bundle args = new Bundle();
		args.putString("title", question);
		args.putString("content", explain);
		
		describeFragment.setArguments(args);
		return describeFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.item_qustion_describ, container, false);
		
		// Expects the fragment to be built through newInstance; otherwise getArguments returns
		// null here.
		Bundle bundle = getArguments();
		titleView = (TextView) view.findViewById(R.id.titleView);
        contentView = (TextView) view.findViewById(R.id.contentView);
        
        titleView.setText(bundle.getString("title"));
        contentView.setText(bundle.getString("content"));
        
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart so the two calls pair up.
		MobclickAgent.onPageEnd("QuestionDescirbeFM");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QuestionDescirbeFM");
	}
	
}
