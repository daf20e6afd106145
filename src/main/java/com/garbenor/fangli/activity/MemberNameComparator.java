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
		// it. If s starts with A-Z and s1 does not, the result is -1. Two nicknames that both
		// start with a non-letter are compared as strings. An empty nickname counts as a non-letter.
		boolean sLetter = s.length() > 0 && 'A' <= s.charAt(0) && 'Z' >= s.charAt(0);
		boolean s1Letter = s1.length() > 0 && 'A' <= s1.charAt(0) && 'Z' >= s1.charAt(0);
		if (s1Letter) {
			if (sLetter)
				return s.compareTo(s1);
			else
				return 1;
		}
		return sLetter ? -1 : s.compareTo(s1);
	}

	public int compare(Object obj, Object obj1) {
		return compareByNickName((FriendContacter) obj,
				(FriendContacter) obj1);
	}

	final SelectMember member;
}
