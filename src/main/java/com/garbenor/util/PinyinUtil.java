/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j. getInitial builds a string of
 * each character's first pinyin letter, keeps other characters unchanged and returns only its
 * first character in upper case, while toPinyin returns the full joined pinyin.
 */
package com.garbenor.util;

import android.annotation.SuppressLint;

import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

@SuppressLint("DefaultLocale")
public class PinyinUtil {

	public static String getInitial(String text){
		StringBuffer pybf = new StringBuffer();  
        char[] arr = text.toCharArray();  
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();  
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);  
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);  
        for (int i=0; i<arr.length; i++) {  
            // Characters above 128 go through pinyin4j; characters it cannot map are dropped, and
            // a character with several readings uses the first. ASCII, including spaces and
            // digits, is kept as is.
            if (arr[i]>128) {  
                try {  
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);  
                    if (temp != null) {  
                        pybf.append(temp[0].charAt(0));  
                    }  
                } catch (BadHanyuPinyinOutputFormatCombination e) {  
                    e.printStackTrace();  
                }  
            } else {  
                pybf.append(arr[i]);  
            }  
        }  
        // Trimming drops leading spaces, so " 北京" becomes "bj" and then "B"; empty input or
        // nothing mappable returns "".
        String result = pybf.toString().trim();
        if(result.length() > 0){
        	result = result.substring(0, 1).toUpperCase(Locale.getDefault());
        }
        return result;  
	}
	
	public static String toPinyin(String text) {

		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
		try {
			// With an empty separator the syllables are joined, so "北京" becomes "beijing"; on any
			// error the input text is returned unchanged.
			text = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinString(text, defaultFormat, "");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return text;
	}
}
