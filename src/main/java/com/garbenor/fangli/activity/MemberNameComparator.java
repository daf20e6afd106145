package com.garbenor.fangli.activity;

import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.util.PinyinUtil;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacters by the pinyin of their nickname, upper-cased.
 */
class MemberNameComparator implements Comparator {

	MemberNameComparator(SelectMember selectmember) {
		super();
		member = selectmember;
	}

	public int compareByNickName(FriendContacter f1, FriendContacter f2) {
		String s;
		String s1;
		s = f1.getNickName();
		s1 = f2.getNickName();
		s = PinyinUtil.toPinyin(s).toUpperCase(Locale.getDefault());
		s1 = PinyinUtil.toPinyin(s1).toUpperCase(Locale.getDefault());
		// If s1 starts with A-Z and s starts with something else, the result is 1, so s goes after
		// it. If s1 does not start with A-Z, the result is always -1, even when both are
		// non-letters, so the order is not symmetric. An empty nickname makes charAt(0) throw.
		if ('A' <= s1.charAt(0) && 'Z' >= s1.charAt(0)) {
			if ('A' <= s.charAt(0) && 'Z' >= s.charAt(0))
				return s.compareTo(s1);
			else
				return 1;
		}
		return -1;
	}

	public int compare(Object obj, Object obj1) {
		return compareByNickName((FriendContacter) obj,
				(FriendContacter) obj1);
	}

	final SelectMember member;
}
