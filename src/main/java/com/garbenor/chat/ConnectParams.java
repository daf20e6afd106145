package com.garbenor.chat;

/**
 * The chat server's host and port, filled in by ConnectParamsFiller.
 */
public class ConnectParams {
	public String server;
	public int port;
}
