/*
 * Requests three encrypted text values from the Android secret endpoint, decrypts each one with a
 * single fixed key string, and stores the results in static fields of BuyStaticCourse2Pay for
 * other code to read. The event gets no values and its success flag is never set, so this shared
 * static state is the only output.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.util.CryptoUtil;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoursePrivateKeyRunner extends BaseHttpRunner{
	
    	@SuppressWarnings("unchecked")
		@Override
    	public void onEventRun(EventMessage event) throws JSONException {			
    		String url = "http://app.eduhost.example/api/v2/Secret/android";
    		HashMap<String,String> argsMap= new HashMap<String, String>();
    		JSONObject json = doPost(url, argsMap);
    		boolean sucess = json.getBoolean("ok");  		
    		if(sucess){
    			String encrypt_pr_text = json.getString("pr_text");
    			String encrypt_pu_text = json.getString("pu_text");
    			String encrypt_pa_text = json.getString("pa_text");
    			String transKey = "YOUR_16_BYTE_KEY";
    			String secret_pr_text = "";
    			String secret_pu_text = "";
    			String secret_pa_text = "";
    			// All three values go through CryptoUtil.decryptAesEcb with the same key, which
    			// overwrites the empty-string defaults above.
    			secret_pr_text = CryptoUtil.decryptAesEcb(encrypt_pr_text, transKey);
    			secret_pu_text = CryptoUtil.decryptAesEcb(encrypt_pu_text, transKey);
    			secret_pa_text = CryptoUtil.decryptAesEcb(encrypt_pa_text, transKey);
    			
    			// These fields are written only when ok is true, so after a failed response they
    			// keep whatever they held before.
    			BuyStaticCourse2Pay.actualPrText = secret_pr_text;
    			BuyStaticCourse2Pay.actualPuText = secret_pu_text;
    			BuyStaticCourse2Pay.actualPaText = secret_pa_text;
    		}		
    	}
}
