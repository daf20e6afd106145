/*
 * Multipart entity that routes its serialized bytes through a ProgressOutputStream, which counts
 * them against totalBytes, posts listener through handler and aborts on cancelled. The public
 * fields are shared state between this entity, that stream and HttpUtil.postMultipart, which must
 * set totalBytes before the body is written.
 */
package com.garbenor.util;

import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

class ProgressMultipartEntity extends MultipartEntity{
	public ProgressTask listener;
	public Handler handler;
	public long bytesWritten;
	/**
	 * Must be non-zero by the time writeTo runs, because each write divides by it.
	 */
	public long totalBytes;
	public AtomicBoolean cancelled;
	
	public ProgressMultipartEntity(HttpMultipartMode mode,ProgressTask listener,Handler handler,AtomicBoolean cancelled){
		super(mode);
		this.listener = listener;
		this.handler = handler;
		this.cancelled = cancelled;
	}
	
	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// The superclass serializes every part through the wrapper, so each byte passes its count
		// and cancellation check.
		super.writeTo(new ProgressOutputStream(this, outstream));
	}

}
