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
        JSONObject jobj = doPost_needErrorMsg(api, params);
        if (jobj.getBoolean("ok")) {
            event.setSuccess(true);
            JSONObject datalist = jobj.getJSONObject("data");
            Xunshiwendaomodel modelt = new Xunshiwendaomodel();
            modelt.setId(datalist.getString("id"));
            modelt.setNotUnderstand(datalist.getString("isnotUnderstand"));
            modelt.setImagePath(datalist.getString("imagePath"));
            modelt.setCreateTime(datalist.getString("createTime"));
            modelt.setQuestionBook(datalist.getString("bookName"));
            modelt.setPageNo(datalist.getString("pageNo"));
            modelt.setQuestionNo(datalist.getString("qNo"));
            modelt.setQustionInfo(datalist.getString("questioninfo"));
            modelt.setQuestionBookId(datalist.getString("bookId"));
            modelt.setAudioPath(datalist.getString("audiopath"));
            modelt.setAudiosize(datalist.getString("audiosize"));
            JSONArray array = datalist.getJSONArray("answers");
            List<XunshiwendaoAnswerModel> list = new ArrayList<XunshiwendaoAnswerModel>();
            for (int i = 0; array != null && i < array.length(); i++) {
                XunshiwendaoAnswerModel model = new XunshiwendaoAnswerModel();
                JSONObject obj = (JSONObject) array.get(i);
                model.setId(obj.getString("id"));
                model.setAnswerUserName(obj.getString("username") + " 回复");
                model.setAnswerInfo(obj.getString("answerInfo"));
                String headphoto = obj.getString("headphoto");
                if ("".equals(headphoto)) {
                    headphoto = "xxx";
                }
                model.setHeadphoto(headphoto);
                JSONArray objarray = obj.getJSONArray("ans_image");
                if (objarray != null && objarray.length() > 0) {
                    model.setAnsImage((String) objarray.get(0));
                }
                model.setAnswerTime(obj.getString("answerTime"));
                list.add(model);
            }
            JSONArray childlist = datalist.getJSONArray("childList");
            for (int j = 0; childlist != null && j < childlist.length(); j++) {
                XunshiwendaoAnswerModel model = new XunshiwendaoAnswerModel();
                JSONObject obj = (JSONObject) childlist.get(j);
                model.setId(obj.getString("id"));
                model.setAnswerUserName("追问 " + (j + 1));
                model.setAnswerInfo(obj.getString("questioninfo"));
                model.setAnsImage(obj.getString("imagepath"));
                model.setAudioPath(obj.getString("audiopath"));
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
