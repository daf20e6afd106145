/*
 * Callback that DownFileTask.onPostExecute invokes for every result, whether the download
 * succeeded or not.
 */
package com.garbenor.vyanke.downloadhelper;

/**
 * 监听文件是否下载完成的接口
 *
 */
public interface isLoadDataListener {
	public abstract void loadComplete();
}
