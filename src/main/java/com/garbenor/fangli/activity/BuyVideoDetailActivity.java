/*
 * Shows one course's cover, title, price, teacher list and a tree of video categories, and sends
 * the buy action to either an "already bought" page or a payment page. start stores the course id
 * both in the intent and in a static field. onCreate reads it and pushes eventId127, eventId130
 * and eventId125; the eventId125 result carries cover URL, title, category name, video list, price
 * and teachers at values 0 to 5. The result handler stores the category in groups; buildGroups
 * turns groups into an entry in categories, and buildTree rebuilds the TreeViewAdapter nodes from
 * categories and expands every group. The two section headers toggle the category container and
 * the teacher list.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsaro.util.AppUtils;
import com.zalsaro.util.Logger;
import com.zalsaro.view.MyExpandListView;
import com.zalsaro.view.MyImageView;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.BuyTeacherAdapter;
import com.garbenor.vyanke.expandablelistviewUtils.TreeViewAdapter;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuyVideoDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Static, so shared by every instance. onCreate uses it as the fallback when the intent has no
     * "courseId" extra.
     */
    private static int courseId = 0;// 记录开启课程详情页的获得的最新课程的值。

    /**
     * Writes the id both into the intent and into the static field.
     */
    public static void start(Activity activity, int courseId) {
        Intent intent = new Intent(activity, BuyVideoDetailActivity.class);
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
        BuyVideoDetailActivity.courseId = courseId;
    }

    private ScrollView scrollView;
    private ImageView categoryArrow, teacherArrow;
    private MyImageView coverImage;
    private TextView titleText;
    private TextView priceText;

    /**
     * Both sections start expanded, to match their down-arrow state.
     */
    private boolean categoryExpanded = true;
    private boolean teacherExpanded = true;
    private LinearLayout introLayout;
    private LinearLayout categoryLayout;
    private LinearLayout teacherLayout;
    private ListView teacherList;
    /**
     * Starts as an empty list in onCreate and is replaced by value 5 of the eventId125 result.
     */
    public List teachers;

    MyExpandListView expandList;
    private TreeViewAdapter treeAdapter;
    /**
     * Each entry is a map with cat_id, drawable, category_name, description and a "children" list
     * of maps of the same shape. buildGroups appends to it and buildTree reads it.
     */
    public List<HashMap<String, Object>> categories;
    private BuyTeacherAdapter teacherAdapter;
    /**
     * Maps a category name to its video list. Entries are added on each eventId125 result and
     * never removed.
     */
    public HashMap groups = new HashMap();

    private String title;

    /**
     * Every category map must hold a non-null "children" list; buildGroups always provides one.
     * The group expand and child click listeners are set again on every call.
     */
    public void buildTree() {
        treeAdapter.RemoveAll();
        treeAdapter.notifyDataSetChanged();

        // New nodes are appended to the list returned by GetTreeNode and handed back through
        // UpdateTreeNode.
        List objTreeNodes = this.treeAdapter.GetTreeNode();

        TreeViewAdapter.TreeNode this_node_father = null;
        for (int i = 0; i < this.categories.size(); ++i) {
            this_node_father = new TreeViewAdapter.TreeNode();
            this_node_father.parent = categories.get(i);

            List tempTreeNodes = null;
            tempTreeNodes = (ArrayList) (((HashMap) categories.get(i)).get("children"));
            for (int j = 0; j < tempTreeNodes.size(); j++) {
                this_node_father.childs.add(tempTreeNodes.get(j));
            }
            objTreeNodes.add(this_node_father);
        }
        treeAdapter.UpdateTreeNode(objTreeNodes);
        treeAdapter.notifyDataSetChanged();

        // Runs after notifyDataSetChanged, so getGroupCount includes the nodes just added.
        for (int i = 0; i < this.treeAdapter.getGroupCount(); ++i) {
            this.expandList.expandGroup(i);
        }
        expandList.setOnGroupExpandListener(new GroupExpandListener(BuyVideoDetailActivity.this));
        expandList.setOnChildClickListener(new ChildClickListener(BuyVideoDetailActivity.this));
    }

    /**
     * Only the last entry the iterator visits is kept. HashMap order is unspecified, so with
     * several keys which one is used is not fixed. An empty map gives the name "" and no children.
     * Each call appends one more category.
     */
    public void buildGroups() {
        String group_name = "";
        List children = new ArrayList();

        Iterator entries = groups.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            group_name = (String) entry.getKey();
            children = (List) entry.getValue();
        }

        HashMap obj = new HashMap();
        // The group's id comes from BuyStaticCourse2Pay.courseId, not from this activity's
        // courseId field.
        obj.put("cat_id", BuyStaticCourse2Pay.courseId);
        obj.put("drawable", R.drawable.down_icon);
        obj.put("category_name", group_name);
        obj.put("description", "");

        ArrayList list = new ArrayList();
        // The null check lets a missing video list produce a group with no child rows.
        for (int i = 0; (children != null) && (i < children.size()); ++i) {
            HashMap keyMap = new HashMap();
            keyMap.put("cat_id", ((WebCourse2Video) children.get(i)).getId());
            keyMap.put("drawable", R.drawable.play);
            keyMap.put("category_name", ((WebCourse2Video) children.get(i)).getName());
            // Only videos whose isAudition is 1 get a description; the others have no
            // "description" key at all.
            if (((WebCourse2Video) children.get(i)).getIsAudition().intValue() == 1) {
                keyMap.put("description", "试听");
            }
            list.add(keyMap);
        }
        obj.put("children", list);
        categories.add(obj);
    }

    @Override
    public void onClick(View v) {
        // The intro container toggles the category container, and the teacher container toggles
        // the teacher list; every other id is ignored.
        switch (v.getId()) {
            case R.id.buyVideo_detail_container:
                categoryExpanded = !categoryExpanded;
                this.categoryLayout.setVisibility(categoryExpanded ? LinearLayout.VISIBLE : LinearLayout.GONE);
                this.categoryArrow.setImageResource(categoryExpanded ? R.drawable.item_list_arrow_down : R.drawable.item_list_arrow_right);
                break;
            case R.id.buyVideo_detail_teacher_container:
                teacherExpanded = !teacherExpanded;
                this.teacherList.setVisibility(teacherExpanded ? ListView.VISIBLE : ListView.GONE);
                this.teacherArrow.setImageResource(teacherExpanded ? R.drawable.item_list_arrow_down : R.drawable.item_list_arrow_right);
                break;
            default:
                break;
        }
    }

    public void buyVedio(View v) {
        // Only the exact string "1" counts as already bought; any other value, including null,
        // opens the payment choice.
        if ("1".equals(BuyStaticCourse2Pay.courseHasBuy)) {
            //提示已经购买课程、
            BuyVideoPayFailActivity.start(BuyVideoDetailActivity.this);
        } else {
            //微信或者支付宝付款
            BuyVideoZFBorWXActivity.start(BuyVideoDetailActivity.this);
        }
    }


    // 加载课程初始的详细信息
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        AppUtils.requireLogin(BuyVideoDetailActivity.this);
        // The intent extra wins, and the static value is used only when the extra is missing.
        courseId = getIntent().getIntExtra("courseId", courseId);
        pushEvent(EventCodes.eventId127, "");
        pushEvent(EventCodes.eventId130, "");
        // The course id is sent as a string.
        pushEvent(EventCodes.eventId125, "" + courseId);

        scrollView = (ScrollView) findViewById(R.id.buyVideo_detail_scrollview);
        // The scroll view takes focus while the embedded lists are made non-focusable, so focus
        // stays on the scroll view rather than on a child list.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        introLayout = (LinearLayout) findViewById(R.id.buyVideo_detail_container);
        introLayout.setOnClickListener(this);

        categoryLayout = (LinearLayout) findViewById(R.id.buyVideo_detail_category_container);

        categoryArrow = (ImageView) findViewById(R.id.buyVideo_detail_category_arrow);
        teacherArrow = (ImageView) findViewById(R.id.buyVideo_detail_teacher_arrow);

        teacherLayout = (LinearLayout) findViewById(R.id.buyVideo_detail_teacher_container);
        this.teacherLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.buyVideo_detail_title);


        this.teacherList = (ListView) findViewById(R.id.buyVideo_detail_teacher_list);
        teacherList.setFocusable(false);
        // teachers was just assigned, so the null check always passes and the adapter is always
        // created.
        teachers = new ArrayList();
        if (teachers != null) {
            teacherAdapter = new BuyTeacherAdapter(BuyVideoDetailActivity.this, teachers);
            teacherList.setAdapter(teacherAdapter);
        }

        // Must exist before any eventId125 result, because buildGroups adds to it.
        categories = new ArrayList();
        expandList = (MyExpandListView) findViewById(R.id.buyVideo_detail_expandablelistview);
        expandList.setGroupIndicator(null);
        expandList.setFocusable(false);
        expandList.setFocusableInTouchMode(false);
        treeAdapter = new TreeViewAdapter(BuyVideoDetailActivity.this);
        expandList.setAdapter(treeAdapter);

        coverImage = (MyImageView) findViewById(R.id.iv_hollow_circle);
        priceText = (TextView) findViewById(R.id.buyVideo_detail_price);
    }


    @Override
    public void onEventRunEnd(EventMessage event) {
        super.onEventRunEnd(event);
        if (event.getCode() == EventCodes.eventId125) {
            if (event.isSuccess()) {
                //首先加载图片
                NormalLoadPictrue loadPictrue = new NormalLoadPictrue();
                // Every occurrence of "thumb" is removed from value 0. For example,
                // "a/img_thumb.jpg" becomes "a/img_.jpg".
                String icon_url = event.getValueAt(0).toString().replace("thumb", "");
                loadPictrue.getPicture(icon_url, coverImage);

                //课程名称
                title = (String) event.getValueAt(1);
                titleText.setText(title);

                //课程分类目录
                String grade_type2_str = (String) event.getValueAt(2);
                List video_list = new ArrayList();
                video_list = (List) event.getValueAt(3);
                // A repeated category name replaces the earlier video list for that key.
                groups.put(grade_type2_str, video_list);

                Logger.d("test", event.getValueAt(4).toString());
                // Value 4 is logged with toString and then cast, so it must be a String.
                priceText.setText("\uffe5  " + (String) event.getValueAt(4));

                //加载老师列表
                teachers = (List) event.getValueAt(5);
                if (this.teacherAdapter != null) {
                    // The adapter is given the new list through setGetData, because teachers now
                    // refers to a different object.
                    teacherAdapter.setGetData(teachers);
                    teacherAdapter.notifyDataSetChanged();
                }

                //设置树形结构的数据
                buildGroups();
                buildTree();
            }
        }
    }


    @Override
    protected void onInitAttribute(ActivityConfig configuration) {
        super.onInitAttribute(configuration);
        configuration.titleResId = R.layout.title_buyvideo_detail;
        configuration.fullScreen = true;
        configuration.leftButtonResId = R.string.buy_video_detail;
    }

}
