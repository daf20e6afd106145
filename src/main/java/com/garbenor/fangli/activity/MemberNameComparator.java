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
		String p1;
		String p2;
		p1 = f1.getNickName();
		p2 = f2.getNickName();
		p1 = PinyinUtil.toPinyin(p1).toUpperCase(Locale.getDefault());
		p2 = PinyinUtil.toPinyin(p2).toUpperCase(Locale.getDefault());
		// If p2 starts with A-Z and p1 starts with something else, the result is 1, so p1 goes after
		// it. If p1 starts with A-Z and p2 does not, the result is -1. Two nicknames that both
		// start with a non-letter are compared as strings. An empty nickname counts as a non-letter.
		boolean p1Letter = p1.length() > 0 && 'A' <= p1.charAt(0) && 'Z' >= p1.charAt(0);
		boolean p2Letter = p2.length() > 0 && 'A' <= p2.charAt(0) && 'Z' >= p2.charAt(0);
		if (p2Letter) {
			if (p1Letter)
				return p1.compareTo(p2);
			else
				return 1;
		}
		return p1Letter ? -1 : p1.compareTo(p2);
	}

	public int compare(Object obj, Object obj1) {
		return compareByNickName((FriendContacter) obj,
				(FriendContacter) obj1);
	}

	final SelectMember member;
}
