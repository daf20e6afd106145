/*
 * A search bar built from one inflated layout: an input field, a clear icon, a search label, a
 * title, and an action view that can replace the default view. Both constructors inflate and wire
 * everything through initViews, so the setters work right after construction. The listener classes
 * in this package read the package-level fields: the clear icon empties searchInput, and the
 * search label hands getInputText to submitListener when one is set.
 */
package com.zalsaro.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;

public class CommonSearchView extends LinearLayout {

    EditText searchInput;
    SearchSubmitListener submitListener;
    SearchTextChangeListener textChangeListener;
    private TextView searchButton; // 搜索文字
    ImageView clearButton;
    private View actionView;
    private View defaultView;
    private TextView titleText;

    public CommonSearchView(Context context) {
        super(context);
        initViews(context);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates with attach set to true, so the layout's views become children of this view and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.common_search_view,this, true);

        actionView = this.findViewById(R.id.ll_search_view_action);
        defaultView = this.findViewById(R.id.ll_search_view_default);
        titleText = (TextView) findViewById(R.id.title_view);

        clearButton = (ImageView) this.findViewById(R.id.et_search_clear);
        clearButton.setOnClickListener(new ClearTextClickListener(this));


        // 搜索按钮
        searchButton = (TextView) findViewById(R.id.et_search_label);
        searchButton.setOnClickListener(new SearchClickListener(this));

        searchInput = (EditText) this.findViewById(R.id.et_search_text);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

    }


    public String getInputText() {
        return searchInput.getText().toString();
    }

    public void setHintResource(int resid) {
        // One resource fills both the input hint and the title, so the two texts always match.
        searchInput.setHint(resid);
        titleText.setText(resid);
    }

    public void enableAction(View.OnClickListener listener) {
        actionView.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        // The action view replaces the default view, and the whole bar becomes clickable with the
        // given listener.
        this.setOnClickListener(listener);
    }

    public void setSubmitListener(SearchSubmitListener listener) {
        submitListener = listener;
    }

    public void setTextChangeListener(SearchTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setHintText(String text) {
        searchInput.setHint(text);
        titleText.setText(text);
    }

}
