/*
 * Sends a question id with a page number and question number to the titleConfirmation endpoint. On
 * success it adds a Xunshiwendao2QuestionModel holding the question text and every questionpic
 * entry. On failure the event carries an ErrorBean built from the response, and success is false.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.vyanke.model.newModel.Xunshiwendao2QuestionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:题目确认
 */
public class TitleConfirmationRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage eventMessage) throws StringIdException, JSONException {
        String url = "http://app.learning.example/app/v2/bookquestion/titleConfirmation";
        // All three arguments are cast to String, so passing a number at any position throws
        // ClassCastException.
        String id = (String)eventMessage.getArg(0);
        String bookPageNo = (String)eventMessage.getArg(1);
        String bookQuestionNo = (String)eventMessage.getArg(2);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id",id);
        // Keys are sent exactly as written, including bookpagenno, so renaming one changes the
        // request.
        params.put("bookpagenno",bookPageNo);
        params.put("bookquestionno",bookQuestionNo);
        JSONObject jsonObj = this.doPost_needErrorMsg(url,params);
        boolean ok = jsonObj.getBoolean("ok");
        if(ok){
            eventMessage.setSuccess(true);
            Xunshiwendao2QuestionModel model=new Xunshiwendao2QuestionModel();
            JSONObject obj3=jsonObj.getJSONObject("data");
            model.setQuestion(obj3.getString("question"));
            JSONArray questionpics=obj3.getJSONArray("questionpic");
            List<String> list=new ArrayList();
            // Unlike ReadImageRunner, this runner keeps every picture, in response order, and an
            // empty array gives an empty list.
            for(int i=0; questionpics!=null && i<questionpics.length();i++){
                list.add(questionpics.getString(i));
            }
            model.setQuestionPic(list);
            eventMessage.addValue(model);
        }else{
            eventMessage.addValue(new ErrorBean(jsonObj));
            eventMessage.setSuccess(false);
        }
    }

}
