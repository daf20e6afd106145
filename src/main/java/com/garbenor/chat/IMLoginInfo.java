package com.garbenor.chat;

/**
 * The account and password that the chat connection logs in with.
 */
public class IMLoginInfo {

	public final String account;

	public final String password;

	public IMLoginInfo(String account, String password) {
		this.account = account;
		this.password = password;
	}
}
