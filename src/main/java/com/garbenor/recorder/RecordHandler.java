/*
 * Runs one recording per message 1 on its looper's thread: it takes focus, opens the microphone at
 * 8000 Hz, starts AMR encoding to recorder.path and posts the start result. While recorder.running
 * stays set, each read feeds an EncodeThread and publishes a loudness level; afterwards the
 * encoder is drained, everything closed and message 2 posted. Focus is abandoned on every exit
 * path.
 */
package com.garbenor.recorder;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garbenor.parse.AmrCoding;

@SuppressLint("HandlerLeak")
class RecordHandler extends Handler{
	
	final Recorder recorder;
	
	public RecordHandler(Recorder recorder, Looper looper) {
		super(looper);
		this.recorder = recorder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			AudioRecord record = null;
			try {
				double level;
				Message msgResult;
				recorder.level = 0.0D;
				int bufferSize = AudioRecord.getMinBufferSize(8000, 16, 2);
				// The floor of 320 also sizes the read array and EncodeThread's buffer;
				// AudioRecord gets three times it.
				if(bufferSize < 320)
					bufferSize = 320;
				recorder.audioManager.requestAudioFocus(recorder.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, 16, 2,bufferSize * 3);
				AmrCoding.EncodeInit(recorder.path);
				record.startRecording();
				recorder.startTime.set(System.currentTimeMillis());
				msgResult = recorder.callbackHandler.obtainMessage();
				msgResult.arg1 = 1;
				msgResult.sendToTarget();
				short args[] = new short[bufferSize];
				EncodeThread thread = new EncodeThread(this,bufferSize);
				thread.start();
				try{
					while (recorder.running.get()) {
						int read = record.read(args,0,bufferSize);
						if(read > 0){
							thread.write(args,0, read);
							double temp = 0.0D;
							// Sums only the samples delivered by this read.
							for (int i = 0, size = read; i < size; i++)
								temp += Math.abs(args[i]);
							// average amplitude on a logarithmic scale
							level = Math.log10(temp/read+1)*10;
							// Example: 160 samples summing to 16000 give a mean of 100 and a level
							// of about 20.04; silence gives 0, since the +1 keeps log10 at or
							// above zero.
							recorder.level = level;
							recorder.callbackHandler.sendMessage(recorder.callbackHandler.obtainMessage(3));
						}
					}
				}finally{
					thread.drain();
				}
				record.stop();
				record.release();
				AmrCoding.EncodeExit();
				recorder.callbackHandler.obtainMessage(2).sendToTarget();
				return;
			} catch (Throwable e) {
				e.printStackTrace();
				// On failure the AudioRecord is released if it was created and a start result with
				// arg1 0 is posted; message 2 is not sent.
				if(record != null)
					record.release();
				Message msgResult = recorder.callbackHandler.obtainMessage();
				msgResult.arg1 = 0;
				msgResult.sendToTarget();
			} finally{
				recorder.audioManager.abandonAudioFocus(recorder.focusListener);
			}
		}
	}

}
