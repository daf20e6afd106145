/*
 * Shows a purchased course's videos as a one-group expandable tree. setCategoris turns the
 * course-to-videos map given at construction into a list of HashMaps, each holding display fields
 * and a "children" list. displayCategories copies those maps into TreeViewAdapter nodes and wires
 * the list's listeners. onCreateView runs them in that order, so categories must be filled before
 * displayCategories reads it. Tapping a child flagged for audition opens the video detail screen
 * for that id, using the stored Context as an Activity.
 */
package com.garbenor.vyanke.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.garbenor.fangli.activity.VideoCoursewareDetailActivity;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.R;
import com.garbenor.vyanke.expandablelistviewUtils.TreeViewAdapter;
import com.garbenor.vyanke.model.BuyStaticCourse2Pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class buyFragment2 extends Fragment {
    ExpandableListView expandableList;
    TreeViewAdapter adapter;
    /**
     * Group maps built by setCategoris. displayCategories and the child-click listener both index
     * into it, so its positions match the list's group positions.
     */
    public List categories;
    public Context context;
    /**
     * Map from a group name to its video list, read only in setCategoris.
     */
    HashMap webCourse2VideoMap;

    @SuppressLint("ValidFragment")
    public buyFragment2(Context context) {
        this.context = context;
    }

    public buyFragment2() {
        super();
    }


    @SuppressLint("ValidFragment")
    public buyFragment2(Context context, HashMap webCourse2VideoMap) {
        this.context = context;
        this.webCourse2VideoMap = webCourse2VideoMap;
    }

    public void displayCategories() {
        adapter.RemoveAll();
        adapter.notifyDataSetChanged();
        List treeNodes = adapter.GetTreeNode();
        // One node per category map: the map itself is the parent, and each entry of its
        // "children" list becomes a child, in order.
        for (int i = 0; i < categories.size(); i++) {
            TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();
            node.parent = categories.get(i);
            List children = (ArrayList) ((HashMap) categories.get(i)).get("children");
            for (int j = 0; j < children.size(); j++) {
                node.childs.add(children.get(j));
            }
            treeNodes.add(node);
        }
        adapter.UpdateTreeNode(treeNodes);
        expandableList.setAdapter(adapter);
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Expanding any group but the first scrolls it to the top of the list; group 0 is
                // left where it is.
                if (i != 0) {
                    expandableList.setSelectedGroup(i);
                }
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView arg0, View v,
                                        int groupPosition, int childPosition, long id) {
                String str = "parent id:" + String.valueOf(groupPosition)
                        + ",children id:" + String.valueOf(childPosition);
                // Looks the tapped row up by the same group and child positions the nodes were
                // built from, so categories must not change between display and click.
                HashMap children = ((ArrayList<HashMap>) ((HashMap) categories
                        .get(groupPosition)).get("children")).get(childPosition);
                int id2 = (Integer) children.get("cat_id");
                String title = (String) children.get("category_name");
                String description = (String) children.get("description");
                // Only children that setCategoris tagged with the audition marker open the player;
                // the rest do nothing here. For a child with cat_id 42 the launch key is "@42".
                if ("试听".equals(description)) {
                    VideoCoursewareDetailActivity.launchWithCollection((Activity) context, "@" + id2, false);
                }
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        View v = inflater.inflate(R.layout.buy_listview, null);
        // Must run before displayCategories, which loops over categories. The adapter is also
        // created before that call, since displayCategories uses it.
        setCategoris();
        adapter = new TreeViewAdapter(this.context);
        expandableList = (ExpandableListView) v.findViewById(R.id.buy_two_expandablelistview);
        expandableList.setGroupIndicator(null);
        displayCategories();
        return v;
    }

    public void setCategoris() {
        // List,用来存储1级标签
        categories = new ArrayList();
        // 通过HashMap将多个数据存入List中同一索引位置
        // Map1开始
        String key = "";
        List<WebCourse2Video> courseView = new ArrayList<WebCourse2Video>();
        // Keeps the key and list of the last entry the iteration reaches. With an empty map both
        // keep their initial values, and the tree gets one group with no children.
        Iterator<Map.Entry<String, List<WebCourse2Video>>> it = webCourse2VideoMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<WebCourse2Video>> entry = it.next();
            key = entry.getKey();
            courseView = entry.getValue();
        }
        HashMap map1 = new HashMap();
        // The group id is the static course id that BuyCourseListenRunner stores.
        map1.put("cat_id", BuyStaticCourse2Pay.courseId);// 标签id
        map1.put("drawable", R.drawable.ico_openbook);// 标签背景（展开箭头）
        map1.put("category_name", key);// 标签名称
        map1.put("description", "");// 标签的描述列
        // children1开始，存入map1
        List children1 = new ArrayList();
        // courseView is null when the map's value is null, and the guard then yields no children.
        for (int i = 0; courseView != null && i < courseView.size(); i++) {
            HashMap map = new HashMap();
            map.put("cat_id", courseView.get(i).getId());// 标签id(2级)
            map.put("drawable", R.drawable.ico_book);// 2级标签前面的文字形状
            map.put("category_name", courseView.get(i).getName());// 2级标签名称
            // An isAudition of 1 marks a trial video; only those children get a description, which
            // onChildClick checks. Other children have no description entry, so get returns null
            // for them.
            if (Integer.valueOf(courseView.get(i).getIsAudition()).intValue() == 1) {
                map.put("description", "试听");// 2级标签名描述
            }
            children1.add(map);
        }
        map1.put("children", children1);
        // children1结束
        // Map1结束
        categories.add(map1);
    }


}
