/*
 * Serializable holder for an ok flag and the server's time string.
 */
package com.garbenor.fangli.httprunner;

import java.io.Serializable;

/** 是否更新成功，服务器时间
 * */
public class HttpUtil_ok_servicetime implements Serializable{
	public String servertime;//服务器时间
	public boolean ok;//是否更新成功，
}
