/*
 * Downloads one URL, passed as the first execute argument, into path plus fileName on a background
 * thread. It resumes from the existing local file's size through an HTTP Range request. After
 * every chunk it updates a DownloadFile and re-puts it into the caller's fileMap under fileName,
 * so other code can read progress from that map. The static isDown flag is shared by all tasks:
 * clearing it stops every running loop, and every constructor call sets it back to true.
 * onPostExecute marks the entry finished and reports to the optional listeners.
 */
package com.garbenor.vyanke.downloadhelper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.garbenor.vyanke.model.DownloadFile;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 下载文件的异步类
 * 
 */
public class DownFileTask extends AsyncTask<String, Integer, String> {

	// 是否继续下载的标志，为false时停止下载
	public static boolean isDown;
	public static String FILE_SIZE = "==fileSize==";

	public Context context;
	public String path = "";
	public String fileName = "";
	public String url = "";
	// 文件大小
	public int fileSize;
	// 已经下载好的本地地地址大小
	private int initLocalFileSize;
	// 我自定义的下载文件信息类
	public DownloadFile downloadFile;
	public Map fileMap;
	// 回调下载完成的监听器
	private isLoadDataListener loadListener;
	// 回调下载完成的监听器
	private isLoadDataVideoListener loadVideoListener;

	/**
	 * Setting isDown here re-enables stopped loops in other tasks too, because the flag is static.
	 */
	public DownFileTask(Context context, String path, String fileName,
			Map fileMap) {
		this.context = context;
		this.path = path;
		this.fileName = fileName;
		isDown = true;
		this.fileMap = fileMap;
		// 我自定义的下载文件信息实体化
		downloadFile = new DownloadFile();
	}

	@Override
	protected String doInBackground(String... params) {
		// AsyncTask接受的输入参数为String... arg0，形式为String数组，需要通过arg0[i]的方式将数组中的每个对象获取出来，参数从左到右对应arg0[0]~arg0[param_num]，可根据实际情况修改。
		Log.i("params", params.length + "");

		// Requires at least one argument; this line runs outside the try block.
		url = params[0];

		Log.i("paramsUrl", url);
		Log.i(FILE_SIZE, "调用了doInBackground");
		Message msg = new Message();

		// 当下载地址不为空时，就进行下载操作
		if (!"".equals(url)) {
			HttpURLConnection conn = null;
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				// 该文件在本地地地址已经存在的文件大小
				initLocalFileSize = (int) FileSizeUtil.getFileOrFilesSize(path
						+ fileName, 1);
				// 实例化网络连接类
				URL url2 = new URL(url);
				conn = (HttpURLConnection) url2.openConnection();
				conn.setRequestProperty("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; Maxthon;)");
				conn.setRequestProperty("Accept-Encoding", "gzip");
				conn.setRequestMethod("GET");
				conn.setRequestProperty("referer", url);
				conn.setRequestProperty("cookie", url);
				conn.setAllowUserInteraction(true);
				conn.setRequestProperty("User-Agent", "NetFox");
				// For example, a local size of 2048 gives "bytes=2048-".
				conn.setRequestProperty("Range", "bytes=" + initLocalFileSize
						+ "-");
				conn.connect();
				// Only a 206 reply counts as a resume; any other status, such as 200 with the full
				// body, resets the offset so the file is overwritten instead of appended to.
				boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				if (!append) {
					initLocalFileSize = 0;
				}
				is = conn.getInputStream();
				// 获取网络资源的大小
				fileSize = conn.getContentLength();
				// "文件为空" is not treated as done in onPostExecute, so only loadListener is
				// notified.
				if (fileSize <= 0) {
					return "文件为空";
				}
				// 用于保存文件下载信息
				downloadFile.setFileName(fileName);
				// Total size is the remaining length plus the offset, e.g. 8000 + 2048 = 10048.
				downloadFile.setFileSize(fileSize + initLocalFileSize);
				downloadFile.setDownLoadAddress(url);
				downloadFile.setDownloadState("下载");

				// Opened in append mode to continue a partial file when the server honoured the Range;
				// note this path adds "/" while the size checks above do not.
				fos = new FileOutputStream(path + "/" + fileName, append);
				byte[] buffer = new byte[1024];
				int length = -1;
				// 累加下载大小
				int localFileSize = 0;
				// isDown is checked after each read, so the chunk read when a stop is noticed is
				// discarded.
				while ((length = is.read(buffer)) != -1) {
					if (isDown == false) {
						break;
					}
					fos.write(buffer, 0, length);
					localFileSize += length;
					downloadFile.setDownloadSize(localFileSize
							+ initLocalFileSize);
					fileMap.put(fileName, downloadFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null || fos != null) {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (Exception e) {
					}
				}
			}
		} else {
			// An empty URL skips the download, leaving fileSize at 0, so a video listener receives
			// loadComplete(false).
			return "下载完成";
		}

		return "下载完成";
	}

	@Override
	protected void onPreExecute() {
		Log.i(FILE_SIZE, "调用了onPreExecute");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Log.i(FILE_SIZE, "调用了onProgressUpdate");
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i(FILE_SIZE, "调用了onPostExecute");
		if (result.equals("下载完成")) {
			downloadFile.setDownloadState("完成");
			fileMap.put(fileName, downloadFile);
			// Re-reads the local file size to compare it with the expected total below.
			int fileSize2 = (int) FileSizeUtil.getFileOrFilesSize(path
					+ fileName, 1);
			if (loadVideoListener != null) {
				// Completion is judged by comparing the final file size with the expected total; a
				// failure before the length arrived (fileSize still 0) counts as unfinished.
				if (fileSize > 0 && fileSize2 == fileSize + initLocalFileSize) {
					loadVideoListener.loadComplete();
				} else {
					loadVideoListener.loadComplete(false);
				}
			}
		}
		// Called for every result, including "文件为空".
		if (loadListener != null)
			loadListener.loadComplete();
	}

	@Override
	protected void onCancelled() {
		Log.i(FILE_SIZE, "调用了取消操作");
		super.onCancelled();
	}

	/**
	 * Listeners are read in onPostExecute, so they must be set before the task finishes.
	 */
	public void setLoadDataComplete(isLoadDataListener loadListener) {
		this.loadListener = loadListener;
	}

	public void setLoadDataVideoComplete(isLoadDataVideoListener loadVideoListener) {
		this.loadVideoListener = loadVideoListener;
	}
}
