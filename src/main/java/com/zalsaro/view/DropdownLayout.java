/*
 * A compound view holding one TextView from the dropdown_text layout, with setters for its hint
 * resource and its displayed value.
 */
package com.zalsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;

public class DropdownLayout extends LinearLayout {
    private TextView textView;

    public DropdownLayout(Context context) {
        // Only the attribute constructor inflates the layout and binds textView, and the setters
        // rely on it.
        super(context);
    }

    public DropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dropdown_text, this, true);

        textView=(TextView)findViewById(R.id.dropdown_text);
    }

    public void setHintRes(int res){
        textView.setHint(res);
    }

    public void setValueText(String text){
        textView.setText(text);
    }
}
