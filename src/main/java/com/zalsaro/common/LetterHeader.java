package com.zalsaro.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.util.AppUtils;

import java.util.List;

/**
 * Header cell for one letter with its item grid. The selection state drives both the text colour
 * and the background, and the background set depends on whether rounded is true or false.
 */
class LetterHeader {
    private View v;
    TextView tv;
    char letter;
    private Context c;
    private List x;
    private boolean rounded = true;
    private int columns;
    CheckedListener cl;
    boolean selected = false;

    public LetterHeader(Context context, char letter, List items, boolean rounded, boolean selected,
                        CheckedListener listener, int columns) {
        this.selected = selected;
        cl = listener;
        this.letter = letter;
        this.rounded = rounded;
        this.columns = columns;
        c = context;
        x = items;
        // Fields must be set before buildView, which reads letter, columns, items and selected.
        buildView();
    }

    private void buildView() {
        v = LayoutInflater.from(c).inflate(R.layout.fragment_favourite_collected, null);
        LinearLayout tb = (LinearLayout) v.findViewById(R.id.img_delete);
        // This local tv is the container; this.tv is the letter label placed inside it.
        LinearLayout tv = (LinearLayout) v.findViewById(R.id.ll_fragment11);
        tv.removeAllViews();
        this.tv = new TextView(c);
        this.tv.setClickable(false);
        this.tv.setFocusable(false);
        this.tv.setGravity(Gravity.CENTER);
        tb.setOnClickListener(new ItemToggleListener(this));
        this.tv.setText(String.valueOf(letter));
        // Called after this.tv exists, because setSelected styles it.
        setSelected(selected);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_fragment2);
        (new RichContentRenderer(c, columns)).render(ll, x, new ItemToggleListenerCopy(this));
        tv.addView(this.tv);
    }

    public String getLetterText() {
        return AppUtils.toSafeString(Character.valueOf(letter));
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            tv.setTextColor(c.getResources().getColor(R.color.color_app_theme_lister));
        } else {
            tv.setTextColor(c.getResources().getColor(R.color.color_black_efge));
        }
        if (rounded) {
            if (selected) {
                tv.setBackgroundResource(R.drawable.btn_green_selector);
            } else {
                tv.setBackgroundResource(R.drawable.btn_blue_selector);
            }
        } else if (selected) {
            tv.setBackgroundResource(R.drawable.delete_item_btn_selector);
        } else {
            tv.setBackgroundResource(R.drawable.layerlist_head_out_line);
        }
    }

    public View getRootView() {
        return v;
    }
}
