/*
 * Builds one section view headed by a single letter. The letter is a TextView placed in the
 * layout's letter container, and the section's items are rendered below it by RichContentRenderer
 * in the given number of columns. The selected flag sets the letter's colours and background, and
 * taps on the toggle area or on a rendered item go to listeners built around this header.
 */
package com.zalsaro.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.util.AppUtils;

import java.util.List;

class LetterHeader {
    private View rootView;
    TextView letterView;
    char letter;
    private Context context;
    /**
     * Content rendered under the letter, passed as is to RichContentRenderer.
     */
    private List items;
    private boolean rounded = true;
    /**
     * Column count handed to RichContentRenderer for laying out the items.
     */
    private int columns;
    CheckedListener listener;
    boolean selected = false;

    public LetterHeader(Context context, char letter, List items, boolean rounded, boolean selected,
                        CheckedListener listener, int columns) {
        this.selected = selected;
        this.listener = listener;
        this.letter = letter;
        this.rounded = rounded;
        this.columns = columns;
        this.context = context;
        this.items = items;
        buildView();
    }

    private void buildView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_favourite_collected, null);
        LinearLayout toggleArea = (LinearLayout) rootView.findViewById(R.id.img_delete);
        LinearLayout letterContainer = (LinearLayout) rootView.findViewById(R.id.ll_fragment11);
        // Cleared first, so the container holds only this header's letter.
        letterContainer.removeAllViews();
        this.letterView = new TextView(context);
        this.letterView.setClickable(false);
        this.letterView.setFocusable(false);
        this.letterView.setGravity(Gravity.CENTER);
        toggleArea.setOnClickListener(new ItemToggleListener(this));
        this.letterView.setText(String.valueOf(letter));
        // Called after letterView exists, because setSelected styles it.
        setSelected(selected);
        LinearLayout itemContainer = (LinearLayout) rootView.findViewById(R.id.ll_fragment2);
        (new RichContentRenderer(context, columns)).render(itemContainer, items, new ItemToggleListenerCopy(this));
        letterContainer.addView(this.letterView);
    }

    public String getLetterText() {
        // Converts the letter character through AppUtils.toSafeString.
        return AppUtils.toSafeString(Character.valueOf(letter));
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Text colour depends on selected alone, while the background depends on rounded and
        // selected together: rounded uses the green or blue selector, otherwise the delete
        // selector or the outline layer list.
        if (selected) {
            letterView.setTextColor(context.getResources().getColor(R.color.color_app_theme_lister));
        } else {
            letterView.setTextColor(context.getResources().getColor(R.color.color_black_efge));
        }
        if (rounded) {
            if (selected) {
                letterView.setBackgroundResource(R.drawable.btn_green_selector);
            } else {
                letterView.setBackgroundResource(R.drawable.btn_blue_selector);
            }
        } else if (selected) {
            letterView.setBackgroundResource(R.drawable.delete_item_btn_selector);
        } else {
            letterView.setBackgroundResource(R.drawable.layerlist_head_out_line);
        }
    }

    public View getRootView() {
        return rootView;
    }
}
