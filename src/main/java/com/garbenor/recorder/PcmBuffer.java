/*
 * Growable queue of 16-bit samples whose methods are synchronized, shared by the recording and
 * encoding threads.
 */
package com.garbenor.recorder;

public class PcmBuffer {
	private short samples[];
	private int count;

	public PcmBuffer(int size) {
		samples = new short[size];
	}

	public synchronized int available(){
		return count;
	}
	
	/**
	 * Removes exactly buf.length samples from the front and shifts the rest down; callers check
	 * available() first.
	 */
	public synchronized void read(short[] buf) {
		int length = buf.length;
		System.arraycopy(samples, 0, buf, 0, length);
		System.arraycopy(samples, length, samples, 0, samples.length - length);
		count -= length;
	}
	
	public synchronized void write(short[] buf, int offset, int length) {
		// Grows to exactly the needed size: capacity 320 holding 300, plus a write of 100, becomes
		// 400.
		if (samples.length < count + length) {
			short[] newSamples = new short[count + length];
			System.arraycopy(samples, 0, newSamples, 0, samples.length);
			samples = newSamples;
		}
		System.arraycopy(buf, offset, samples, count, length);
		count += length;
	}
}
