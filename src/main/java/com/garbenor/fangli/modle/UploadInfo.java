/*
 * Tracks one file upload. It holds the upload input (path, name, file type, thumbnail flag,
 * duration, coordinates), its progress (percentage, state, info text), a cancel flag, the running
 * HttpUtils.ProgressRunnable, and the url and thumbUrl stored after the upload. mCancel is an
 * AtomicBoolean created with the object, so a flag set on one thread is seen by another.
 * mUploadState and mCancel are public fields as well as having accessors.
 */
package com.garbenor.fangli.modle;

import com.garbenor.utils.HttpUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 上传信息模型
 */
public class UploadInfo {
	private String filePath;
	private String fileName;
	/**
	 * Defaults to 1 when the no-argument constructor is used.
	 */
	private int fileType = 1;
	private int makethumb = 0;//0:不生成缩略图，1：生成缩略图
	private String mInfo;
	/**
	 * Read through both getUploadPercentage and getmPercentage, which return the same value.
	 */
	private int mPercentage;
	public int mUploadState;
	private HttpUtils.ProgressRunnable mRunnable;
	/**
	 * Starts false. It is non-null unless setmCancel replaces it with null.
	 */
	public AtomicBoolean mCancel = new AtomicBoolean();
	private String url;//上传后返回的
	private String thumbUrl;//上传后返回的
	/**
	 * Longitude and latitude default to 0.0 and are set only through their setters.
	 */
	private double mlng;
	private double mlat;
	private int mDuration = 0;
	
	public UploadInfo() {
	}
	
	/**
	 * Neither constructor sets the coordinates, url or thumbUrl, which must come through their
	 * setters.
	 */
	public UploadInfo(int fileType, int makethumb, String filePath,
			String fileName, int duration) {
		super();
		this.fileType = fileType;
		this.makethumb = makethumb;
		this.filePath = filePath;
		this.fileName = fileName;
		this.mDuration = duration;
	}

	public int getUploadPercentage() {
		return mPercentage;
	}
	
	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getMakethumb() {
		return makethumb;
	}

	public void setMakethumb(int makethumb) {
		this.makethumb = makethumb;
	}

	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getmInfo() {
		return mInfo;
	}

	public void setmInfo(String mInfo) {
		this.mInfo = mInfo;
	}

	public int getmPercentage() {
		return mPercentage;
	}

	public void setmPercentage(int mPercentage) {
		this.mPercentage = mPercentage;
	}

	public int getmUploadState() {
		return mUploadState;
	}

	public void setmUploadState(int mUploadState) {
		this.mUploadState = mUploadState;
	}

	public double getMlng() {
		return mlng;
	}

	public void setMlng(double mlng) {
		this.mlng = mlng;
	}

	public double getMlat() {
		return mlat;
	}

	public void setMlat(double mlat) {
		this.mlat = mlat;
	}

	public int getmDuration() {
		return mDuration;
	}

	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public HttpUtils.ProgressRunnable getmRunnable() {
		return mRunnable;
	}

	public void setmRunnable(HttpUtils.ProgressRunnable mRunnable) {
		this.mRunnable = mRunnable;
	}

	public AtomicBoolean getmCancel() {
		return mCancel;
	}

	/**
	 * Replaces the flag object itself, so code still holding the old AtomicBoolean never sees a
	 * cancel set on the new one.
	 */
	public void setmCancel(AtomicBoolean mCancel) {
		this.mCancel = mCancel;
	}
	
}
