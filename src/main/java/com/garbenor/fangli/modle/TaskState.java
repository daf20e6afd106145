/*
 * Mutable holder for a state code, a count, two labels and flags. It also has a public position
 * and a busy flag that callers read and write directly.
 */
package com.garbenor.fangli.modle;

import java.util.concurrent.atomic.AtomicBoolean;

public class TaskState {
	/**
	 * With the no-argument constructor, state starts at 1 and count and flags start at 0; label
	 * and tag stay null.
	 */
	private int state = 1;
	private int count = 0;
	private String label;
	private String tag;
	private int flags = 0; 
	
	public int position;
	public AtomicBoolean busy = new AtomicBoolean();
	
	public TaskState(){}
	
	/**
	 * leftLabel is stored as label and rightLabel as tag. flags has no setter, so this constructor
	 * is the only place it is set.
	 */
	public TaskState(int state,int count,String leftLabel,String rightLabel,int flags){
		this.state = state;
		this.count = count;
		this.label = leftLabel;
		this.tag = rightLabel;
		this.flags = flags;
	} 
	
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getLabel() {
		return label;
	}
	public String getTag() {
		return tag;
	}

	public int getFlags() {
		return flags;
	}

}
