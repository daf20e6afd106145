/*
 * Posts an image value to the image-reading endpoint and turns each entry of data.list into a
 * ReadImage. On success the event receives three values in this order: the list, the keystr search
 * key, and reading_member, which is empty when the response lacks it. On failure it receives an
 * ErrorBean and success is false.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.vyanke.model.ReadImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class ReadImageRunner extends BaseHttpRunner {


    @Override
    public void onEventRun(EventMessage eventMessage) throws StringIdException, JSONException {
        List<ReadImage> list = new ArrayList<ReadImage>();
        // String.valueOf turns a null argument into the text null instead of failing.
        String image = String.valueOf(eventMessage.getArg(0));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("image",image);
        String url = "http://app.learning.example/app/v2/ReadImage";
        JSONObject object = this.doPost_needErrorMsg(url,params);
        if(object.getBoolean("ok")){
            eventMessage.setSuccess(true);
            JSONObject data = object.getJSONObject("data");
            JSONArray array = data.getJSONArray("list");
            for (int i = 0; array != null && array.length() > 0 && i < array.length(); i++) {
                JSONObject obj=array.getJSONObject(i);
                ReadImage readImage=new ReadImage();
                readImage.setBookid(obj.getString("bookid"));
                // bookname is optional; a missing key gives the model an empty string instead of
                // throwing JSONException.
                if(obj.has("bookname")) {
                    readImage.setBookname(obj.getString("bookname"));
                }else{
                    readImage.setBookname("");
                }
                readImage.setBookpageno(obj.getInt("bookpageno"));
                readImage.setQrcodeId(obj.getString("qrcode_id"));
                readImage.setQuestion(obj.getString("question"));
                JSONArray img=obj.getJSONArray("questionpic");
                // Only the first picture is kept. An empty questionpic array leaves the model's
                // picture unset.
                if(img !=null && img.length()>0) {
                    readImage.setQuestionPic(img.getString(0));
                }
                list.add(readImage);
            }
            //得到搜题key值
            String keystr=data.getString("keystr");
            //小朋友的会员状态
           String reading_member="";
           // reading_member is read from the top-level response, not from data, and falls back to
           // an empty string.
           if(object.has("reading_member")){
             reading_member=object.getString("reading_member");
           }
            eventMessage.addValue(list);
            eventMessage.addValue(keystr);
            eventMessage.addValue(reading_member);
        }else{
            eventMessage.addValue(new ErrorBean(object));
            eventMessage.setSuccess(false);
        }
    }
}
