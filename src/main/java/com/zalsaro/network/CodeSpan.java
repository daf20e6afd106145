package com.zalsaro.network;

/**
 * An HTML code block in parsed content; codeText is the block hex-encoded (AppUtils.hexToString).
 */
public class CodeSpan extends MediaSpan {
	public String codeText;
}
