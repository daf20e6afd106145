/*
 * Lets the user pick a grade from a list loaded through the getGradeList event, hands the choice
 * to two other activities, and then closes with RESULT_OK. The request is pushed in onCreate, and
 * the adapter is attached only when the result arrives, so the list stays empty until then.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.SchoolItem;
import com.garbenor.fangli.modle.SchoolModle;
import com.garbenor.im.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GradeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SchoolGradeAdapter adapter;
    private ListView listView;
    private String[] userPhones;
    /**
     * Filled from the event result. onItemClick indexes it by row position, so its order must
     * match the adapter's rows.
     */
    List schoolItems = new ArrayList();
    private SchoolItem selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        userPhones=getIntent().getStringArrayExtra("user_phone");
        pushEvent(EventCodes.getGradeList);
        listView = (ListView) findViewById(R.id.list_grade);
    }

    @Override
    public void onEventRunEnd(EventMessage event) {
        super.onEventRunEnd(event);
        if (event.getCode()==EventCodes.getGradeList){
            SchoolModle modle= (SchoolModle) event.getValueAt(0);
            // Appends instead of replacing, so a second result would add its items after the
            // first.
            schoolItems.addAll(modle.getItems());
            adapter=new SchoolGradeAdapter(this,this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

    }
    @Override
    protected void onInitAttribute(ActivityConfig ac) {
        super.onInitAttribute(ac);
        ac.leftButtonResId = R.string.btn_back;
        ac.fullScreen = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked item goes to both screens through static setters before this activity
        // finishes.
        selectedItem= (SchoolItem) schoolItems.get(position);
        if (selectedItem!=null){
            UserInfoActivity.setCourseBean(selectedItem);
            RFillInInformationActivity.setGrade(selectedItem);
        }
        // RESULT_OK is set even when the picked item is null.
        setResult(RESULT_OK);
        finish();
    }
}
