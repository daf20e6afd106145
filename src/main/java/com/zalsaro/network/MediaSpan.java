package com.zalsaro.network;

/**
 * Marks the object character that stands for an image in parsed content; imageUrl is the image's
 * path or URL. Video and code blocks are its subclasses, so content splits at all three.
 */
public class MediaSpan {
	public String imageUrl;
}
