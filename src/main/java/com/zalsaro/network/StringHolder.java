package com.zalsaro.network;

/**
 * Marks a LaTeX image in parsed question text; value is the image's name, its file being
 * value + ".latex" in the LaTeX directory.
 */
public class StringHolder {
	public String value;
}
