/*
 * Requests the question list with an empty POST through doPost_needErrorMsg and maps each data
 * entry into a Xunshiwendaomodel. On success the event gets one value, the list. Otherwise it gets
 * an ErrorBean built from the whole response and success is set false, so callers must check the
 * success flag before deciding how to read value 0.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.vyanke.model.newModel.Xunshiwendaomodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListRunner extends BaseHttpRunner{

    @Override
    public void onEventRun(EventMessage eventMessage) throws StringIdException, JSONException {
        HashMap<String, String> hp = new HashMap<>();
        String url="http://app.learning.example/app/v2/bookquestion/questionlist";
        JSONObject object=this.doPost_needErrorMsg(url,hp);
        boolean ok=object.getBoolean("ok");
        List<Xunshiwendaomodel> list=new ArrayList();
        if(ok){
            eventMessage.setSuccess(true);
            JSONArray jsonArray=object.getJSONArray("data");
            // Every field is read with getString. A missing key in any entry throws JSONException,
            // and the whole list is lost.
            for(int i=0;jsonArray!=null && i<jsonArray.length();i++){
                Xunshiwendaomodel question=new Xunshiwendaomodel();
                JSONObject obj=(JSONObject)jsonArray.get(i);
                question.setId(obj.getString("id"));
                question.setQustionInfo(obj.getString("qustionInfo"));
                question.setImagePath(obj.getString("imagePath"));
                question.setCreateTime(obj.getString("createTime"));
                question.setNotUnderstand(obj.getString("notUnderstand"));
                question.setAudioPath(obj.getString("audioPath"));
                question.setPageNo(obj.getString("pageNo"));
                question.setQuestionNo(obj.getString("qNo"));
                question.setQuestionBook(obj.getString("questionbook"));
                question.setQueCount(obj.getString("queCount"));
                //解放区题目音频的时长
                question.setAudiosize(obj.getString("audiosize"));
                list.add(question);
            }
            // The list is added even when data is empty, so the caller gets an empty list rather
            // than no value.
            eventMessage.addValue(list);
        }else{
            eventMessage.addValue(new ErrorBean(object));
            eventMessage.setSuccess(false);
        }
    }

}
