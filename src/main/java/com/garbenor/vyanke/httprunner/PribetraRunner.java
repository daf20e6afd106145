/*
 * Asks the payment endpoint to create an order for a price, goods name, remark and course id, and
 * returns the order details in a PribetraModel. The model is added to the event whether or not ok
 * is true; on failure its fields are left unset and success is not set.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.newModel.PribetraModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:<br>
 * 汇付宝接口
 */
public class PribetraRunner extends BaseHttpRunner {

    @Override
    public void onEventRun(EventMessage event) throws JSONException {
        PribetraModel modle = new PribetraModel();
        // Every argument is stringified with String.valueOf, so a null argument becomes the text
        // "null".
        String price = String.valueOf(event.getArg(0));
        String goods_name = String.valueOf(event.getArg(1));
        String remark = String.valueOf(event.getArg(2));
        String course_id = String.valueOf(event.getArg(3));

        HashMap<String,String> maps = new HashMap<String, String>();
        maps.put("price", price);
        maps.put("goods_name", goods_name);
        maps.put("remark", remark);
        // The course id is sent under the key cid.
        maps.put("cid", course_id);

        String url= "http://app.eduhost.example/api/v2/pribetra";
        JSONObject json = doPost(url, maps);
        boolean sucess = json.getBoolean("ok");
        if(sucess){
            event.setSuccess(true);
            modle.setTokenId(json.getString("token_id"));
            modle.setAgentId(json.getString("agent_id"));
            // The bill number is taken from the order_on field.
            modle.setBillNo(json.getString("order_on"));
        }
        event.addValue(modle);
    }
}
