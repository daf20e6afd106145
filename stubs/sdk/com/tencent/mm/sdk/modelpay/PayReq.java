// Stand-in for the WeChat SDK's PayReq: a payment request for the WeChat app.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
