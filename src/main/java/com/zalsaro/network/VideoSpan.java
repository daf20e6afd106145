package com.zalsaro.network;

/**
 * A video in parsed content; videoUrl is "thumbnail//play path".
 */
public class VideoSpan extends MediaSpan {
	public String videoUrl;
}
