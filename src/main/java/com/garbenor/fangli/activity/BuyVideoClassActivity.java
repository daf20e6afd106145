/*
 * Lists purchasable video courses with sort buttons and filter rows whose buttons are built at run
 * time from the response to eventId123 (project, grade and teacher lists at values 0, 1 and 2).
 * Course pages are requested with eventId124. Each request carries sortKey, sortOrder, pageNo and,
 * optionally, project, grade and teacher ids. A finished eventId124 replaces the classes list,
 * which other code reads through getClassList. Every refresh, load-more or filter call first
 * pushes eventId124 and then starts a thread running DelayedMessageRunnable with a refresh or load
 * flag, next to the ListRefreshHandler held in handler. Page, sort and filter fields are shared by
 * all these paths, so any change to one of them affects the next request from any of them.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalsaro.util.AppUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.WebCourseGrade;
import com.garbenor.fangli.modle.WebCourseProject;
import com.garbenor.fangli.modle.WebCourseTeacher;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.imagegallery.listutils.AutoListView;
import com.garbenor.vyanke.imagegallery.listutils.AutoListView.OnLoadListener;
import com.garbenor.vyanke.imagegallery.listutils.AutoListView.OnRefreshListener;
import com.garbenor.vyanke.imagegallery.listutils.ListViewBuyVideoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 课程列表页面，其中的筛选按钮是动态加载，依据联网成功后返回的数据生成
 */
@SuppressLint("HandlerLeak")
public class BuyVideoClassActivity extends BaseActivity implements OnClickListener, OnLoadListener, OnRefreshListener {
    /**
     * The adapter is built over items, not classes, so the list shows whatever is put into items.
     */
    AutoListView listView;

    ListViewBuyVideoAdapter adapter;

    /**
     * These fixed tab buttons must be found before setupControls runs. Their size and position are
     * also copied onto every generated filter button.
     */
    Button projectButton, gradeButton, teacherButton;

    //动态添加按钮
    private LinearLayout projectLayout, gradeLayout, teacherLayout;//课程项目，课程年级，老师

    /**
     * Both arrows are given the bounds measured from upArrow, because setCompoundDrawables draws
     * nothing for a drawable without bounds.
     */
    private Drawable upArrow, downArrow;
    private Button startTimeButton, priceButton, salesButton;

    /**
     * Raw lists from the eventId123 result; a generated button's list index is the i passed to its
     * click listener.
     */
    List projects, grades, teachers;
    /**
     * Count of buttons generated per row. All three are set back to 0 every time eventId123 is
     * handled.
     */
    private int gradeCount = 0, projectCount = 0, teacherCount = 0;
    /**
     * Selected filter ids, where 0 means "not selected". onRefresh and onLoad send only the
     * leading run of non-zero ids: project, then grade, then teacher.
     */
    int projectId = 0, gradeId = 0, teacherId = 0;

    /**
     * classes is replaced, not appended to, by each eventId124 result.
     */
    List classes = new ArrayList();// 商品列表
    List items = new ArrayList();

    /**
     * Page numbers start at 1. They are reset to 1 by refresh and by the filter methods and raised
     * by one on each onLoad.
     */
    Integer pageNo = 1;
    /**
     * Starts as "mtime" and is switched to "start", "price" or "nums" by the sort buttons.
     * sortOrder is "0" or "1" and is shared by every sort key.
     */
    String sortKey = "mtime";
    String sortOrder = "0";


    /**
     * Independent tap counters for the start-time and price sorts; only whether the count is odd
     * matters.
     */
    private int startTimeToggles = 0;
    private int priceToggles = 0;

    /**
     * Uses projectButton, gradeButton and teacherButton, so it must run after onCreate has looked
     * them up; otherwise the listener calls throw.
     */
    private void setupControls() {
        //加载筛选所需图片-小三角
        upArrow = getResources().getDrawable(R.drawable.sort_arrow_up);
        int width = upArrow.getMinimumWidth();
        int height = upArrow.getMinimumHeight();
        upArrow.setBounds(0, 0, width, height);

        downArrow = getResources().getDrawable(R.drawable.sort_arrow_down);
        downArrow.setBounds(0, 0, width, height);

        startTimeButton = (Button) findViewById(R.id.buyvideo_starttime);
        priceButton = (Button) findViewById(R.id.buyvideo_price);
        salesButton = (Button) findViewById(R.id.buyvideo_salescount);

        projectButton.setOnClickListener(new ProjectTabClickListener(BuyVideoClassActivity.this));
        gradeButton.setOnClickListener(new GradeTabClickListener(BuyVideoClassActivity.this));
        teacherButton.setOnClickListener(new TeacherTabClickListener(BuyVideoClassActivity.this));

    }

    /**
     * Created when the activity object is constructed, so it holds the handler that is in place
     * before onCreate runs.
     */
    Handler handler = new ListRefreshHandler(BuyVideoClassActivity.this);

    /**
     * Each call starts a new thread. The flag is STARTONREFRESH or STARTONLOAD.
     */
    private void loadClasses(int flag) {
        new Thread(new DelayedMessageRunnable(BuyVideoClassActivity.this, flag)).start();
    }

    private void loadFirstPage() {
        loadClasses(STARTONREFRESH);
    }


    private void setupListClick() {
        if (listView != null) {
            listView.setOnItemClickListener(new CourseItemClickListener(BuyVideoClassActivity.this));

        }
    }

    /**
     * Returns the current list object; a later eventId124 result swaps in a different list rather
     * than changing this one.
     */
    public List getClassList() {
        return classes;
    }


    /**
     * The parameter hides the projectId field, so this call does not change what onRefresh and
     * onLoad will send later. A non-zero id is sent as the only filter; 0 sends no filter.
     */
    public void filterByProject(int projectId) {
        pageNo = 1;
        if (projectId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId);
        } else {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo);
        }
        loadClasses(STARTONREFRESH);

    }


    /**
     * Both ids are sent only when gradeId is non-zero. For example, projectId 4 with gradeId 0
     * sends no filter at all, not the project alone.
     */
    public void filterByProjectGrade(int projectId, int gradeId) {
        pageNo = 1;
        if (gradeId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId, gradeId);
        } else {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo);
        }

        loadClasses(STARTONREFRESH);

    }

    /**
     * teacherId 0 falls back to an unfiltered request even if projectId and gradeId are set;
     * otherwise all three ids are sent.
     */
    public void filterByProjectGradeTeacher(int projectId, int gradeId, int teacherId) {
        pageNo = 1;
        if (teacherId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId, gradeId, teacherId);
        } else {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo);
        }

        loadClasses(STARTONREFRESH);

    }


    /**
     * 按开课时间排序
     *
     * @param v
     */
    @SuppressLint("NewApi")
    public void buyVideoStartClassTime(View v) {
        // On an even count (first tap, count 0) the order becomes "1" with a down arrow; on the
        // next tap (count 1) it becomes "0" with an up arrow.
        if (startTimeToggles % 2 == 1) {
            this.sortOrder = "0";
            startTimeButton.setCompoundDrawables(null, null, upArrow, null);
            startTimeToggles++;
        } else {
            startTimeButton.setCompoundDrawables(null, null, downArrow, null);
            this.sortOrder = "1";
            startTimeToggles++;
        }
        // The key is set after the order, and onRefresh then returns to page 1 with the current
        // filter fields.
        this.sortKey = "start";
        onRefresh();
    }

    /**
     * 按价格排序
     *
     * @param v
     */
    @SuppressLint("NewApi")
    public void buyVideoPrice(View v) {
        // Same odd/even toggle as the start-time sort, with its own counter. Because sortOrder is
        // shared, switching between the two sorts can keep an order chosen by the other button.
        if (priceToggles % 2 == 1) {
            this.sortOrder = "0";
            priceButton.setCompoundDrawables(null, null, upArrow, null);
            priceToggles++;
        } else {
            priceButton.setCompoundDrawables(null, null, downArrow, null);
            this.sortOrder = "1";
            priceToggles++;
        }
        this.sortKey = "price";
        onRefresh();
    }

    /**
     * 按销量排序
     *
     * @param v
     */
    public void buyVideoSalesVolume(View v) {
        // Only the key changes; sortOrder stays whatever the last start-time or price tap left it.
        this.sortKey = "nums";
        onRefresh();
    }


    /**
     * 刷新列表
     *
     * @param v
     */
    public void buyVideoDefault(View v) {
        // Reloads page 1 with the current key, order and filters; it does not restore the default
        // "mtime" key.
        onRefresh();
    }

    /**
     * 跳转到搜索界面
     *
     * @param v
     */
    public void searchBuyVideo(View v) {
        BuyVideoSearchActivity.start(BuyVideoClassActivity.this);
    }


    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Log.i("ACTIVITY", this.getClass().getName());
        // Called before any event is pushed.
        AppUtils.requireLogin(BuyVideoClassActivity.this);
        //获取课表筛选的信息
        pushEvent(EventCodes.eventId123, "");
        pushEvent(EventCodes.eventId124, sortKey, sortOrder, "");
        pushEvent(EventCodes.eventId127, "");
        pushEvent(EventCodes.eventId130, "");

        projectButton = (Button) findViewById(R.id.buyVideo_project);
        gradeButton = (Button) findViewById(R.id.buyVideo_grade);
        teacherButton = (Button) findViewById(R.id.buyVideo_teacher);

        projectLayout = (LinearLayout) findViewById(R.id.buyvideo_project_ll);
        gradeLayout = (LinearLayout) findViewById(R.id.buyvideo_grade_ll);
        teacherLayout = (LinearLayout) findViewById(R.id.buyvideo_teacher_ll);


        // Runs after the three tab buttons are assigned just above, which setupControls needs.
        setupControls();
        listView = (AutoListView) findViewById(R.id.buyVideoClass_listview);
        // The list view and its listeners are set up before loadFirstPage, so the first page has
        // somewhere to load into.
        adapter = new ListViewBuyVideoAdapter(BuyVideoClassActivity.this, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Only starts the refresh-flag thread; the first eventId124 request was already pushed
        // above.
        loadFirstPage();


        setupListClick();
    }


    /**
     * Left empty; every button uses its own listener or a view-taking method instead.
     */
    @Override
    public void onClick(View v) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onEventRunEnd(EventMessage event) {
        super.onEventRunEnd(event);
        // The counts are reset here, so the project row is rebuilt only while projectId is 0, and
        // the grade and teacher rows are rebuilt on every result.
        if (event.getCode() == EventCodes.eventId123) {
            this.gradeCount = 0;
            this.projectCount = 0;
            this.teacherCount = 0;

            if (event.isSuccess()) {
                if (projectCount == 0 && projectId == 0) {

                    // Old buttons are removed before new ones are added, so repeated results do
                    // not duplicate a row.
                    projectLayout.removeAllViews();
                    projects = (List) event.getValueAt(0);
                    for (int i = 0; i < projects.size(); i++) {
                        Button buttonproject = new Button(BuyVideoClassActivity.this);
                        // Width, height and left/top/bottom margins are copied from the tab
                        // button's current layout values.
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                projectButton.getWidth(), projectButton.getHeight());
                        lParams.setMargins(projectButton.getLeft(), projectButton.getTop(), 0, projectButton.getBottom());
                        buttonproject.setLayoutParams(lParams);
                        // The view id is the project's own id, while the listener gets the list
                        // position i.
                        buttonproject.setId(((WebCourseProject) projects.get(i)).getId());
                        buttonproject.setText(((WebCourseProject) projects.get(i)).getName());
                        buttonproject.setPadding(0, 0, 0, 0);
                        buttonproject.setTextColor(Color.GRAY);
                        // Below API 16 setBackground does not exist, so setBackgroundDrawable is
                        // used with a different drawable.
                        if (Build.VERSION.SDK_INT < 16) {
                            buttonproject.setBackgroundDrawable(getResources().getDrawable(R.drawable.offvideo_drawable));
                        } else {
                            buttonproject.setBackground(getResources().getDrawable(R.drawable.buyvideo_project_background_selector));
                        }
                        buttonproject.setOnClickListener(new ProjectButtonClickListener(BuyVideoClassActivity.this, i));
                        projectCount++;
                        projectLayout.addView(buttonproject);
                    }
                }

                if (gradeCount == 0) {
                    // Children are removed only when some exist; the result is the same as calling
                    // removeAllViews directly.
                    if (gradeLayout.getChildCount() != 0) {
                        gradeLayout.removeAllViews();
                    }
                    grades = (List) event.getValueAt(1);
                    for (int i = 0; i < grades.size(); i++) {
                        Button buttongrade = new Button(BuyVideoClassActivity.this);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                gradeButton.getWidth(), gradeButton.getHeight());
                        lp2.setMargins(gradeButton.getLeft(), gradeButton.getTop(), 0, gradeButton.getBottom());
                        buttongrade.setLayoutParams(lp2);
                        buttongrade.setId(((WebCourseGrade) grades.get(i)).getId());
                        // Grade buttons are labelled with getType2Str, not a name.
                        buttongrade.setText(((WebCourseGrade) grades.get(i)).getType2Str());
                        buttongrade.setTextSize(16);
                        buttongrade.setPadding(0, 0, 0, 0);
                        buttongrade.setTextColor(Color.GRAY);
                        android.text.TextPaint tp = buttongrade.getPaint();
                        if (Build.VERSION.SDK_INT < 16) {
                            buttongrade.setBackgroundDrawable(getResources().getDrawable(R.drawable.offvideo_drawable));
                        } else {
                            buttongrade.setBackground(getResources().getDrawable(R.drawable.buyvideo_project_background_selector));
                        }
                        // Each listener gets the grade's list index, so it must match the order of
                        // grades.
                        buttongrade.setOnClickListener(new GradeButtonClickListener(BuyVideoClassActivity.this, i));
                        gradeCount++;
                        gradeLayout.addView(buttongrade);
                    }
                }

                if (teacherCount == 0) {
                    if (teacherLayout.getChildCount() != 0) {
                        teacherLayout.removeAllViews();
                    }
                    // The teacher list is value 2 of the same event, and its buttons follow the
                    // same size and background rules as the grade row.
                    teachers = (List) event.getValueAt(2);
                    for (int i = 0; i < teachers.size(); i++) {
                        Button buttonteacher = new Button(BuyVideoClassActivity.this);
                        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                                teacherButton.getWidth(), teacherButton.getHeight());
                        lp3.setMargins(teacherButton.getLeft(), teacherButton.getTop(), 0, teacherButton.getBottom());
                        buttonteacher.setLayoutParams(lp3);
                        buttonteacher.setId(((WebCourseTeacher) teachers.get(i)).getId());
                        buttonteacher.setText(((WebCourseTeacher) teachers.get(i)).getName());
                        buttonteacher.setTextSize(16);
                        buttonteacher.setPadding(0, 0, 0, 0);
                        buttonteacher.setTextColor(Color.GRAY);
                        android.text.TextPaint tp = buttonteacher.getPaint();
                        if (Build.VERSION.SDK_INT < 16) {
                            buttonteacher.setBackgroundDrawable(getResources().getDrawable(R.drawable.offvideo_drawable));
                        } else {
                            buttonteacher.setBackground(getResources().getDrawable(R.drawable.buyvideo_project_background_selector));
                        }
                        buttonteacher.setOnClickListener(new TeacherButtonClickListener(BuyVideoClassActivity.this, i));
                        teacherLayout.addView(buttonteacher);
                        teacherCount++;
                    }
                }
            }
        }
        // Checked separately from the eventId123 branch. The first value becomes the new classes
        // list whether or not the event succeeded.
        if (event.getCode() == EventCodes.eventId124) {
            //获得课表
            classes = (List) event.getValueAt(0);
        }
    }

    @Override
    protected void onInitAttribute(ActivityConfig configuration) {
        super.onInitAttribute(configuration);
        // Sets the custom title layout, full-screen mode and the left button label.
        configuration.titleResId = R.layout.title_buyvideo;
        configuration.fullScreen = true;
        configuration.leftButtonResId = R.string.study_boutiquevideo;
    }

    @Override
    public void onLoad() {
        // pageNo is raised before the request, so the first load-more asks for page 2. For
        // example, projectId 3, gradeId 0 and teacherId 7 sends only project 3, because the
        // teacher id is sent only when the grade id is set too.
        pageNo++;
        // Load-more keeps the same project, grade and teacher filters as refresh.
        if (projectId != 0 && gradeId != 0 && teacherId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId, gradeId, teacherId);
        } else if (projectId != 0 && gradeId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId, gradeId);
        } else if (projectId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId);
        } else {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo);
        }
        // The load flag is used so that the runnable can tell load-more apart from refresh.
        loadClasses(STARTONLOAD);
    }

    @Override
    public void onRefresh() {
        // Same filter order as onLoad, but restarting from page 1.
        pageNo = 1;
        if (projectId != 0 && gradeId != 0 && teacherId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId, gradeId, teacherId);
        } else if (projectId != 0 && gradeId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId, gradeId);
        } else if (projectId != 0) {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo, projectId);
        } else {
            pushEvent(EventCodes.eventId124, sortKey, sortOrder, pageNo);
        }
        loadClasses(STARTONREFRESH);
    }


    // 定义几个常量。
    private static final int STARTONREFRESH = 0;
    /**
     * STARTONREFRESH (0) is used for the first page, refresh and filter changes; STARTONLOAD (1)
     * is used only by onLoad. Both are passed through loadClasses.
     */
    private static final int STARTONLOAD = 1;

}
