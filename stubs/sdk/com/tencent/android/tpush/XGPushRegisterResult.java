// Stand-in for Tencent XG push's registration result (no registration happens here).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	public String getAccount() {
		return null;
	}
}
