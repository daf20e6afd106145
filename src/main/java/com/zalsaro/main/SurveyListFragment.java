/*
 * Paged list of surveys of one type. newInstance puts the type in the arguments, and onCreateView
 * reads it and starts loading through a survey_list.php request. Rows show each survey's title and
 * decoded edit time, and a tap opens SurveyViewActivity with the survey id. refresh resends the
 * same loader through JsonRequestHandler with this fragment as the handler, and onRefreshed only
 * redraws the adapter.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.common.PagedListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.umeng.analytics.MobclickAgent;

public class SurveyListFragment extends PagedListFragment {

    private ApiRequest dataLoader;

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
        // A recycled row without titleView came from a different layout, so it is replaced with a
        // fresh survey row.
        if (convertView == null || convertView.findViewById(R.id.titleView) == null) {
            convertView = getInflater().inflate(R.layout.listitem_survey, parent, false);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.titleView);
        TextView timeView = (TextView) convertView.findViewById(R.id.timeView);

        titleView.setText(item.getString("title"));
        timeView.setText(item.getDecodedValue("edit_time"));

        return convertView;
    }

    @Override
    public void onItemClick(View view, int position, long id, JsonWrapper item) {
        Intent intent = new Intent(getContext(), SurveyViewActivity.class);
        intent.putExtra("id", item.getInt("id"));
        startActivity(intent);

        // Calls onRefreshed directly, which only notifies the adapter so the rows redraw.
        onRefreshed(item);
    }

    @Override
    public void refresh(boolean refresh) {
        super.refresh(refresh);

        // A full refresh resets the version parameter to 0 before the request is sent, while a
        // partial one keeps the last value.
        if (refresh) {
            dataLoader.putIntParam("version", 0);
        }

        // dataLoader is built in onCreateView, so refresh must not run before the view is created.
        new JsonRequestHandler(getActivity()).request(dataLoader, this);
    }

    @Override
    public void onRefreshed(JsonWrapper data) {
        getAdapter().notifyDataSetChanged();
    }

    public static SurveyListFragment newInstance(int type) {
        SurveyListFragment fragment = new SurveyListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ApiRequest createRequest() {
        ApiRequest request = new ApiRequest("survey_list.php");
        request.putIntParam("type", type);
        return request;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        // type is set here, and both createRequest and the loader read it; before this line it is
        // still 0.
        type = getArguments().getInt("type");

        bindViews(view);
        setEmptyHintRes(R.string.request_cache_survey_list);

        dataLoader = new ApiRequest("survey_list.php", 300);
        dataLoader.putIntParam("type", type);

        load(dataLoader);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SurveyListFM");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SurveyListFM");
    }

    private int type;
}
