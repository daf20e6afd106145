/*
 * Shows a list of DownloadFile entries, each with its name, a whole-number percentage and a
 * progress bar, reusing convertView when one is supplied. Every row's stop image clears the static
 * DownFileTask.isDown flag, so a tap on any row sets the same class-wide flag.
 */
package com.garbenor.vyanke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsaro.util.Logger;
import com.garbenor.vyanke.downloadhelper.DownFileTask;
import com.garbenor.vyanke.downloadhelper.isLoadDataVideoListener;
import com.garbenor.vyanke.model.DownloadFile;

import java.math.BigDecimal;
import java.util.List;

public class DownloadVideoFileAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Every element must be a DownloadFile, because getItemId and getView cast each element to
	 * that type.
	 */
	private List list = null;

	private ImageView downStopTV;
	private isLoadDataVideoListener loadVideoListener;

	public DownloadVideoFileAdapter(Context context, List list) {
		this.mContext = context;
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
		// Unlike the other adapters, the row id comes from the file's own id rather than its
		// position.
		return ((DownloadFile) list.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated only when none is passed in. The views and click listener are then
		// refreshed on every call, so a reused row shows its new file.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_downloadfile_item, null);
		}
		TextView nameTV = (TextView) convertView.findViewById(R.id.fileName);
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.cursor);
		TextView progressTV = (TextView) convertView.findViewById(R.id.mProgressbarText);
		// 添加图片的暂停显示
		downStopTV = (ImageView) convertView.findViewById(R.id.downFile_Stop);
		downStopTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {// 通知下载任务停止
				DownFileTask.isDown = false;
			}
		});

		Logger.d("test", "download==>" + ((DownloadFile) list.get(position)).getFileName());
		nameTV.setText(((DownloadFile) list.get(position)).getFileName());
		// Multiplying by 1.0 makes the division floating point, and the cast truncates the result.
		// For example, 512000 of 2048000 bytes gives 25, and 99.9 becomes 99. If the file size is
		// 0, a non-zero downloaded size casts to Integer.MAX_VALUE and 0/0 casts to 0.
		int progress = (int) ((((DownloadFile) list.get(position)).getDownloadSize() * 1.0) / ((DownloadFile) list.get(position)).getFileSize() * 100);// 进度条
		progressTV.setText(progress + "%");

		progressBar.setProgress(progress);

		return convertView;
	}

	// 将字节数换算为MB(四舍五入保留两位小数)
	private double toMegabytes(double m) {
		// 设置一共显示两位小数
		return new BigDecimal(m * 1.0 / (1024 * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
