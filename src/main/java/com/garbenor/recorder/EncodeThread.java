/*
 * Moves PCM samples from the recording loop to AMR encoding on its own thread: write appends to a
 * PcmBuffer and wakes the thread, run encodes whole 160-sample frames, and drain finishes the
 * rest.
 */
package com.garbenor.recorder;

import com.garbenor.parse.AmrCoding;

import java.util.concurrent.atomic.AtomicBoolean;

class EncodeThread extends Thread{
	
	private final PcmBuffer buffer;
	private boolean running;
	private short frame[];
	final RecordHandler handler;
	private AtomicBoolean started;
	public EncodeThread(RecordHandler recordhandler, int bufferSize){
		started = new AtomicBoolean();
		handler = recordhandler;
		buffer = new PcmBuffer(bufferSize);
		running = true;
		frame = new short[160];
	}
	
	/**
	 * Waits at most 500 ms for run to exit, then encodes the remaining full frames on the caller's
	 * thread; under 160 trailing samples are dropped.
	 */
	public void drain(){
		running = false;
		synchronized(buffer){
			buffer.notify();
		}
		try{
			synchronized(started){
				if(started.get())
					started.wait(500L);
			}
			do{
				if(buffer.available() < 160)
					break;
				buffer.read(frame);
				AmrCoding.EncodeDo(frame);
			}while(true);
		} catch (Exception e) {
			return;
		}
	}
	
	public void write(short samples[], int offset, int length){
		buffer.write(samples, offset, length);
		synchronized(buffer){
			buffer.notify();
		}
	}
	
	@Override
	public void run(){
		started.set(true);
		try{
			while(true){
				if(!running)
					break;
				if(buffer.available() >= 160){
					buffer.read(frame);
					AmrCoding.EncodeDo(frame);
					continue;
				}else {
					synchronized(buffer){
						// The 100 ms timeout lets a cleared running flag be noticed even without a
						// notify.
						buffer.wait(100L);;
					}
				}
			}
		}catch(Exception ex){
		}finally{
			synchronized(started){
				started.set(false);
				started.notify();
			}
		}
	}
}
