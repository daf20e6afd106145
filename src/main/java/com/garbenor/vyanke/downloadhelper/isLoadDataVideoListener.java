/*
 * Completion callback for DownFileTask: it calls the no-argument form when the final file size
 * matches the expected total, and loadComplete(false) otherwise.
 */
package com.garbenor.vyanke.downloadhelper;

/**
 * 监听视频是否下载完成的接口
 *
 */
public interface isLoadDataVideoListener {
	public abstract void loadComplete();
	public abstract void loadComplete(boolean waiting);
}
