/*
 * Blocking HTTP helpers on Apache HttpClient: text GET, file download with optional progress and
 * cancellation, and multipart POST with upload progress. Each GET goes through executeGet, which
 * builds a new DefaultHttpClient with the shared timeouts and returns the raw response or null;
 * isSuccess then admits only status 200. Progress is reported by setting ProgressTask.progress and
 * posting the task to a caller-supplied Handler, while cancellation is polled from an
 * AtomicBoolean. Failures are printed and become null or false rather than exceptions.
 */
package com.garbenor.util;

import android.os.Handler;

import com.zalsaro.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	/**
	 * Milliseconds applied to every client built here: 8 s to connect and 30 s of silence between
	 * socket reads.
	 */
	private static int connectTimeout = 8000;
	private static int socketTimeout = 30000;
	
	/**
	 * Returns the body text for status 200 only; any other status, a network error or a read
	 * failure gives null.
	 */
	public static String httpGet(String url){
		String result = null;
		HttpResponse response = executeGet(url);
		 if ( isSuccess(response)) {
			try {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		
		return result;
	}
	
	/**
	 * Runs exactly the same steps as httpGet, so both return the same result for a given URL.
	 */
	public static String httpGetText(String url){
		String result = null;
		HttpResponse response = executeGet(url);
		 if ( isSuccess(response)) {
			try {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		
		return result;
	}
	
	/**
	 * Returns the response whatever its status, or null on a malformed URI or I/O error, so
	 * callers must test it with isSuccess.
	 */
	private static HttpResponse executeGet(String url){
		HttpResponse response = null;
		try {
			URI uri = new URI(url);
			HttpGet httpGet = new HttpGet(uri);
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParameters = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);
		    HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
		    // The Referer header is the request URL itself.
		    httpGet.addHeader("Referer", url);
		    httpGet.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8,application/json");
			response = httpClient.execute(httpGet);
			// Callers never read a non-200 body, so its connection is released here; on 200 the
			// client stays open so the caller can still stream the entity.
			if(!isSuccess(response)){
				httpClient.getConnectionManager().shutdown();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return response;
	}
	
	/**
	 * Copies a 200 response body to filePath and returns true only when end of stream was reached.
	 * With no progressTask it copies straight through and ignores cancelled; with one, handler
	 * must be non-null and cancelled is honoured.
	 */
	public static boolean downloadFile(String url,String filePath,ProgressTask progressTask,Handler handler,AtomicBoolean cancelled){
		HttpResponse response = executeGet(url);
		 if (isSuccess(response)) {
			InputStream is = null;
			FileOutputStream fos = null;
			boolean success = false;
			try {
				is = response.getEntity().getContent();
				// If no stream can be created nothing is written and false is returned.
				fos = FileUtils.createOutputStream(filePath);
				if(fos != null){
					byte[] buf = new byte[1024];
					int ch = -1;
					if(progressTask == null){
						while ((ch = is.read(buf)) != -1) {
							fos.write(buf, 0, ch);
						}
						success = true;
					}else{
						long count = 0;
						long currentLength = response.getEntity().getContentLength();
						// The flag is checked before every 1024-byte read, so a cancel stops
						// within one buffer; a null flag means the loop runs to end of stream.
						while(cancelled == null || !cancelled.get()){
							ch = is.read(buf);
							if(ch != -1){
								fos.write(buf, 0, ch);
								count += ch;  
					            // Percent of Content-Length: 512000 of 1024000 bytes gives 50; an
					            // unknown length (-1) keeps it at 0. The task is posted after
					            // every chunk, even when the value has not changed.
					            progressTask.progress = currentLength > 0 ? (int) (count * 100 / currentLength) : 0;  
					            handler.post(progressTask);  
							}else{
								success = true;
								break;
							}
						}
						// stopped by cancellation: drop the partial file
						if(!success){
							new File(filePath).delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure mid-copy removes the partial file and false is returned.
				FileUtils.delete(filePath);
			}finally{
				try {
					if(is != null){
						is.close();
					}
					if(fos != null){
						fos.close();
					}
				} catch (Exception e2) {
				}
				
			}
			return success;
		}
		return false;
	}
	
	/**
	 * Same copy as downloadFile, but with hasTemp it writes to filePath plus ".temp" and moves
	 * that onto filePath only after a complete copy, so a cancelled or failed download leaves
	 * filePath as it was.
	 */
	public static boolean downloadFileWithTemp(String url,String filePath,boolean hasTemp,ProgressTask progressTask,Handler handler,AtomicBoolean cancelled){
		HttpResponse response = executeGet(url);
		 if (isSuccess(response)) {
			InputStream is = null;
			FileOutputStream fos = null;
			boolean success = false;
			String path = filePath;
			if(hasTemp){
				path += ".temp";
			}
			try {
				is = response.getEntity().getContent();
				fos = FileUtils.createOutputStream(path);
				if(fos != null){
					byte[] buf = new byte[1024];
					int ch = -1;
					if(progressTask == null){
						while ((ch = is.read(buf)) != -1) {
							fos.write(buf, 0, ch);
						}
						success = true;
					}else{
						long count = 0;
						long currentLength = response.getEntity().getContentLength();
						while(cancelled == null || !cancelled.get()){
							ch = is.read(buf);
							if(ch != -1){
								fos.write(buf, 0, ch);
								count += ch;  
					            progressTask.progress = currentLength > 0 ? (int) (count * 100 / currentLength) : 0;  
					            handler.post(progressTask);  
							}else{
								success = true;
								break;
							}
						}
						// stopped by cancellation: drop the partial file
						if(!success){
							new File(path).delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				FileUtils.delete(path);
			}finally{
				try {
					if(is != null){
						is.close();
					}
					if(fos != null){
						fos.close();
					}
					// only a complete download replaces the target file
					if(hasTemp && success){
						// The rename runs after both streams are closed, so every written byte is
						// in the file being moved.
						new File(path).renameTo(new File(filePath));
					}
				} catch (Exception e2) {
				}
			}
			return success;
		}
		return false;
	}
	
	/**
	 * A null response counts as failure, so the result of executeGet can be passed straight in.
	 */
	private static boolean isSuccess(HttpResponse response){
		return response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
	}

	/**
	 * Sends textParams (String to String) and fileParams (String to File) as one
	 * browser-compatible multipart body and returns the 200 response text, else null; keys or
	 * values of other types fail their cast, which is caught and gives null.
	 */
	public static String postMultipart(String url, Map textParams, Map fileParams,ProgressTask progressTask,
			Handler handler,AtomicBoolean cancelled) {
		String result = null;
		try {
			URI uri = new URI(url);
			HttpPost httpPost = new HttpPost(uri);
			httpPost.addHeader("charset", "UTF-8");
			httpPost.addHeader("Referer", url);
			httpPost.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8,application/json");

			MultipartEntity entity = new ProgressMultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE,progressTask,handler,cancelled);
			Logger.info("request", "请求路径：" + url);
			if(textParams != null){
				Iterator iter = textParams.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					String value = (String) textParams.get(key);
					Logger.info("request", "请求参数：" + key + ":" + value);
					// A null value is sent as an empty part rather than being left out.
					if (value == null) {
						value = "";
					}
					entity.addPart(key,new StringBody(value,Charset.forName(HTTP.UTF_8)));
				}
			}
			if(fileParams != null){
				Iterator iter = fileParams.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					entity.addPart(key,new FileBody((File) fileParams.get(key)));
				}
			}
			
			((ProgressMultipartEntity)entity).totalBytes = entity
					.getContentLength();

			// totalBytes was taken from getContentLength only after every part was added, because
			// ProgressOutputStream divides by it; the body, and with it the progress posts, is
			// written during execute below.
			httpPost.setEntity(entity);
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParameters = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);
		    HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
			// A cancel during upload surfaces here as the IOException thrown by
			// ProgressOutputStream, caught below so null is returned.
			HttpResponse response = httpClient.execute(httpPost);
			if (isSuccess(response)) {
				HttpEntity resEntity = response.getEntity();
				result = EntityUtils.toString(resEntity);
			} else {
				httpClient.getConnectionManager().shutdown();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info("request", "请求返回值：" + result);
		return result;
	}
}
