// Stand-in for Tencent XG push's notification-tap result.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	public static final long NOTIFACTION_CLICKED_TYPE = 0;
	private final long actionType;
	private final String customContent;

	XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent;
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
