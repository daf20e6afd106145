package com.pribetra.pay;

/**
 * 请求响应信息类.
 * 
 */
public class ResponseInfo 
{
	/**
	 * 返回码.
	 */
	private int resultCode;

	/**
	 * 返回的消息.
	 */
	private String message;

	/**
	 * 返回的数据.
	 */
	private String data;

	/**
	 * 获取data内容.
	 * 
	 * @return data内容.
	 */
    public String getData() 
    {
    	return data;
    }

    /**
     * 设置结果码.
     * 
     * @param resultCode 结果码.
     */
    public void setResultCode(int resultCode) 
    {
    	this.resultCode = resultCode;
    }

    /**
     * 设置消息.
     * 
     * @param message 消息.
     */
    public void setMessage(String message) 
    {
    	this.message = message;
    }

    /**
     * 设置data.
     * 
     * @param data data内容.
     */
    public void setData(String data) 
    {
    	this.data = data;
    }
}
