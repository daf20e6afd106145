/*
 * Shows rendered chapter text in a scroll view above a quarter-screen ViewPager whose pages are
 * per-question action fragments, with the root layout acting as a drag handle that resizes the
 * two. setQuestions turns JSON items into QuestionContent objects, keeps their action fragments as
 * pages and calls preloadFragments, which runs onDismiss on the current question and up to two
 * neighbours on each side. PageChangeListener and DelayedPageRefresh share the scrollState,
 * pageSettled and currentPage fields to trigger that preload after a swipe settles. onCreateView
 * resets the loaded flag, so the next setQuestions call rebuilds the questions for the new view.
 */
package com.zalsaro.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsaro.common.FragmentStateListAdapter;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.common.RichContentRenderer;
import com.zalsaro.network.JsonWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Referenced classes of package com.zalsaro.main:
//            QuestionActionsFragment, PageChangeListener

public class QuestionPagerFragment extends MenuFragment
    implements View.OnTouchListener {
    private ViewPager pager;
    private LinearLayout rootLayout;
    private LinearLayout cardContainer;
    private ScrollView scrollView;
    private FragmentStateListAdapter pagerAdapter;
    private TextView loadingText;
    private View loadingView;
    /**
     * QuestionContent objects, index-aligned with pageFragments because addQuestionFragment adds
     * one entry to each list.
     */
    private List questionFragments;
    private List pageFragments;
    private float lastMotionY;
    /**
     * scrollState, pageSettled and currentPage are written by PageChangeListener and read by
     * DelayedPageRefresh.
     */
    int scrollState;
    boolean pageSettled;
    int currentPage;
    /**
     * Set once questions are built; while true, setQuestions skips the rebuild unless forced.
     */
    private boolean loaded;
    private int courseId;
    private String courseName;
    /**
     * Bounds of the dragged root layout, recomputed on each move in onTouch.
     */
    private int touchLeft;
    private int touchTop;
    private int touchRight;
    private int touchBottom;

    public QuestionPagerFragment() {
        questionFragments = new ArrayList();
        pageFragments = new ArrayList();
        scrollState = 0;
        pageSettled = false;
        courseId = 0;
        loaded = false;
        currentPage = 0;
    }

    /**
     * The question and its actions fragment are added together, so index i means the same question
     * in both lists.
     */
    private void addQuestionFragment(JsonWrapper json, int number, int blankFlag) {
        QuestionContent fragment = new QuestionContent(
            getActivity(),
            json,
            number,
            courseId,
            courseName,
            blankFlag
        );
        questionFragments.add(fragment);
        pageFragments.add(fragment.getActionsFragment());
    }

    public void setCourse(int id, String title) {
        courseId = id;
        courseName = title;
    }

    public void setQuestions(List segments,
                             List questionitems,
                             int textLevel,
                             int startNumber,
                             int blankFlag,
                             boolean forceRefresh) {
        // Builds content once per view unless forceRefresh, as set by
        // QuestionRenderer.onItemSelected, asks for a rebuild.
        if (!loaded || forceRefresh) {
            //重定义章节内容
            RichContentRenderer content = new RichContentRenderer(getContext(),
                textLevel);
            content.render(cardContainer, segments);
            loaded = true;

            // 重定义习题内容
            if (pager != null) {
                pager.setVisibility(View.VISIBLE);

                // Both lists are cleared together so they stay aligned through the rebuild.
                pageFragments.clear();
                questionFragments.clear();
                for (int i = 0; i < questionitems.size(); i++) {
                    JsonWrapper item = (JsonWrapper) questionitems.get(i);
                    int qnumber = i + startNumber;
                    // Numbers run on from startNumber, e.g. startNumber 5 gives 5, 6, 7 for three
                    // items; a startNumber of zero or below uses each item's integer "title" field
                    // instead.
                    if (startNumber <= 0)
                        qnumber = item.getInt("title");
                    addQuestionFragment(item, qnumber, blankFlag);

                }

                // 更新界面
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                }

                pagerAdapter = new FragmentStateListAdapter(
                    getFragmentManager(),
                    pageFragments);
                pager.setAdapter(pagerAdapter);
                preloadFragments(currentPage);
            }
        }
    }

    @Override
    public void showPage(int position) {
        if (pager != null) {
            // Jumps without animation, then preloads at once instead of waiting for the delayed
            // refresh that follows a swipe.
            pager.setCurrentItem(position, false);
            currentPage = position;
            preloadFragments(currentPage);
        }
    }

    /**
     * 加载当前“章节”附近的几个Fragment对象
     */
    public void preloadFragments(int current) {
        // Calls onDismiss on the current question and up to two on each side, staying inside the
        // list: with five questions, current 0 touches 0, 1, 2 and current 4 touches 4, 3, 2. An
        // index at or past the list size, including an empty list, does nothing.
        if (questionFragments.size() > current) {
            ((QuestionContent) questionFragments.get(current)).onDismiss();
            if (current + 1 < questionFragments.size())
                ((QuestionContent) questionFragments.get(current + 1)).onDismiss();
            if (current > 0)
                ((QuestionContent) questionFragments.get(current - 1)).onDismiss();
            // current - 1 > 0 means current is at least 2, so index current - 2 is not negative.
            if (current - 1 > 0)
                ((QuestionContent) questionFragments.get(current - 2)).onDismiss();
            if (current + 2 < questionFragments.size())
                ((QuestionContent) questionFragments.get(current + 2)).onDismiss();
        }
    }

    @Override
    public void redraw() {
        QuestionActionsFragment action;
        // Every page is an actions fragment, so each is cast and asked to redraw.
        Iterator activities = pageFragments.iterator();
        while (activities.hasNext()) {
            action = (QuestionActionsFragment) activities.next();
            action.redraw();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View canvas = inflater.inflate(R.layout.question_complex_fm,
            container, false);
        // sliding layout
        rootLayout = (LinearLayout) canvas.findViewById(R.id.root);
        // The new views hold no questions yet, so the next setQuestions call must rebuild them.
        loaded = false;
        rootLayout.setOnTouchListener(this);

        // layout pager and scroll view
        pager = (ViewPager) canvas.findViewById(R.id.pager);
        // The pages go through the activity's fragment manager, which finds their pager by id.
        pager.setId(View.generateViewId());
        // Keeps two pages on each side alive, the same reach as preloadFragments.
        pager.setOffscreenPageLimit(2);
        scrollView = (ScrollView) canvas.findViewById(R.id.scrollView);
        cardContainer = (LinearLayout) canvas.findViewById(R.id.cardContainer);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager.getLayoutParams();
        // The pager starts at a quarter of the screen height, e.g. 480 px on a 1920 px tall
        // screen.
        params.height = metrics.heightPixels / 4;
        pager.setLayoutParams(params);

        pager.setOnPageChangeListener(new PageChangeListener(this));

        // On a view recreated after setQuestions this reruns onDismiss around currentPage; before
        // that the list is empty and nothing happens.
        preloadFragments(currentPage);
        return canvas;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuertionComplexFM");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuertionComplexFM");
    }

    /**
     * Drags the root layout up or down as a divider: the scroll view fills the space above it and
     * the pager fills the space below it, down to the pager's current bottom.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        LinearLayout.LayoutParams params;
        int bottom = pager.getBottom();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // s is the finger's vertical travel since the last event, so the handle moves by
                // increments rather than to an absolute position.
                float s = event.getRawY() - lastMotionY;
                touchLeft = view.getLeft();
                touchTop = (int) (view.getTop() + s);
                touchRight = view.getRight();
                touchBottom = (int) (view.getBottom() + s);

                // Clamps the handle between 0 and the pager bottom while keeping its height: with
                // top 300, height 40 and bottom 1000, a drag of -400 gives top 0 and bottom 40,
                // and a drag of +50 gives top 350 and bottom 390.
                if (touchTop < 0) {
                    touchTop = 0;
                    touchBottom = view.getHeight();
                }
                if (touchBottom > bottom) {
                    touchBottom = bottom;
                    touchTop = bottom - view.getHeight();
                }
                scrollView.layout(touchLeft, 0, touchRight, touchTop);
                view.layout(touchLeft, touchTop, touchRight, touchBottom);
                pager.layout(touchLeft, touchBottom, touchRight, bottom);

                // Copies the new pager height into its layout params so the next layout pass keeps
                // the dragged size instead of the quarter-screen height.
                params = (LinearLayout.LayoutParams) pager.getLayoutParams();
                params.height = pager.getHeight();
                pager.setLayoutParams(params);

                lastMotionY = event.getRawY();
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the move events coming to this
        // listener.
        return true;
    }
}
