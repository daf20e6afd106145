/*
 * A bottom comment bar with a title, a hint and either a cycling icon or a cycling text. Adding an
 * icon item shows the icon view and hides the text view, and adding a text item does the reverse,
 * so the last add call decides which list is used. setCurrentIndex stores a position and shows the
 * item after it, wrapping around the chosen list.
 */
package com.zalsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部commentView<br>
 * 实现跟Tab相似的功能，先addItem，然后在onclick中执行setCurrentIndex<br>
 * 通过setListener设定OnActionListener
 * */
public class BottomCommentView extends LinearLayout {
    /**
     * textView和iconView的显示由Item的添加来控制 也就是根据addItem方法来决定显示哪一个view
     */
    private ImageView iconView;
    private TextView  textView;
    private TextView  titleView;
    private TextView  hintView;

    private RelativeLayout commentBox;

    /**
     * These are raw lists, so items are cast back to CommentTextItem or CommentTabItem when read;
     * both start empty and only grow.
     */
    List textItems=new ArrayList<CommentTextItem>();
    List iconItems=new ArrayList<CommentTabItem>();

    /**
     * 整个底部view的事件监听接口
     */
    OnActionListener listener;

    /**
     * 用来记录、控制点击事件下一个执行的是那个item，显示相应的内容
     */
    int index=0;


    public BottomCommentView(Context context) {
        // This constructor inflates nothing, so the child views stay null; only the attribute
        // constructor builds the bar.
        super(context);
    }

    public BottomCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.bottom_comment_view, this,true);

        titleView = (TextView) findViewById(R.id.comment_view_title);
        hintView = (TextView) findViewById(R.id.comment_view_text_hint);

        commentBox=(RelativeLayout)findViewById(R.id.comment_view_comment_box);
        commentBox.setOnClickListener(new BottomCommentClickListener(this));

        textView = (TextView) findViewById(R.id.comment_view_text);
        textView.setOnClickListener(new CommentTabNextClickListener(this));

        iconView = (ImageView) findViewById(R.id.comment_view_icon);
        iconView.setOnClickListener(new CommentTabCycleClickListener(this));
    }

    /**
     * Shows the item one past index without changing index. With index 2 and three items, (2 + 1)
     * % 3 picks item 0.
     */
    final void showNextItem() {
        if (titleView != null ){ //当初始化内容没设置时不进行操作
            if(iconView.getVisibility() == View.VISIBLE){ //判断显示哪个View
                int count = iconItems.size();
                if (count > 0) {
                    int index = (this.index + 1) % count;
                    iconView.setImageResource(((CommentTabItem) iconItems.get(index)).iconRes);
                }
            } else if (textView.getVisibility() == View.VISIBLE){
                int count = textItems.size();
                if (count > 0) {
                    int index = (this.index + 1) % count;
                    textView.setText(((CommentTextItem) textItems.get(index)).text);
                }
            }
        }
    }

    /**
     * The stored index counts as the current item; what becomes visible is the next one, as
     * computed in showNextItem.
     */
    public void setCurrentIndex(int index) {
        this.index = index;
        showNextItem();
    }

    public void setListener(OnActionListener listener) {
        this.listener=listener;
    }

    /**
     * This shows the icon view, so later showNextItem calls cycle icons even if text items were
     * added before.
     */
    public void addIconItem(CommentTabItem item){
        iconItems.add(item);
        iconView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    public void addTextItem (CommentTextItem item){
        textItems.add(item);
        textView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setHintText(String text){
        hintView.setHint(text);
    }
}
