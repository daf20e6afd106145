/*
 * Orders friend contacts by the uppercased pinyin of their nicknames, placing names whose pinyin
 * starts with A to Z ahead of all others.
 */
package com.garbenor.fangli.activity;

import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.util.PinyinUtil;

import java.util.Comparator;
import java.util.Locale;

class FriendContacterComparator implements Comparator{
	final TabConstractActivity activity;
	FriendContacterComparator(TabConstractActivity activity) {
		super();
		this.activity = activity;
	}

	public int compareNickNames(FriendContacter u1, FriendContacter u2) {
		String p1 = PinyinUtil.toPinyin(u1.getNickName()).toUpperCase(
				Locale.getDefault());
		String p2 = PinyinUtil.toPinyin(u2.getNickName()).toUpperCase(
				Locale.getDefault());
		// Both pinyin strings must be non-empty, since their first chars are read; for example
		// "ZHANG" against "LI" compares as strings and returns a positive number.
		if ('A' <= p2.charAt(0) && 'Z' >= p2.charAt(0)) {
			if ('A' <= p1.charAt(0) && 'Z' >= p1.charAt(0)) {
				return p1.compareTo(p2);
			} else {
				// A non-letter first name against a letter second name returns 1, so it sorts
				// later.
				return 1;
			}
		} else {
			// A non-letter second name sorts after a letter first name; two non-letter names
			// sort by pinyin.
			if ('A' <= p1.charAt(0) && 'Z' >= p1.charAt(0)) {
				return -1;
			}
			return p1.compareTo(p2);
		}
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareNickNames((FriendContacter) object1 ,
				(FriendContacter) object2);
	};
}
