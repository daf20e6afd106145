/*
 * Output stream wrapper for ProgressMultipartEntity: each write first checks the owner's cancelled
 * flag, then passes the bytes through, adds their number to owner.bytesWritten and recomputes the
 * percentage against owner.totalBytes, posting the listener only when that value changes.
 */
package com.garbenor.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ProgressOutputStream extends FilterOutputStream{
	
	final ProgressMultipartEntity owner;
	
	public ProgressOutputStream(ProgressMultipartEntity owner,OutputStream out) {
		super(out);
		this.owner = owner;
	}

	protected void notifyProgress(){
		if(owner.handler != null && owner.listener != null){
			// For example, 250 of 1000 bytes gives 25. Because listener progress starts at -1, the
			// first write posts 0, and later posts happen once per percent rather than once per
			// write.
			int progress = (int) (owner.bytesWritten * 100 / owner.totalBytes);
			if(owner.listener.progress != progress){
				owner.listener.progress = progress;
				owner.handler.post(owner.listener);
			}
		}
	}
	
	@Override
	public void write(int c) throws IOException {
		// Cancelling makes the next write throw, which aborts the HTTP request in progress.
		if(owner.cancelled != null && owner.cancelled.get()){
			throw new IOException();
		}
		super.write(c);
		owner.bytesWritten++;
		notifyProgress();
	}

	@Override
	public void write(byte[] buf, int off, int len) throws IOException {
		if(owner.cancelled != null && owner.cancelled.get()){
			throw new IOException();
		}
		// Writes to out directly, because FilterOutputStream's array write would call write(int)
		// once per byte and count each byte a second time.
		out.write(buf, off, len);
		owner.bytesWritten += len;
		notifyProgress();
	}

}
