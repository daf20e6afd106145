/*
 * Checkout screen for the course held in BuyStaticCourse2Pay, offering Alipay, WeChat Pay and a
 * third service driven through the pribetra PayServiceHelper. Alipay runs through
 * buildAlipayOrderInfo, then rsaSign, then payWithAlipay, which hands the signed string to a
 * background thread. WeChat uses buildUnifiedOrder to produce the signed XML order. buildPayReq
 * then reads prepay_id from prepayResult, a map of the shape parseXml produces, signs the client
 * request, and sendPayReq sends it. A successful eventId149 starts the pribetra pay service, and a
 * successful eventId129 opens BuyVideoPaySuccessActivity.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalsaro.util.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.alipay.sdk.pay.SignUtils;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;
import com.garbenor.vyanke.model.newModel.PribetraModel;
import com.garbenor.vyanke.sourceforge.simcpux.Constants;
import com.garbenor.vyanke.sourceforge.simcpux.MD5;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

@SuppressLint("DefaultLocale")
public class BuyVideoZFBorWXActivity extends BaseActivity {
	
	
	com.pribetra.pay.PayServiceHelper pribetraHelper;
	PribetraModel pribetraResult;
	Handler alipayHandler = new AlipayResultHandler(this);
	Map prepayResult;
	PayReq payRequest;
	/**
	 * This is created while the activity object is constructed, with the activity as context and
	 * no app id; sendPayReq registers the id before every send.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Collects each signed string and signature from signWxParams and buildPayReq. It must be
	 * created before either of them runs, since both append to it.
	 */
	StringBuffer signLog;
	Handler pribetraHandler = new PayCallbackHandler(this);
	private Bundle pribetraParams;
	
	private String userName;
	String outTradeKey;
	
	
	static boolean debugFlag = false;
	
	
	/**
	 * These three are copied from BuyStaticCourse2Pay once, when this class is initialized. Later
	 * changes to those fields are not seen here.
	 */
	public static final String ALIPAY_PARTNER = BuyStaticCourse2Pay.actualPaText;
	public static final String RSA_PRIVATE_KEY = BuyStaticCourse2Pay.actualPrText;
	public static final String RSA_PUBLIC_KEY = BuyStaticCourse2Pay.actualPuText;
	private RadioGroup payTypeGroup;
	RadioButton alipayRadio;
	RadioButton wxRadio;
	RadioButton pribetraRadio;
	private TextView courseNameView;
	private TextView coursePriceView;
	private TextView totalPriceView;
	private Button payButton;
	

	
	
	public static void start(Activity activity){
		Intent intent = new Intent(activity,BuyVideoZFBorWXActivity.class);
		activity.startActivity(intent);
	}

	public String rsaSign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE_KEY);
	}

	/**
	 * Each value is wrapped in double quotes and the pairs are joined with "&", in the order the
	 * signature is later computed over. Every call also creates a fresh trade number and reports
	 * it with the course id through eventId128. Calling it twice therefore reports two different
	 * numbers.
	 */
	public String buildAlipayOrderInfo(String subject, String body, String price) {
		String orderInfo = "partner=" + "\"" + ALIPAY_PARTNER + "\"";

		orderInfo += "&seller_id=" + "\"" + "seller@shop.example" + "\"";
		String outTradeNo = createOutTradeNo();
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";
		pushEvent(EventCodes.eventId128, BuyStaticCourse2Pay.courseId,
				outTradeNo);

		orderInfo += "&subject=" + "\"" + subject + "\"";

		orderInfo += "&body=" + "\"" + body + "\"";

		orderInfo += "&total_fee=" + "\"" + price + "\"";

		orderInfo += "&notify_url=" + "\""
				+ "http://app.courses.example/shop/alipay" + "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"30m\"";


		orderInfo += "&return_url=\"m.alipay.com\"";


		return orderInfo;
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Ten digits of month, day and time are followed by a random int and cut to 15 characters. For
	 * example, "0312143005" plus "1234567890" gives "031214300512345". A negative random value
	 * puts a minus sign as the eleventh character.
	 */
	public String createOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
	
	public void check(View v) {

		// The check runs on a new thread, off the UI thread; this method returns at once.
		Runnable checkRunnable = new AlipayAccountCheckRunnable(this);

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}
	
	
	public void payWithAlipay() {
		String orderInfo = buildAlipayOrderInfo(BuyStaticCourse2Pay.courseName,
				BuyStaticCourse2Pay.courseName,
				BuyStaticCourse2Pay.coursePrice
);
		Log.e("ZFBOrderInfo", "pay: " + orderInfo);
		// The signature covers orderInfo exactly as built above. It is then URL-encoded; if
		// encoding threw, the raw signature would be used, but Java always supports UTF-8.
		String encodedRsaSignature = rsaSign(orderInfo);
		try {
			encodedRsaSignature = URLEncoder.encode(encodedRsaSignature, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// sign and sign_type are appended after signing, so neither is part of the signed text.
		final String payInfo = orderInfo + "&sign=\"" + encodedRsaSignature
				+ "\"&" + getSignType();

		final Runnable payRunnable = new AlipayPayRunnable(this, payInfo);

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}
	
	/**
	 * Builds "name=value&" for each pair in the order given, appends "key=" and the API key, and
	 * returns the uppercased MD5 digest string. It does not sort, so callers add parameters in
	 * ascending name order, as buildUnifiedOrder does.
	 */
	private String signParams(List<NameValuePair> packageParams){
		StringBuilder sb = new StringBuilder();
        for (int i = 0; i < packageParams.size(); i++ ){
      	  sb.append(packageParams.get(i).getName());
      	  sb.append('=');
      	  sb.append(packageParams.get(i).getValue());
      	  sb.append('&');
        }
        sb.append("key=");
        sb.append(Constants.API_KEY);
        String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("orion",packageSign);
        return packageSign;
	}

	
	private String getOutTradeNo(){
		return outTradeKey;
	}
	
	
	/**
	 * The agent id is parsed with Integer.valueOf, so a non-numeric value throws
	 * NumberFormatException before pay2 is reached. The helper field is replaced by a new instance
	 * on each call.
	 */
	void startPribetra(PribetraModel model){
		pribetraParams = new Bundle();
		pribetraParams.putString("tid", model.getTokenId());
		pribetraParams.putInt("aid", Integer.valueOf(model.getAgentId()));
		pribetraParams.putString("bn", model.getBillNo());
		pribetraParams.putBoolean("hidden", true);
		pribetraHelper = new com.pribetra.pay.PayServiceHelper(this);
		pribetraHelper.pay2(pribetraParams, pribetraHandler, 1048578);
		return;
	}
	
	
	
	/**
	 * Wraps each pair as an element named after the pair, with the value as its text, inside a
	 * single xml root and in list order. parseXml reads this same flat shape back.
	 */
	private String toWxXml(List<NameValuePair> packageParams){
		StringBuilder xmlBuilder = new StringBuilder();
		xmlBuilder.append("<xml>");
		for(int i=0;i<packageParams.size();i++){
			xmlBuilder.append("<"+packageParams.get(i).getName()+">");
			xmlBuilder.append(packageParams.get(i).getValue());
			xmlBuilder.append("</"+packageParams.get(i).getName()+">");
		}
		xmlBuilder.append("</xml>");
		String xml = xmlBuilder.toString();
		Log.e("orion",xml);
		return xml;
	}

	/**
	 * The nonce is the MD5 digest of a random int from 0 to 9999, so there are at most 10000
	 * distinct values.
	 */
	private String createNonceStr() {
		return MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
	}

	/**
	 * Returns Unix time in whole seconds, the unit used for the timeStamp field in buildPayReq.
	 */
	private long createTimestamp() {
		return System.currentTimeMillis() / 1000;
	}
	
	// Builds the signed WeChat unified-order request body
	final String buildUnifiedOrder(){
		StringBuffer xml = new StringBuffer();
		try {
			String nonceStr = createNonceStr();
			// total_fee is given in whole fen
			long fee = Math.round(100 * Double.valueOf(BuyStaticCourse2Pay.coursePrice));
			String totalFee = String.valueOf(fee);
			String body = BuyStaticCourse2Pay.courseName;
			
			xml.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", Constants.APP_ID));
			packageParams.add(new BasicNameValuePair("body", body));
			packageParams.add(new BasicNameValuePair("mch_id", Constants.MCH_ID));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", "http://app.courses.example/shop/wxpay"));
			// outTradeKey is fixed in onCreate, so the WeChat order number stays the same for the
			// life of this screen, unlike the Alipay number.
			packageParams.add(new BasicNameValuePair("out_trade_no", getOutTradeNo()));
			packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));
			packageParams.add(new BasicNameValuePair("total_fee", totalFee));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));
			
			// The sign covers the nine pairs above and is added after them. It is excluded from
			// its own input but still included in the XML.
			String sign = signParams(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			
			String xmlStr = toWxXml(packageParams);
			
			// The string's bytes in the platform default charset are re-read as ISO-8859-1, so
			// each byte becomes one char.
			return new String(xmlStr.toString().getBytes(),"ISO8859-1");

		} catch (Exception e) {
			return null;
		}

	}

	
	
	/**
	 * Requires payRequest, prepayResult and signLog to be non-null. A fresh nonce and timestamp
	 * are taken each time, so every call yields a new sign.
	 */
	final void buildPayReq(){
		payRequest.appId = Constants.APP_ID;
		payRequest.partnerId = Constants.MCH_ID;
		payRequest.prepayId = (String) prepayResult.get("prepay_id");
		payRequest.packageValue = "Sign=WXPay";
		payRequest.nonceStr = createNonceStr();
		payRequest.timeStamp = String.valueOf(createTimestamp());
		
		// Here the keys are lower case without underscores, listed in ascending order, which
		// differs from the unified-order names.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payRequest.appId));
		signParams.add(new BasicNameValuePair("noncestr", payRequest.nonceStr));
		signParams.add(new BasicNameValuePair("package", payRequest.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payRequest.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payRequest.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payRequest.timeStamp));
		
		payRequest.sign = signWxParams(signParams);
		signLog.append("sign\n"+payRequest.sign+"\n\n");
		Logger.d("orion",signParams.toString());
	}
	
	/**
	 * Uses the same name=value&key scheme as signParams, and also appends the exact string that
	 * was hashed to signLog.
	 */
	private String signWxParams(List<NameValuePair> params){
		StringBuilder builder = new StringBuilder();
		
		for(int i=0;i<params.size();i++){
			builder.append(params.get(i).getName());
			builder.append('=');
			builder.append(params.get(i).getValue());
			builder.append('&');
		}
		builder.append("key=");
		builder.append(Constants.API_KEY);
		
		this.signLog.append("sign str\n"+builder.toString()+"\n\n");
		String packageSign = MD5.getMessageDigest(builder.toString().getBytes()).toUpperCase();
        Log.e("orion", packageSign);
        return packageSign;
	}
	
	

	/**
	 * The app id is registered right before sendReq each time, since wxApi was created without
	 * one.
	 */
	final void sendPayReq(){
		wxApi.registerApp(Constants.APP_ID);
		wxApi.sendReq(payRequest);
	}
	
	
	
	/**
	 * Scans every installed package for a case-insensitive match on one fixed package name. It
	 * stops at the first hit and returns false if nothing matches.
	 */
	final boolean isPribetraInstalled(){
		boolean result = false;
		PackageManager pManager = getPackageManager();
		List<PackageInfo> pInfo = pManager.getInstalledPackages(0);
		for(int i=0;i<pInfo.size();i++){
			String pname = pInfo.get(i).packageName;
			if(pname.equalsIgnoreCase("com.junnet.pribetra")){
				result = true;
				break;
			}
		}
		return result;
	}
	
	
	
	// Flattens the child elements of the <xml> root into a map; null on parse failure
	public Map parseXml(String xmlStr){
		
		Map xmlMap = null;
		try {
			xmlMap = new HashMap();
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(new StringReader(xmlStr));
			int event = xmlParser.getEventType();
			
			String key = "";
			
			// Each START_TAG other than the root "xml" stores its text under the tag name, and
			// nextText moves the parser to that element's END_TAG. For example,
			// "<xml><prepay_id>wx1</prepay_id></xml>" yields {prepay_id=wx1}. A repeated tag keeps
			// its last value. A child with nested elements, or a null input, throws and makes the
			// method return null.
			while(event!=XmlPullParser.END_DOCUMENT){
				key = xmlParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if(!"xml".equals(key))
						xmlMap.put(key, xmlParser.nextText());
					break;
				default:
					break;
				}
				
				event = xmlParser.next();
			}
			
		} catch (Exception e) {
			Log.e("orion",e.toString());
			return null;
		}
		
		return xmlMap;
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_buy_video_zfbor_wx);
		
		SharedPreferences userNameFromFile = getSharedPreferences("userAndPass",MODE_PRIVATE);
		userName = userNameFromFile.getString("user", null);
		
		// ""+userName produces the text "null" when no user is saved, so the key is still built
		// from that text.
		outTradeKey = MD5.getMessageMillisUIDUC(""+userName,""+BuyStaticCourse2Pay.courseId);
		
		payTypeGroup = (RadioGroup) findViewById(R.id.checkBoxGroup);
		alipayRadio = (RadioButton) findViewById(R.id.alipay);
		wxRadio = (RadioButton) findViewById(R.id.wxpay);
		courseNameView = (TextView) findViewById(R.id.courseName);
		courseNameView.setText(BuyStaticCourse2Pay.courseName);
		coursePriceView = (TextView) findViewById(R.id.coursePrice);
		coursePriceView.setText(BuyStaticCourse2Pay.coursePrice + "元");
		totalPriceView = (TextView) findViewById(R.id.totalPrice);
		totalPriceView.setText(BuyStaticCourse2Pay.coursePrice + "元");
		payButton = (Button) findViewById(R.id.payButton);
		pribetraRadio = (RadioButton)findViewById(R.id.pribetra);
		payButton.setOnClickListener(new PayClickListener(
				(BuyVideoZFBorWXActivity) this));
	}

	@Override
	public void onEventRunEnd(EventMessage event) { 
		super.onEventRunEnd(event);

		final int code = event.getCode();
		if (code == EventCodes.eventId129) {
			if (event.isSuccess()) {
				BuyVideoPaySuccessActivity.start(this);
			}
		}
		// The returned model is kept in pribetraResult, and the pay service is started with the
		// same pribetraHandler that startPribetra later passes to pay2.
		if (code == EventCodes.eventId149){
			if(event.isSuccess()) {
				pribetraResult =  (PribetraModel) event.getValueAt(0);
				pribetraHelper = new com.pribetra.pay.PayServiceHelper(this);
				pribetraHelper.startPayService(pribetraHandler);
			}
		}
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.activity_buy_video_zfbor_wx;
		config.fullScreen = true;
		config.leftButtonResId = R.string.buy_select_pay;
	}

	

	
}
