package com.zalsaro.network;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import com.zalsaro.util.AppUtils;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler for the tags that img elements are rewritten to: {@code <pic>url</pic>} becomes
 * a MediaSpan, {@code <vid>thumbnail//path</vid>} a VideoSpan and {@code <code>hex</code>} a
 * CodeSpan. Each then covers one object character in place of its text, so the content can be
 * split around the media spans; other tags are left to subclasses.
 */
public class HtmlTagHandler implements Html.TagHandler {
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		int end = output.length();
		if ("pic".equals(tag) || "vid".equals(tag) || "code".equals(tag)) {
			if (opening) {
				Object span = "pic".equals(tag) ? new MediaSpan() : "vid".equals(tag) ? new VideoSpan() : new CodeSpan();
				output.setSpan(span, end, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				return;
			}
			MediaSpan span = (MediaSpan) AppUtils.getLastSpan(output, MediaSpan.class);
			if (span == null)
				return;
			int start = output.getSpanStart(span);
			String text = output.subSequence(start, end).toString();
			output.removeSpan(span);
			output.replace(start, end, "\ufffc");
			if (span instanceof VideoSpan)
				((VideoSpan) span).videoUrl = text;
			else if (span instanceof CodeSpan)
				((CodeSpan) span).codeText = text;
			else
				span.imageUrl = text;
			output.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
