/*
 * Plays chat voice messages through a single lazily created instance that extends the shared audio
 * player. The earpiece setting lives in the "im" shared preferences, defaulting to true when
 * unset. The start, stop, error and completion hooks each send a synchronous event carrying the
 * source. The start hook also marks the message as played.
 */
package com.garbenor.im.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.chat.ChatMessage;
import com.garbenor.player.MediaSource;

public class AudioPlayer extends com.garbenor.player.AudioPlayer{

    private static AudioPlayer instance;
    
    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AudioPlayer resume(){
        if(instance == null){
            instance = new AudioPlayer();
        }
        return instance;
    }
    
    private AudioPlayer(){}
    
    @Override
    public boolean getEarpieceMode() {
        SharedPreferences sp = context.getSharedPreferences("im",Context.MODE_PRIVATE);
        return sp.getBoolean("sperkeron", true);
    }
    
    @Override
    protected void notifyStarted(MediaSource msg) {
        // Assumes each source played here is a ChatMessage; any other source fails with
        // ClassCastException.
        ChatMessage cm = (ChatMessage)msg;
        // Marks the voice message as played, which findNextPlayable uses
        // to skip it.
        cm.setPlayed(true);
        cm.finishIfNeeded();
        EventManager.getInstance().sendEventSync(CoreActions.VOICE_PLAY_STARTED, msg);
    }
    
    @Override
    protected void notifyStopped(MediaSource msg) {
        EventManager.getInstance().sendEventSync(CoreActions.VOICE_PLAY_STOPPED, msg);
    }
    
    @Override
    protected void notifyError(MediaSource msg) {
        EventManager.getInstance().sendEventSync(CoreActions.VOICE_PLAY_ERROR, msg);
    }
    
    @Override
    public void setEarpieceMode(boolean enable) {
        SharedPreferences sp = context.getSharedPreferences("im",Context.MODE_PRIVATE);
        // commit writes the preference before the base class applies the mode, so a following
        // getEarpieceMode already reads the new value.
        sp.edit().putBoolean("sperkeron", enable).commit();
        super.setEarpieceMode(enable);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Listeners receive the completion event synchronously, before the base class's own
        // completion handling runs.
        EventManager.getInstance().sendEventSync(CoreActions.VOICE_PLAY_COMPLETED, currentSource);
        super.onCompletion(mp);
    }
}
