/*
 * Adds a picture URL string to the ok-and-server-time holder.
 */
package com.garbenor.fangli.httprunner;

public class Http_BeginOrQipaoImg extends HttpUtil_ok_servicetime{
	public String picurl;
}
