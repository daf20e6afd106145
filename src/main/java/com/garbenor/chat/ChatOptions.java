/*
 * Mutable holder for chat, group and sound switches, all defaulting to false.
 */
package com.garbenor.chat;

public class ChatOptions {

	public boolean chatEnabled;
	public boolean groupEnabled;
	public boolean soundEnabled;
	
	public ChatOptions(){
	}
	
}
