/*
 * A TextView that hard-wraps its own text by character. Once the view has a fixed, already
 * laid-out size, each measure pass rebuilds the text. A newline goes in wherever the next
 * character would pass the inner width, and TextView then measures the result.
 */
package com.zalsaro.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** 可以实现自动分行  需要在xml文件里使设定宽度和高度 */
public class AutoSplitTextView extends TextView{

    private boolean autoSplit=true; //默认自动分行

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 本方法实现自动分行功能  AutoSplitTextView 的宽高需要设定为精准值
     */
    private String wrapTextToWidth(TextView textView) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // The inner width excludes horizontal padding, and characters are measured with the view's
        // own Paint, so the breaks match what is drawn.
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Carriage returns are dropped and the existing line breaks kept, so each original line is
        // wrapped on its own.
        String[] origin = text.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (String s : origin) {
            if (paint.measureText(s) <= width) {
                sb.append(s);
            } else   {
                float temp = 0;
                // Worked example: with an inner width of 100 and characters 30 wide, the running
                // widths are 30, 60 and 90. The fourth character would reach 120, so the line
                // breaks and restarts at 30 with that character.
                for (int i = 0; i != s.length(); i++) {
                    char ch = s.charAt(i);
                    float wc = paint.measureText(String.valueOf(ch));
                    temp += wc;
                    if (temp <= width || temp == wc) {
                        sb.append(ch);
                    } else  {
                        sb.append("\n");
                        temp = 0;
                        // i-- retries the character that overflowed at the start of the new line.
                        // A single character wider than the whole width is kept on a line of its
                        // own.
                        i--;
                    }
                }
            }
            // Each source line gets a newline here, which restores the breaks that split removed.
            sb.append("\n");
        }
        // 原文不以换行结尾时，去掉末尾多加的换行
        if (!text.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getWidth() is still 0 on the first pass, so wrapping starts only after the view has been
        // laid out once.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) ==MeasureSpec.EXACTLY
                && getWidth()>0 && getHeight()>0 && autoSplit){
            String textString = wrapTextToWidth(AutoSplitTextView.this);
            // An empty result is not applied, which leaves the text as it was.
            if (!TextUtils.isEmpty(textString)){
                setText(textString);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
