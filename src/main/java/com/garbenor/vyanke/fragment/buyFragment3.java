/*
 * Lists a course's teachers in a ListView through BuyTeacherAdapter, using the context and list
 * handed to the constructor. When no list was given, the view is returned with no adapter set.
 */
package com.garbenor.vyanke.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garbenor.vyanke.R;
import com.garbenor.vyanke.adapter.BuyTeacherAdapter;

import java.util.List;

public class buyFragment3 extends Fragment {
    ListView buyLvTeacher;
    Context context;
    List courseTeachersList;

    @SuppressLint("ValidFragment")
    public buyFragment3(Context context) {
        super();
        this.context = context;
    }


    public buyFragment3() {
        super();
    }


    @SuppressLint("ValidFragment")
    public buyFragment3(Context context, List courseTeachersList) {
        super();
        this.context = context;
        this.courseTeachersList = courseTeachersList;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.buy_listview2, null);
        buyLvTeacher = (ListView) v.findViewById(R.id.buy_tow_lv_teacher);
        // The no-argument and context-only constructors leave courseTeachersList null. In that
        // case no adapter is set, so the ListView shows nothing.
        if (courseTeachersList != null) {
            BuyTeacherAdapter adapter = new BuyTeacherAdapter(context, courseTeachersList);
            buyLvTeacher.setAdapter(adapter);
        }
        return v;
    }


}
