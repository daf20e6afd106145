/*
 * Records which answer slots a choice holds, plus a mode code that the last setter called
 * overwrites. Each setter writes only its own slots, so slots written by an earlier call stay in
 * place unless overwritten. The last argument of every multi-argument setter always lands in
 * extra.
 */
package com.garbenor.fangli.modle;

public class ChoiceState {
	
	public static int MODE_SINGLE = 2;
	public static int MODE_PAIR = 3;
	public static int MODE_TRIPLE = 4;
	public static int MODE_TRIPLE_L = 5;
	public static int MODE_TRIPLE_M = 6;
	public static int MODE_TEXT = 7;
	
	private String first;
	private String second;
	private String third;
	private String fourth;
	private String fifth;
	private String extra;
	private int mode;
	public ChoiceState(int mode) {
		super();
		this.mode = mode;
	}
	
	public int getMode() {
		return mode;
	}
	/**
	 * Stores the text in first and sets the mode to MODE_TEXT.
	 */
	public void setSingle(String first) {
		this.first = first;
		this.mode = MODE_TEXT;
	}
	public void setPair(String first,String second) {
		this.first = first;
		this.extra = second;
		this.mode = MODE_PAIR;
	}
	
	/**
	 * The slots are shifted by one: the arguments go to second, third and extra, and first keeps
	 * whatever it held before.
	 */
	public void setTriple(String first,String second,String third) {
		this.second = first;
		this.third = second;
		this.extra = third;
		this.mode = MODE_TRIPLE;
	}
	
	public String getExtra() {
		return extra;
	}
	
	/**
	 * Works like setTriple, but the middle argument goes to fourth (setTripleM uses fifth), so the
	 * mode tells a reader which getter holds it.
	 */
	public void setTripleL(String first, String second,String third) {
		this.second = first;
		this.extra = third;
		this.fourth = second;
		this.mode = MODE_TRIPLE_L;
	}
	public String getFirst() {
		return first;
	}
	
	public void setTripleM(String first, String second,String third) {
		this.second = first;
		this.extra = third;
		this.fifth = second;
		this.mode = MODE_TRIPLE_M;
	}
	public String getSecond() {
		return second;
	}
	public String getThird() {
		return third;
	}
	public String getFourth() {
		return fourth;
	}
	public String getFifth() {
		return fifth;
	}
	
	
	
}
