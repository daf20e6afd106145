/*
 * Loads a page of recording groups for a role and offset. A SoundRecoder is built for each entry
 * in list, with its nested voice_list converted to SoundRecoderVideo items. No ok flag is checked:
 * success is set whenever parsing completes. A missing key anywhere throws JSONException before
 * any value is added.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.SoundRecoder;
import com.garbenor.vyanke.model.SoundRecoderVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundRecoderRunner extends BaseHttpRunner {

    @Override
    //获得视频列表
    public void onEventRun(EventMessage eventMessage) throws JSONException {
        String url="http://app.learning.example/app/v2/voice/Index";
        // role and offset must be passed as Strings; otherwise the casts fail with
        // ClassCastException.
        String role=(String)eventMessage.getArg(0);
        String offset=(String)eventMessage.getArg(1);
            List<SoundRecoder> list_recoder=new ArrayList();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("role",role);
            params.put("offset",offset);
            JSONObject jsonObject=this.doGet(url,params);
            JSONArray array=jsonObject.getJSONArray("list");
            for(int i=0;i<array.length();i++){
                SoundRecoder s=new SoundRecoder();
                JSONObject obj=(JSONObject)array.get(i);
                s.setId(obj.getInt("id"));
                s.setName(obj.getString("name"));
                s.setImages(obj.getString("images"));
                s.setTimes(obj.getString("time"));
                s.setCount(obj.getInt("count"));
                s.setUpdateTime(obj.getString("update_time"));
                // voice_list is cast from get, so a non-array value throws ClassCastException
                // rather than the JSONException getJSONArray would raise.
                JSONArray list_voice=(JSONArray)obj.get("voice_list");
                List<SoundRecoderVideo> list_voice_array=new ArrayList<SoundRecoderVideo>();
                for(int j=0;j<list_voice.length();j++){
                    SoundRecoderVideo v=new SoundRecoderVideo();
                    JSONObject _obj=(JSONObject)list_voice.get(j);
                    v.setId(_obj.getInt("id"));
                    v.setVoiceUrl(_obj.getString("voice_url"));
                    v.setAudiotime(_obj.getString("audiotime"));
                    v.setUpdateTime(_obj.getString("update_time"));
                    // Unlike SoundGetnextVideoRunner, this runner reads sort directly as an int.
                    v.setSort(_obj.getInt("sort"));
                    list_voice_array.add(v);
                }
                s.setVoiceList(list_voice_array);
                list_recoder.add(s);
            }
            // Value 0 is the list, which is empty when the page has no entries.
            eventMessage.addValue(list_recoder);
            eventMessage.setSuccess(true);
    }
}
