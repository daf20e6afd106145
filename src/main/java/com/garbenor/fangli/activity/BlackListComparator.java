/*
 * Orders blacklist entries by the pinyin form of their names, so the sort order depends on how
 * PinyinUtil renders each name.
 */
package com.garbenor.fangli.activity;

import com.garbenor.fangli.modle.BlackListItem;
import com.garbenor.util.PinyinUtil;

import java.util.Comparator;

class BlackListComparator implements Comparator {
	final SettingBlackListActivity activity;

	BlackListComparator(SettingBlackListActivity settingblacklistactivity) {
		super();
		activity = settingblacklistactivity;
	}

	public int compareByName(BlackListItem i, BlackListItem j) {
		String s1 = i.getName();
		String s2 = j.getName();
		s1 = PinyinUtil.toPinyin(s1);
		s2 = PinyinUtil.toPinyin(s2);
		// This is a plain lexicographic, case-sensitive comparison of the converted text.
		return s1.compareTo(s2);
	}

	public int compare(Object obj, Object obj1) {
		return compareByName((BlackListItem) obj, (BlackListItem) obj1);
	}

}
