/*
 * Reads the audio items for one id and maps each list entry into a SoundRecoderVideo with id,
 * audiotime, voice_url and update_time. The list is added as value 0 whatever ok says, and success
 * is set only when ok is true.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.SoundRecoderVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:查看音频列表
 */
public class SoundVideoListRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage eventMessage) throws JSONException {
        String id = String.valueOf(eventMessage.getArg(0));
            HashMap<String, String> params = new HashMap<String, String>();
            String url = "http://app.learning.example/app/v2/voice/read";
            params.put("id", id);
            JSONObject obj=this.doGet(url,params);
            boolean ok=obj.getBoolean("ok");
            // list must be present even when ok is false; without it getJSONArray throws and no
            // value is added.
            JSONArray array=obj.getJSONArray("list");
            List<SoundRecoderVideo> list = new ArrayList<SoundRecoderVideo>();
            for(int i=0;i<array.length();i++){
                SoundRecoderVideo m=new SoundRecoderVideo();
                JSONObject obj2=(JSONObject)array.get(i);
                // Unlike SoundRecoderRunner, this runner does not read sort from the entries.
                m.setId(obj2.getInt("id"));
                m.setAudiotime(obj2.getString("audiotime"));
                m.setVoiceUrl(obj2.getString("voice_url"));
                m.setUpdateTime(obj2.getString("update_time"));
                list.add(m);
            }
            eventMessage.addValue(list);
            if(ok){
                eventMessage.setSuccess(true);
            }
    }
}
