/*
 * Requests a prepay order off the main thread. A progress dialog opens first. The background step
 * posts the activity's unified-order XML to the payment gateway and parses the reply into a map.
 * The result step closes the dialog, writes the prepay id to the sign log and, when a map came
 * back, builds and sends the payment request through the activity.
 */
package com.garbenor.fangli.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.garbenor.vyanke.sourceforge.simcpux.Util;

import java.util.Map;

class PrepayOrderTask extends AsyncTask<Void, Void, Map<String, String>> {

	private ProgressDialog progressDialog;	
	final BuyVideoZFBorWXActivity activity;
	
	 PrepayOrderTask(BuyVideoZFBorWXActivity activity){
		 this.activity=activity;
	}
    
	protected Map<String, String> requestPrepay(Void... params) 
    {
		// 统一下单URL
		String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder"); 
		
		// 构造xml，然后POST请求提交给后台	 
        String entity = activity.buildUnifiedOrder();
        Log.e("orion",entity);
        
        byte[] buf = Util.httpPost(url, entity);
        
        String content = new String(buf);
        Log.e("orion",content);
        Map<String,String> xml=activity.parseXml(content);
        return xml;        
    }

    protected void showPrepayResult(Map<String,String> result) 
    {    	
    	if (progressDialog != null) {
        	progressDialog.dismiss();
    	}
    	
    	// A null result is logged as "null" and also overwrites the activity's earlier
    	// prepayResult, so no payment request follows.
    	activity.signLog.append("prepay_id\n"+(result != null ? result.get("prepay_id") : null)+"\n\n");
    	activity.prepayResult = result;
    	
      	if (activity.prepayResult !=  null)
      	{
      		activity.buildPayReq();
      		activity.sendPayReq();
      	}       
    }

	@Override
	protected Map<String, String> doInBackground(Void... params) {
		return requestPrepay(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		showPrepayResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, activity.getString(R.string.hint), activity.getString(R.string.get_prepayid));
	}
}
