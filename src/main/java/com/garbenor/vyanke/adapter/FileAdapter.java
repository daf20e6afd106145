/*
 * Binds a list of DownloadFile entries to rows that show each file's name, its size in megabytes
 * and its download progress, both as a percentage label and as a progress bar. Rows are reused
 * through convertView, so every widget is rewritten each time a row is bound.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.vyanke.model.DownloadFile;

import java.math.BigDecimal;
import java.util.List;

public class FileAdapter extends BaseAdapter {
	
	private Context mContext ;
	
	/**
	 * Untyped list whose elements are cast to DownloadFile when read; only the reference is
	 * stored, so later changes show after notifyDataSetChanged.
	 */
	private List list = null ;
	
	public FileAdapter(Context ctx , List list){
		this.mContext = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((DownloadFile)this.list.get(position)).getId();
	}
	
	/**
	 * Converts a byte count to megabytes rounded half-up to two places, e.g. 1,000,000 / 1,048,576
	 * = 0.9536... gives 0.95.
	 */
	private double toMegabytes( double f ){
	     BigDecimal b   =   new   BigDecimal(1.0 * f / (1024*1024) );
	     return b.setScale(2,  BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.download_file_item, null);
		}
		
		TextView fileName = (TextView) convertView.findViewById(R.id.file_name);
		TextView fileSize = (TextView) convertView.findViewById(R.id.file_size);
		ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.progressbar);
		TextView showProgressTV = (TextView) convertView.findViewById(R.id.show_progress_number);
		
		fileName.setText(((DownloadFile)this.list.get(position)).getFileName());
		
		fileSize.setText(toMegabytes(((DownloadFile)this.list.get(position)).getFileSize()) + "M");
		
		// The 1.0 factor makes the division run in double; e.g. 300 of 1200 downloaded gives 25.0,
		// and the int cast below truncates, so 99.9 shows as 99%.
		final double progressNumberDouble = (1.0 * ((DownloadFile)this.list.get(position)).getDownloadSize() 
				/ ((DownloadFile)this.list.get(position)).getFileSize() * 100); 
		
		int progressNumber = (int) progressNumberDouble ;
		
		showProgressTV.setText(progressNumber + "%");
		bar.setProgress(progressNumber);
		
		return convertView;
	}

}
