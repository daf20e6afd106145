/*
 * Plays a voice clip when its image view is tapped, first fetching the clip into the local voice
 * directory if it is not there yet. A static playing flag and a static reference to the current
 * listener are shared by all instances, so a tap on any clip first stops whatever is playing, and
 * a second tap on the same clip only stops it. When a download finishes, onDataChanged starts
 * playback from the returned path. Playback routes sound to the speaker or the earpiece, and the
 * animation on the image view runs until completion or stop.
 */
package cn.bmob.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zalsaro.util.AppUtils;
import com.zalsaro.network.DownloadHandler;
import com.zalsaro.network.NetworkCallback;
import com.zalsaro.network.ApiRequest;

import java.io.File;
import java.io.FileInputStream;

/**
 * 语音文件播放事件监听类
 */
public class NewRecordPlayClickListener implements View.OnClickListener,NetworkCallback {
	
	/**
	 * Shared by all instances; set by a player's prepared callback and cleared by stopPlayRecord.
	 */
	public static boolean isPlaying = false;
	ImageView iv_voice;
	/**
	 * The last listener created or started; onClick stops this one before starting another clip.
	 */
	public static NewRecordPlayClickListener currentPlayListener= null;
	
	private AnimationDrawable anim = null;
	
	String mVoiceId = "";
	
	Activity mActivity;

    MediaPlayer mediaPlayer = null;
	
	public NewRecordPlayClickListener(Activity context, ImageView iv_voice,String voiceId) {
        this.iv_voice = iv_voice;
        this.mVoiceId = voiceId;
        this.mActivity =context ;
        // Registering here makes the newest bound view current even before it has played.
        currentPlayListener = this;
	}

	
	final void startRecordAnimation()
    {
        // The image view's drawable must be an AnimationDrawable, or this cast throws.
        anim = (AnimationDrawable) iv_voice.getDrawable();
        anim.start();
               
    }
	
	private void stopRecordAnimation()
	{
		if(anim != null) {
			anim.stop();
		}
	}


    /**
    * 下载文件
    * @param fileName 本地保存路径
    * @return 本地保存路径
    */
    public String downLoadFile(String fileName) {

        // 下载文件
        ApiRequest request = new ApiRequest("HS_Download");
        request.putParam("voice", mVoiceId);
        // When downloads are not allowed, no request is sent and playback never starts, though the
        // path is still returned.
        if (AppUtils.isDownloadNetworkAllowed()) {
            DownloadHandler handler=new DownloadHandler(mActivity, fileName);
            // This listener is the callback, so onDataChanged starts playback once the file is
            // saved.
            handler.download(request,this);
        }
        return fileName;
    }

	
	@Override
	public void onClick(View v) {
		// 如果正在播放，就停止，否则开始播放
		if (isPlaying) {
            currentPlayListener.stopPlayRecord();
            // A tap on the current clip only stops it; a tap on another clip stops the old one and
            // goes on to start this one.
            if (currentPlayListener == this) {
                return;
            }
		}
		// For example, id "42" gives the path voiceDir + "42.amr".
		String localPath = AppUtils.getVoiceDir() + mVoiceId + ".amr";
		File localFile = new File(localPath);
        // 本地存在就直接播放
		if(localFile.exists()) {
			startPlayRecord(localPath, true);
		}else {
			downLoadFile(localPath);
		}
	}

    @Override
    public void onDataChanged(String out, int requestCode) {
        // out is used directly as the file path; if no file is there, startPlayRecord returns
        // without playing.
        startPlayRecord(out, true);
    }

    @Override
    public boolean onServerError(int statusCode, String description, int requestCode) {
        return false;
    }

    @Override
    public boolean onVolleyError(VolleyError error, int requestCode) {
        return false;
    }


	/**
	* 播放录音
	* @param filepath 录音文件路径
	* @param isUseSpeaker 是否使用扬声器
	*/
	public void startPlayRecord(String filepath, boolean isUseSpeaker) {
        File file = new File(filepath);
        // A missing file ends the call before audio routing or any state is changed.
        if(!file.exists()) {
            return;
        }
        AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        if (isUseSpeaker)
        {
            // Speaker mode uses normal mode with the speakerphone on and the ring stream; the
            // other branch uses in-call mode and the voice-call stream for the earpiece.
            audio.setMode(AudioManager.MODE_NORMAL);
            audio.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        }
        else
        {
            audio.setSpeakerphoneOn(false);
            audio.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        }

        try {

                mediaPlayer.reset();
                FileInputStream fis = new FileInputStream(new File(filepath));
                try {
                    mediaPlayer.setDataSource(fis.getFD());
                } finally {
                    // setDataSource takes what it needs from the descriptor, so the stream may be
                    // closed before prepare.
                    fis.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        isPlaying=true;
                        mp.start();
                        startRecordAnimation();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayRecord();
                    }
                });
                // This becomes the listener that the next tap will stop.
                currentPlayListener = this;
        } catch (Exception e) {

        }

		
	}
	
	
	public void stopPlayRecord()
	{
		stopRecordAnimation();

			 // Covers a listener that never created a player, for example one whose file was still
			 // downloading.
			 if(mediaPlayer != null) {
				 mediaPlayer.stop();
                 mediaPlayer.release();
			 }
             // Cleared even when there was no player, so the next tap starts playback.
             isPlaying = false;
		
	}
	
	

}
