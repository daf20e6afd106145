/*
 * Calendar-based checks of whether timestamps fall on the same local calendar day, on today, or in
 * the current calendar year, all in the default time zone.
 */
package com.garbenor.util;

import java.util.Calendar;

public class DateUtil {

	public static boolean isToday(long time){
		return isSameDay(time, System.currentTimeMillis());
	}
	
	public static boolean isSameDay(long time1,long time2){
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(time1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(time2);
		// Year and day-of-year are compared instead of elapsed time, so 23:59 and 00:01 of the
		// next day differ though only two minutes apart.
		return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
				&& calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
	}
	
	public static boolean isWithinYear(long time){
		boolean is = false;
		Calendar c = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		c2.setTimeInMillis(time);
		// c becomes midnight on January 1 of this year; the checks below accept only times in the
		// half-open range from there to the same instant a year later.
		c.set(Calendar.DAY_OF_YEAR, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if(!c2.before(c)){
			c.add(Calendar.YEAR, 1);
			if(c2.before(c)){
				is = true;
			}
		}
		return is;
	}
}
