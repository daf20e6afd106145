/*
 * Fetches three encrypted payment settings (appid, mchid and key) from the wxandroid secret
 * endpoint, decrypts them with one fixed key string, and stores them in static fields of
 * BuyStaticCourse2Pay. The event gets no values and no success flag, so later code can reach the
 * results only through those shared fields.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.util.CryptoUtil;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BuySecretWxandroidKeyRunner extends BaseHttpRunner {

    @SuppressWarnings("unchecked")
    @Override
    public void onEventRun(EventMessage event) throws JSONException {
        String url = "http://app.eduhost.example/api/v2/Secret/wxandroid";
        HashMap<String, String> argsMap = new HashMap<String, String>();
        JSONObject json = doPost(url, argsMap);
        boolean sucess = json.getBoolean("ok");
        if (sucess) {
            String encrypt_APPID = json.getString("appid");
            String encrypt_MCHID = json.getString("mchid");
            String encrypt_KEY = json.getString("key");
            String transKey = "YOUR_WXPAY_KEY16";
            String secret_appid = "";
            String secret_mchid = "";
            String secret_key = "";
            // Each value goes through CryptoUtil.decryptAesEcb with the same key.
            secret_appid = CryptoUtil.decryptAesEcb(encrypt_APPID, transKey);
            secret_mchid = CryptoUtil.decryptAesEcb(encrypt_MCHID, transKey);
            secret_key = CryptoUtil.decryptAesEcb(encrypt_KEY, transKey);

            // These are assigned only when ok is true; otherwise the previous static values stay
            // in place.
            BuyStaticCourse2Pay.actualAppid = secret_appid;
            BuyStaticCourse2Pay.actualMchid = secret_mchid;
            BuyStaticCourse2Pay.actualKey = secret_key;
        }
    }
}
