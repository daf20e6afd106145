/*
 * Fetches the questions attached to a scanned point and turns them into question models.
 * onEventRun sends a point id and a type as one jsondata parameter built by simpleMapToJsonStr,
 * and issues a GET through the inherited doNewGet. Each element of data becomes one
 * NewTQuestionAndAnswerModel. Its answer list merges, in order, the direct answers, then each
 * follow-up question followed by that follow-up's own replies. The list is attached to the event
 * only when the response's ok flag is true.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.newModel.NewTAnswerModel;
import com.garbenor.vyanke.model.newModel.NewTQuestionAndAnswerModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:扫题接口获取题目问题
 */
public class QRcodeQuestionAnswerRunner extends BaseHttpRunner {
    @Override
    public void onEventRun(EventMessage eventMessage) throws UnsupportedEncodingException, JSONException {
        // Both arguments are cast to String, so the caller must pass Strings at positions 0 and 1.
        // Any other type fails with ClassCastException.
        String pointId=(String)eventMessage.getArg(0);
        String type=(String)eventMessage.getArg(1);
        String url = "http://new.learning.example/admin/appAction!webService_codeQuestionAnswer.action";
        Map map=new HashMap();
        map.put("pointId",pointId);
        map.put("type",type);
        HashMap<String, String> params = new HashMap<>();
        // The two fields travel as one JSON string. For example, pointId 12 and type 3 become
        // jsondata={"pointId":"12","type":"3"}, with key order following the HashMap.
        params.put("jsondata", simpleMapToJsonStr(map));
        List<NewTQuestionAndAnswerModel> list_data = new ArrayList<NewTQuestionAndAnswerModel>();
        JSONObject jsonObject = doNewGet(url,params);
        JSONArray array=jsonObject.getJSONArray("data");
        // getJSONArray throws JSONException when data is absent, so the loop only runs on a real
        // array. An empty array yields an empty list.
        for(int i=0; array!=null && array.length()>0 && i<array.length();i++){
            NewTQuestionAndAnswerModel model=new NewTQuestionAndAnswerModel();
            List<String> imgList=new ArrayList();
            JSONObject obj=(JSONObject)array.get(i);
            model.setQuestionInfo(obj.getString("questioninfo"));
            model.setQuestionUpdateTime(obj.getString("updateTime"));
            model.setQuestionAudioPath(obj.getString("audiopath"));
            JSONArray imgs=obj.getJSONArray("qus_image");
            for(int j=0;j<imgs.length();j++){
                imgList.add(imgs.getString(j));
            }
            JSONArray answers=obj.getJSONArray("answers");
            List<NewTAnswerModel> answersList=new ArrayList();
            for(int j=0;j<answers.length();j++){
                NewTAnswerModel newTAnswerModel=new NewTAnswerModel();
                JSONObject answer=(JSONObject)answers.get(j);
                newTAnswerModel.setAnswerInfo(answer.getString("answerInfo"));
                newTAnswerModel.setAnswerAudioPath(answer.getString("audiopath"));
                List<String> pathUrls=new ArrayList();
                JSONArray pathUrl=answer.getJSONArray("ans_image");
                for(int m=0;m<pathUrl.length();m++){
                    pathUrls.add(pathUrl.getString(m));
                }
                newTAnswerModel.setAnsImage(pathUrls);
                answersList.add(newTAnswerModel);
            }
            //请求子问题
            JSONArray childList=obj.getJSONArray("childList");
            // Each follow-up is stored as an answer entry with the follow-up prefix, followed at
            // once by its replies. For example, answer A1 and follow-up F1 with replies R1 and R2
            // give [A1, F1, R1, R2].
            for(int j=0;j<childList.length();j++){
                NewTAnswerModel childQuestion=new NewTAnswerModel();
                JSONObject answer=(JSONObject)childList.get(j);
                String answerinfo="追问 : " + answer.getString("questioninfo");
                childQuestion.setAnswerInfo(answerinfo);
                //设置子提问的发送时间
                childQuestion.setAnswerTime(answer.getString("updateTime"));
                childQuestion.setAnswerAudioPath(answer.getString("audiopath"));
                JSONArray jsonArray=answer.getJSONArray("qus_image");
                List<String> childImg=new ArrayList<>();
                for(int m=0;m<jsonArray.length();m++){
                    childImg.add(jsonArray.getString(m));
                }
                childQuestion.setAnsImage(childImg);
                answersList.add(childQuestion);
                JSONArray child_answers=answer.getJSONArray("child_answers");
                for(int k=0;k<child_answers.length();k++){
                    JSONObject answerT=(JSONObject)child_answers.get(k);
                    NewTAnswerModel m2=new NewTAnswerModel();
                    m2.setAnswerInfo(answerT.getString("answerInfo"));
                    m2.setAnswerTime(answerT.getString("answerTime"));
                    m2.setAnswerAudioPath(answerT.getString("audiopath"));
                    JSONArray imgT=answerT.getJSONArray("ans_image");
                    List<String> imgTs=new ArrayList();
                    for(int m=0;m<imgT.length();m++){
                        imgTs.add(imgT.getString(m));
                    }
                    m2.setAnsImage(imgTs);
                    answersList.add(m2);
                }
            }
            model.setQusImage(imgList);
            model.setAnswersList(answersList);
            list_data.add(model);
        }
        // ok is read only after every item has parsed, so a malformed item throws before success
        // is decided. When ok is false, success stays unset and no value is added.
        boolean ok=jsonObject.getBoolean("ok");
        if(ok){
            eventMessage.setSuccess(true);
            eventMessage.addValue(list_data);
        }
    }
    /**
     * Builds a flat JSON object string from a map whose values must be Strings, since the cast
     * rejects any other type. A null or empty map yields the text null, not {}.
     */
    public String simpleMapToJsonStr(Map map) {
        if (map == null || map.isEmpty()) {
            return "null";
        }
        String json = "{";
        Set<?> keySet = map.keySet();
        for (Object key : keySet) {
            // keys and values are quoted and escaped as JSON strings
            json += JSONObject.quote(String.valueOf(key)) + ":" + JSONObject.quote(String.valueOf((String) map.get(key))) + ",";
        }
        // Drops the trailing comma left by the loop, then closes the brace.
        return json.substring(0, json.length() - 1) + "}";
    }

}
