/*
 * Plays one MediaSource at a time through a single shared MediaPlayer, owned by a
 * reference-counted singleton that the first acquire sets up and the last release tears down. play
 * resets the player, picks the route and stream type from earpieceMode, takes transient audio
 * focus and notifies PlayerListeners. Completion, errors and stop give focus back and return
 * routing to the speaker. FocusListener and the call callbacks registered with AudioRecorder move
 * playback between currentSource and pendingSource through pause and resume, and StopRunnable can
 * cut off timedSource; in earpiece mode, proximity readings rebuild the player on the other route
 * at the same position.
 */
package com.garbenor.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.garbenor.core.AudioRecorder;
import com.garbenor.core.AudioStateListener;
import com.garbenor.core.CoreApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioPlayer implements SensorEventListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,AudioStateListener {
	
	private static AudioPlayer instance;
	
	protected MediaPlayer player;
	protected boolean paused;
	/**
	 * currentSource is non-null only while playing; timedSource is compared with it before the
	 * timed stop is re-armed or run.
	 */
	protected MediaSource currentSource,timedSource;
	/**
	 * Holds the paused source between pause and resume; stop and release also account for it.
	 */
	protected MediaSource pendingSource;
	protected Context context;
	protected AudioManager audioManager;
	protected Sensor proximitySensor;
	protected SensorManager sensorManager;
	protected Runnable stopRunnable;
	protected float proximityValue;
	protected boolean earpieceMode;
	protected boolean htcDevice;
	protected boolean proximityEnabled;
	private List listeners = null;
	
	/**
	 * Counts acquire calls not yet matched by release; only the step up from 0 and back down to 0
	 * creates or frees the player.
	 */
	private int refCount;
	
	AudioManager.OnAudioFocusChangeListener focusListener = new FocusListener(this);
	
	protected AudioPlayer() {
		stopRunnable = new StopRunnable(this);
		// On HTC-branded devices the routing methods also toggle the speakerphone flag, not only
		// the audio mode.
		String s = Build.BRAND.toLowerCase(Locale.getDefault());
		if(s.contains("htc"))
			htcDevice = true;
		refCount = 0;
	}
	
	public static AudioPlayer getInstance(){
		if(AudioPlayer.instance == null){
			instance = new AudioPlayer();
		}
		return instance;
	}
	
	/**
	 * Acts only after pause parked a source; with nothing pending this does nothing.
	 */
	void resume(){
		if(paused && pendingSource!=null){
			updateAudioRoute();
			currentSource = pendingSource;
			pendingSource = null;
			player.start();
			// Re-arms the stop for the time left until the midpoint: duration 10000 ms resumed at
			// 2000 ms posts StopRunnable after 3000 ms.
			if(timedSource != null && timedSource.equals(currentSource))
				CoreApplication.getMainHandler().postDelayed(stopRunnable,
						player.getDuration()/2 - player.getCurrentPosition());
		}
	}
	
	/**
	 * Routing returns to the speaker and paused is set even when nothing plays; when a source is
	 * parked, any timed stop is cancelled so it cannot fire while paused.
	 */
	final void pause(){
		routeToSpeaker();
		paused = true;
		if(currentSource!=null){
			pendingSource = currentSource;
			currentSource = null;
			player.pause();
			if(timedSource != null)
				CoreApplication.getMainHandler().removeCallbacks(stopRunnable);
		}
	}
	
	@Override
	public void onLevelChanged(double level) {
	}
	
	/**
	 * The first acquire stores the application context, creates the player and looks up the
	 * services and the sensor onSensorChanged measures against; later calls only raise the count,
	 * so each acquire needs a matching release.
	 */
	public void acquire(Context context){
		if(refCount == 0){
			this.context = context.getApplicationContext();
			createPlayer();
			paused = false;
			audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			proximitySensor = sensorManager.getDefaultSensor(8);
			earpieceMode = getEarpieceMode();
			AudioRecorder.getInstance(context).addListener(this);
		}
		refCount++;
	}
	
	public void play(MediaSource source){
		play(source, false);
	}
	
	/**
	 * prepare is synchronous, so this blocks until the source is ready; the proximity listener is
	 * registered according to the field set through setProximityEnabled.
	 */
	public void play(MediaSource source, boolean proximityEnabled) {
		try {
			updateAudioRoute();
			player.reset();
			// With earpieceMode true, updateAudioRoute has just routed to the speaker and focus is
			// taken on STREAM_MUSIC; otherwise the voice-call stream and earpiece routing are
			// used.
			if (earpieceMode){
				player.setAudioStreamType(3);
				audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			}else{
				player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			}
			if (this.proximityEnabled)
				sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
			player.setDataSource(source.getDataSource());
			player.prepare();
			player.start();
			currentSource = source;
			notifyStarted(currentSource);
		}catch(Exception ex){
			// Failures from the data source, prepare or start are printed and reported through
			// onError rather than thrown, and currentSource keeps its previous value.
			ex.printStackTrace();
			notifyError(source);
		}
	}
	
	public void addListener(PlayerListener playerlistener){
		if(listeners == null)
			listeners = new ArrayList();
		listeners.add(playerlistener);
	}
	
	public void setProximityEnabled(boolean enabled){
		this.proximityEnabled = enabled;
	}
	
	/**
	 * Extra release calls cannot push the count below zero; once it reaches zero the player is
	 * freed, so acquire must run again before play.
	 */
	public void release(){
		--refCount;
		if(refCount<0)
			refCount = 0;
		if(refCount == 0){
			player.release();
			routeToSpeaker();
			releaseFocus();
			currentSource = null;
			pendingSource = null;
			CoreApplication.getMainHandler().removeCallbacks(stopRunnable);
			AudioRecorder.getInstance(context).removeListener(this);
		}
	}
	
	protected void notifyStarted(MediaSource source){
		if(listeners!=null){
			for(Object oListener: listeners)
				((PlayerListener)oListener).onStart(source);
		}
	}
	
	public void removeListener(PlayerListener playerlistener){
		if(listeners!=null)
			listeners.remove(playerlistener);
	}
	
	/**
	 * Re-routes at once only when acquired and playing; the stream type stays as it is until the
	 * next play.
	 */
	public void setEarpieceMode(boolean earpieceMode){
		this.earpieceMode = earpieceMode;
		if(refCount > 0){
			if(player!=null && player.isPlaying())
				updateAudioRoute();
		}
	}
	
	protected void createPlayer() {
		player = new MediaPlayer();
		player.setLooping(false);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
	}
	
	protected void notifyError(MediaSource source){
		if(listeners!=null){
			for(Object oListener: listeners)
				((PlayerListener)oListener).onError(source);
		}
	}
	
	@Override
	public void onCallStateChanged(boolean flag) {
		pause();
	}
	
	protected void notifyStopped(MediaSource source){
		if(listeners!=null){
			for(Object oListener: listeners)
				((PlayerListener)oListener).onStop(source);
		}
	}
	
	@Override
	public void onCallEnded(boolean flag) {
		resume();
	}
	
	public boolean getEarpieceMode(){
		return earpieceMode;
	}
	
	/**
	 * earpieceMode true routes to the speaker and false to the earpiece via MODE_IN_CALL.
	 */
	protected void updateAudioRoute() {
		if(earpieceMode)
			routeToSpeaker();
		else
			routeToEarpiece();
	}
	
	public boolean isCurrentSource(MediaSource source){
		return source!=null && source.equals(currentSource);
	}
	
	protected void routeToEarpiece(){
		if(htcDevice){
			audioManager.setSpeakerphoneOn(false);
		}
		audioManager.setMode(AudioManager.MODE_IN_CALL);
	}

	protected void routeToSpeaker(){
		if(htcDevice){
			audioManager.setSpeakerphoneOn(true);
		}
		audioManager.setMode(AudioManager.MODE_NORMAL);
	}
	
	/**
	 * Does nothing when no source is playing or paused.
	 */
	public void stop() {
		// A paused source is promoted first, so stop also ends paused playback and sends onStop
		// for it.
		if(currentSource==null && pendingSource!=null){
			currentSource = pendingSource;
			pendingSource = null;
		}
		if(currentSource!=null){
			player.stop();
			releaseFocus();
			routeToSpeaker();
			notifyStopped(currentSource);
			currentSource = null;
			return;
		}
	}
	
	/**
	 * Also unregisters the proximity listener, so every path that gives up focus ends sensor
	 * updates.
	 */
	protected void releaseFocus(){
		audioManager.abandonAudioFocus(focusListener);
		sensorManager.unregisterListener(this);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
	}
	
	@Override
	public void onBackground() {
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		releaseFocus();
		routeToSpeaker();
		// onComplete goes out only when a source was current.
		if(listeners!=null && currentSource!=null){
			for(Object oListener:listeners)
				((PlayerListener)oListener).onComplete(currentSource);
		}
		currentSource = null;
	}
	
	@Override
	public boolean onError(MediaPlayer mediaplayer, int i, int j) {
		releaseFocus();
		routeToSpeaker();
		notifyError(currentSource);
		currentSource = null;
		pendingSource = null;
		// Returning false lets MediaPlayer go on to call onCompletion, which repeats the focus and
		// route reset but sends no onComplete because currentSource is already null.
		return false;
	}
	
	@Override
	public void onForeground() {
	}
	
	@Override
	public boolean onInfo(MediaPlayer mediaplayer, int i, int j) {
		return false;
	}
	
	@Override
	public void onSensorChanged(SensorEvent sensorevent) {
		// Readings matter only in earpiece mode and while a source is current.
		if(earpieceMode){
			proximityValue = sensorevent.values[0];
			int pos;
			// nothing near the sensor: restart playback on the speaker at the same position
			if (proximityValue >= proximitySensor.getMaximumRange()) {
				if(currentSource!=null){
					pos = player.getCurrentPosition();
					player.stop();
					player.release();
					routeToSpeaker();
					// A fresh player is built because the stream type must be set before the
					// source is prepared; the saved position is restored with seekTo after start.
					createPlayer();
					player.reset();
					player.setAudioStreamType(3);
					try {
						player.setDataSource(currentSource.getDataSource());
						player.prepare();
						player.start();
						player.seekTo(pos);
					} catch (Exception e) {
						e.printStackTrace();
						releaseFocus();
						routeToSpeaker();
						notifyError(currentSource);
						currentSource = null;
					}
				}
			}else if(currentSource!=null){
				// Something is near the sensor: rebuild the player on the earpiece with the
				// voice-call stream, continuing from the same position.
				pos = player.getCurrentPosition();
				player.stop();
				player.release();
				routeToEarpiece();
				createPlayer();
				player.reset();
				player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				try {
					player.setDataSource(currentSource.getDataSource());
					player.prepare();
					player.start();
					player.seekTo(pos);
				} catch (Exception e) {
					e.printStackTrace();
					releaseFocus();
					routeToSpeaker();
					notifyError(currentSource);
					currentSource = null;
				}
			}
		}
	}
}
