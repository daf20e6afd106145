/*
 * Fetches the voice entry that follows a given id within a course. The mess flag is always added
 * first. Only when mess is true is a second value added: a SoundRecoderVideo built from the first
 * element of data. Success follows ok independently of mess.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.SoundRecoderVideo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:上拉加载读书视频
 */
public class SoundGetnextVideoRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage eventMessage) throws JSONException {
        String course_id = String.valueOf(eventMessage.getArg(0));
        String id = String.valueOf(eventMessage.getArg(1));
        String url = "http://app.learning.example/app/v2/voice/getnext";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("course_id",course_id);
        JSONObject obj=this.doGet(url,params);
        if(obj.getBoolean("ok")){
            eventMessage.setSuccess(true);
        }
        Boolean mess=obj.getBoolean("mess");
        eventMessage.addValue(mess);
        if(mess){
            SoundRecoderVideo video=new SoundRecoderVideo();
            JSONArray arry=obj.getJSONArray("data");
            // Only element 0 is used, so an empty data array while mess is true throws
            // JSONException.
            JSONObject obj2=arry.getJSONObject(0);
            video.setId(obj2.getInt("id"));
            video.setVoiceUrl(obj2.getString("voice_url"));
            video.setAudiotime(obj2.getString("audiotime"));
            // sort arrives as a string and is parsed, so a non-numeric value throws
            // NumberFormatException.
            video.setSort(Integer.valueOf(obj2.getString("sort")));
            eventMessage.addValue(video);
        }
    }
}
