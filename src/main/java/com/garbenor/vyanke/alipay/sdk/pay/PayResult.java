/*
 * Splits a payment answer at ";" and keeps the resultStatus and result values; a null answer
 * leaves both null.
 */
package com.garbenor.vyanke.alipay.sdk.pay;

/**
 * The answer of an Alipay payment, "resultStatus={..};memo={..};result={..}", taken apart.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// "resultStatus" also starts with "result", so it must be tested first.
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part);
			} else if (part.startsWith("result")) {
				result = valueOf(part);
			}
		}
	}

	private static String valueOf(String part) {
		// Takes the text between "={" and the last "}": "result={abc}" gives "abc".
		return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
