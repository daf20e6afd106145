/*
 * An icon-and-text view with a normal and a selected appearance. setupStyle stores the appearance,
 * picks one of four layout variants by style, inflates it and paints the current state. setActive
 * then switches between the two appearances. Colors are color resource ids, resolved through
 * getResources() when drawn.
 */
package com.zalsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;

public class ImageTextView extends LinearLayout {

    //常态下icon、text和它们的color
    private int normalIconRes,normalColor;
    private String normalText;

    //点击后icon、text和它们的color
    private int selectedIconRes,selectedColor;
    private String selectedText;

    private int style=0;

    private boolean selected=false;

    private TextView textView;
    private ImageView iconView;
    private LinearLayout container;

    private Context context;

    public ImageTextView(Context context) {
        super(context);
        this.context=context;
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * The inflated layout holds one container per style. The one matching style, which must be 0
     * to 3, is shown, and its icon and text views become the ones updateView writes to.
     */
    private void inflateViews(){
        LayoutInflater.from(this.context).inflate(R.layout.image_text_view, this, true);
        switch(style){
            case 0:
                container=(LinearLayout)findViewById(R.id.image_text_view_main);
                container.setVisibility(View.VISIBLE);
                iconView =(ImageView)findViewById(R.id.image_text_view_icon);
                textView =(TextView)findViewById(R.id.image_text_view_text);
                break;
            case 1:
                container=(LinearLayout)findViewById(R.id.image_text_view_main_n);
                container.setVisibility(View.VISIBLE);
                iconView =(ImageView)findViewById(R.id.image_text_view_icon_n);
                textView =(TextView)findViewById(R.id.image_text_view_text_n);
                break;
            case 2:
                container=(LinearLayout)findViewById(R.id.image_text_view_main_bg);
                container.setVisibility(View.VISIBLE);
                iconView =(ImageView)findViewById(R.id.image_text_view_icon_bg);
                textView =(TextView)findViewById(R.id.image_text_view_text_bg);
                break;
            case 3:
                container=(LinearLayout)findViewById(R.id.image_text_view_main_t);
                container.setVisibility(View.VISIBLE);
                iconView =(ImageView)findViewById(R.id.image_text_view_icon_t);
                textView =(TextView)findViewById(R.id.image_text_view_text_t);
                break;
        }

    }

    private void setNormalState(final int iconRes, final String text, final int color){
        this.normalIconRes =iconRes;
        this.normalText =text;
        // A color of 0 or below falls back to R.color.top_tab_selected, since 0 is not a valid
        // resource id.
        this.normalColor =color>0?color:R.color.top_tab_selected;

        //设置默认状态下的选中状态和颜色，两个其实是一样的
        setSelectedState(iconRes,text,color);
    }

    private void updateView(){
        if(selected){
            iconView.setImageResource(selectedIconRes);
            textView.setText(selectedText);
            // getColor takes a resource id here, so both colors must be ids such as R.color
            // values, not ARGB numbers.
            textView.setTextColor(getResources().getColor(selectedColor));
        }else {
            iconView.setImageResource(normalIconRes);
            textView.setText(normalText);
            textView.setTextColor(getResources().getColor(normalColor));
        }
    }

    /**
     * Only stores the selected appearance; the view changes on the next updateView, for example
     * from setActive. Called after setupStyle, it overrides the copy that setNormalState made.
     */
    public void setSelectedState(final int iconRes,final String text,final int color){
        this.selectedIconRes =iconRes;
        this.selectedText =text;
        this.selectedColor =color<=0?R.color.top_tab_selected:color;
    }

    public void setupStyle(final int iconRes,final String text,final int color,int style){
        // States are stored and views inflated before updateView, because updateView writes to
        // iconView and textView, which are null until inflateViews binds them.
        setNormalState(iconRes,text,color);
        this.style=style;
        inflateViews();
        updateView();
    }

    public void setNormalText(String text){
        this.normalText=text;
        // The selected text is replaced too, so the label is the same in both states, while icons
        // and colors keep their separate values.
        this.selectedText=text;
        updateView();
    }

    public void setActive(boolean active){
        this.selected=active;
        updateView();
    }

    public boolean isActiveState() {
        return selected;
    }
}
