/*
 * Loads one textbook question by id, taken as a String from the event's first argument. It turns
 * the response into a Xunshiwendaomodel whose answer list holds the replies followed by the
 * follow-up questions. On an ok response the model is the event's value and success is true;
 * otherwise an ErrorBean built from the response is added and success is false. A missing key
 * makes getString or getJSONArray throw JSONException, which leaves the method.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.vyanke.model.newModel.XunshiwendaoAnswerModel;
import com.garbenor.vyanke.model.newModel.Xunshiwendaomodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取教材问答的信息
 */
public class AskquestionsRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws StringIdException, JSONException {

        String pmId = (String) event.getArg(0);
        // params
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", pmId);

        // request api
        String api = "http://app.lessons.example/api/v2/bookquestion/askquestions";
        // The else branch below wraps this same response in an ErrorBean.
        JSONObject jobj = doPost_needErrorMsg(api, params);
        if (jobj.getBoolean("ok")) {
            event.setSuccess(true);
            JSONObject data = jobj.getJSONObject("data");
            Xunshiwendaomodel modelt = new Xunshiwendaomodel();
            modelt.setId(data.getString("id"));
            modelt.setNotUnderstand(data.getString("isnotUnderstand"));
            modelt.setImagePath(data.getString("imagePath"));
            modelt.setCreateTime(data.getString("createTime"));
            modelt.setQuestionBook(data.getString("bookName"));
            modelt.setPageNo(data.getString("pageNo"));
            modelt.setQuestionNo(data.getString("qNo"));
            modelt.setQustionInfo(data.getString("questioninfo"));
            modelt.setQuestionBookId(data.getString("bookId"));
            modelt.setAudioPath(data.getString("audiopath"));
            modelt.setAudiosize(data.getString("audiosize"));
            JSONArray array = data.getJSONArray("answers");
            List<XunshiwendaoAnswerModel> list = new ArrayList<XunshiwendaoAnswerModel>();
            for (int i = 0; array != null && i < array.length(); i++) {
                XunshiwendaoAnswerModel model = new XunshiwendaoAnswerModel();
                JSONObject obj = (JSONObject) array.get(i);
                model.setId(obj.getString("id"));
                // Reply entries get the user name plus a fixed suffix. Follow-ups below get a
                // numbered label instead, so both kinds can share one model type.
                model.setAnswerUserName(obj.getString("username") + " 回复");
                model.setAnswerInfo(obj.getString("answerInfo"));
                String headphoto = obj.getString("headphoto");
                // An empty headphoto is replaced by a placeholder string, so the field is never
                // left empty.
                if ("".equals(headphoto)) {
                    headphoto = "xxx";
                }
                model.setHeadphoto(headphoto);
                JSONArray objarray = obj.getJSONArray("ans_image");
                // Only the first image of a reply is kept; a reply with no images leaves ansImage
                // unset.
                if (objarray != null && objarray.length() > 0) {
                    model.setAnsImage((String) objarray.get(0));
                }
                model.setAnswerTime(obj.getString("answerTime"));
                list.add(model);
            }
            JSONArray childlist = data.getJSONArray("childList");
            // Follow-ups are appended after all replies, in response order, so list position alone
            // does not tell which kind an entry is.
            for (int j = 0; childlist != null && j < childlist.length(); j++) {
                XunshiwendaoAnswerModel model = new XunshiwendaoAnswerModel();
                JSONObject obj = (JSONObject) childlist.get(j);
                model.setId(obj.getString("id"));
                // j is zero-based, so the first follow-up is numbered 1 and the third is numbered
                // 3.
                model.setAnswerUserName("追问 " + (j + 1));
                model.setAnswerInfo(obj.getString("questioninfo"));
                model.setAnsImage(obj.getString("imagepath"));
                model.setAudioPath(obj.getString("audiopath"));
                // Unlike replies, follow-ups carry an audio path and size.
                model.setAudioSize(obj.getString("audiosize"));
                model.setAnswerTime(obj.getString("createTime"));
                list.add(model);
            }
            modelt.setAnswerModels(list);
            event.addValue(modelt);
        } else {
            event.addValue(new ErrorBean(jobj));
            event.setSuccess(false);
        }

    }
}
