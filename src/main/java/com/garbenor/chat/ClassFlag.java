/*
 * Pairs a Class with an enabled switch, both public and mutable.
 */
package com.garbenor.chat;

public class ClassFlag {
	public Class type;
	public boolean enabled;
	public ClassFlag(Class t,boolean e){
		type=t;
		enabled=e;
	}
}
