/*
 * A two-value type for sex with shared MALE (1) and FEMALE (2) instances. Both valueOf methods map
 * 1 or "1" to MALE and any other input to FEMALE, and equality compares the int value.
 */
package com.garbenor.fangli.modle;

import java.io.Serializable;

public class Sex implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public static final Sex MALE = new Sex(1);
	public static final Sex FEMALE = new Sex(2);

    public static Sex valueOf(int value) {
    	return value==1?MALE:FEMALE;
    }
    
    /**
     * The value must not be null, because equals is called on it; "01" or " 1" give FEMALE.
     */
    public static Sex valueOf(String value){
    	if(value.equals("1")){
    		return MALE;
    	}
		return FEMALE;
    	
    }

    private final int mValue;

    private Sex(int value) {
        mValue = value;
    }

    public int getIntValue() {
        return mValue;
    }

    public String getStringValue() {
        return String.valueOf(mValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (obj instanceof Sex) {
            int value = ((Sex) obj).getIntValue();
            return getIntValue() == value;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return getStringValue();
    }

}
