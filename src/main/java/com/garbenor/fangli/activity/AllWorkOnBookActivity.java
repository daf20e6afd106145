/*
 * Loads a list of entries through event 155 on create and again on each resume, and shows them in
 * a list view. A failed load shows the error text from the result in a toast. Item clicks are
 * wired only when the list is non-empty, and the title's right button opens a post screen for
 * event 49.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.garbenor.vyanke.model.newModel.Xunshiwendaomodel;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.AllworkShuminglistviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllWorkOnBookActivity extends BaseActivity {

	private ListView bookList;
	private AllworkShuminglistviewAdapter bookAdapter;
	List<Xunshiwendaomodel> books = new ArrayList();

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.back;
		config.fullScreen = true;
		// The activity's own layout is passed as the title resource.
		config.titleResId = R.layout.activity_allwork_book;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("ACTIVITY", getClass().getName());
		addTextButtonInTitleRight(R.string.question);

		// onResume pushes the same event, so a first start requests it twice.
		pushEvent(EventCodes.eventId155);
		bookList = (ListView) findViewById(R.id.allworkshuming_listview);

	}

	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		if (message.getCode() == EventCodes.eventId155) {
			if (message.isSuccess()) {

				// Every successful result replaces the list and builds a new adapter.
				books = (List) message.getValueAt(0);
				bookAdapter = new AllworkShuminglistviewAdapter(this, books);

				bookList.setAdapter(bookAdapter);
				bookAdapter.notifyDataSetChanged();
				if (books != null && books.size() > 0) {

					bookList.setOnItemClickListener(new AllWorkOnBookItemClickListener(this));
					
				}

			} else {
				// On failure, value 0 holds an ErrorBean, and no toast appears when it is null.
				ErrorBean errorBen = (ErrorBean) message.getValueAt(0);
				if (errorBen != null) {
					Toast.makeText(this, errorBen.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		pushEvent(EventCodes.eventId155);
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {

		EditPostActivity2.startForSubject(this, R.string.say_question,
                EventCodes.eventId49);
	}

}
