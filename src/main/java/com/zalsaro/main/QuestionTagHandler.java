/*
 * Handles the custom tags that QuestionRenderer produces, during Html.fromHtml parsing. Each tag
 * follows one pattern: the opening tag drops a zero-length marker span at the current end of the
 * output, and the closing tag finds the last marker of that type, removes it and spans the text
 * from its start to the current end. question marks the region later split into segments, blank
 * gets a numbered span and a background colour, and tex turns the file name into one object
 * character; other tags go to the parent handler.
 */
package com.zalsaro.main;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import com.zalsaro.network.HtmlTagHandler;
import com.zalsaro.network.NetworkPlaceholderO;
import com.zalsaro.network.StringHolder;
import com.zalsaro.network.TagHelper.QuestionBlankSpan;
import com.zalsaro.util.AppUtils;

import org.xml.sax.XMLReader;

/**
 * 自定义的HtmlTagHandler对象，用于处理习题中的自定义标签
 */
class QuestionTagHandler extends HtmlTagHandler {
    /**
     * Renderer that supplies blankIndex, pager and activity while parsing.
     */
    final QuestionRenderer question;

    QuestionTagHandler(QuestionRenderer questionrenderer) {
        question = questionrenderer;
    }

    @Override
    public void handleTag(boolean open,
                          String tag,
                          Editable output,
                          XMLReader xmlreader) {
        int end = output.length();
        if ("question".equals(tag)) {
            if (open)
                output.setSpan(new NetworkPlaceholderO(), end, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            else {
                NetworkPlaceholderO loadingSpan = (NetworkPlaceholderO) AppUtils.getLastSpan(
                    output, NetworkPlaceholderO.class);
                if (loadingSpan != null) {
                    int start = output.getSpanStart(loadingSpan);
                    output.removeSpan(loadingSpan);
                    output.setSpan(new NetworkPlaceholderO(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        else if("blank".equals(tag)){
            if (open){
                // Temporary blank span, replaced by the numbered one when the tag closes.
                output.setSpan(new QuestionBlankSpan(1, null), end, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else{
                QuestionBlankSpan blankspan = (QuestionBlankSpan) AppUtils.getLastSpan(
                        output, QuestionBlankSpan.class
                );
                if(blankspan != null){
                    int start = output.getSpanStart(blankspan);
                    output.removeSpan(blankspan);
                    // Numbers blanks in parsing order from the renderer's blankIndex and gives
                    // each one the renderer's pager.
                    output.setSpan(
                            new QuestionBlankSpan(question.blankIndex++, question.pager),
                            start,
                            end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    output.setSpan(
                            new BackgroundColorSpan(
                                question.activity.getResources().getColor(
                                        R.color.blank_background
                                )
                            ),
                            start,
                            end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }
        else if ("tex".equals(tag)) {
            if (open)
                output.setSpan(new StringHolder(), end, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            else {
                // The formula name is the text between the tags; e.g. "<tex>f1</tex>" gives "f1",
                // which collapses to one object character and is later looked up as "f1.latex".
                StringHolder latexSpan = (StringHolder) AppUtils.getLastSpan(output, StringHolder.class);
                if (latexSpan != null) {
                    int start = output.getSpanStart(latexSpan);
                    CharSequence latexName = output.subSequence(start, output.length());
                    // 用一个对象替换字符代替LaTex文件名
                    output.replace(start, end, "\ufffc");
                    latexSpan.value = latexName.toString();
                }
            }
        } else{
            super.handleTag(open, tag, output, xmlreader);
        }
    }
}
