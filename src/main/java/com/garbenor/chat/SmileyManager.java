/*
 * Maps bracketed smiley keywords to drawable resources and replaces them in text with image spans.
 * The tables are built on first lookup by init, which pairs the drawables smiley_0 to smiley_89
 * with the keywords array by position. buildSpannable scans text with the pattern and sets a span
 * on each match whose keyword has a resource.
 */
package com.garbenor.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.garbenor.core.CoreApplication;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyManager {
	private static final SparseArray idToName = new SparseArray();
	private static final HashMap nameToId = new HashMap();
	private static int resIds[];
	private static boolean loaded = false;
	/**
	 * Matches the shortest run of ASCII letters, digits or CJK ideographs inside square brackets.
	 * group() includes the brackets, so keywords are looked up in bracketed form.
	 */
	private static Pattern pattern = Pattern.compile("\\[([a-zA-Z0-9\\u4e00-\\u9fa5]+?)\\]");
	/**
	 * One builder is shared by every buildSpannable call. Each call clears it, so a returned
	 * result is overwritten by the next call.
	 */
	private static SpannableStringBuilder spannable = new SpannableStringBuilder();

	public static int getResId(String s)
	{
		if(!loaded)
		{
			init();
			loaded = true;
		}
		Integer integer = (Integer)nameToId.get(s);
		// Unknown names give 0, which buildSpannable treats as no smiley.
		return integer != null ? integer.intValue() : 0;
	}

	public static SpannableStringBuilder buildSpannable(Context context, String s, float scale, int verticalAlignment)
	{
		spannable.clear();
		if(s == null)
			return spannable;
		spannable.append(s);
		Matcher matcher = pattern.matcher(s);
		while (true) {
			if (matcher.find()) {
				int resId = getResId(matcher.group());
				if (resId != 0) {
					Drawable drawable = context.getResources().getDrawable(resId);
					drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
							(int) (drawable.getIntrinsicHeight() * scale));
					spannable.setSpan(new ImageSpan(drawable, verticalAlignment), matcher
							.start(), matcher.end(), 33);
					continue;
				}
			} else {
				break;
			}
		}
		return spannable;
	}

	public static String getName(int id)
	{
		if(!loaded)
		{
			init();
			loaded = true;
		}
		return (String)idToName.get(id);
	}

	public static int[] getResIds() {
		if (!loaded) {
			init();
			loaded = true;
		}

		return resIds;
	}

	private static void init() {
		int count = 90;
		resIds = new int[count];
		String packageName = CoreApplication.getInstance().getPackageName();
		Resources resources = CoreApplication.getInstance().getResources();
		for (int index = 0; index < count; index++) {
			// getIdentifier returns 0 for a missing drawable, and later lookups treat that 0 as no
			// smiley.
			int identifier = resources.getIdentifier(String.format("smiley_%d", new Object[] { Integer.valueOf(index) }), "drawable",packageName);
			resIds[index] = identifier;
		}

		String keywords[] = CoreApplication.getInstance().getResources().getStringArray(R.array.keywords);
		int keywordIndex = 0;
		int ids[] = resIds;
		int length = ids.length;
		// The keywords array needs at least 90 entries, with entry i naming smiley_i. If two ids
		// are equal, idToName keeps the later keyword.
		for (int index = 0; index < length; index++) {
			int id = ids[index];
			nameToId.put(keywords[keywordIndex], Integer.valueOf(id));
			idToName.put(id, keywords[keywordIndex]);
			keywordIndex++;
		}
	}
}
