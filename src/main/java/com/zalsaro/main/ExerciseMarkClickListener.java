/*
 * Sends a mark request for one exercise when its mark button is tapped. The handler is built with
 * request type 1 and reports to the fragment, whose onJsonResult shows the returned message for
 * that type.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;

final class ExerciseMarkClickListener implements View.OnClickListener {
	final ExerciseListFragment outer;
	final int markId;

	ExerciseMarkClickListener(ExerciseListFragment outer, int markId) {
		this.outer = outer;
		this.markId = markId;
	}

	@Override
	public void onClick(View view) {
		ApiRequest request = new ApiRequest("HS_Mark/item");
		request.putIntParam("mark_id", markId);
		request.putIntParam("type", 3);
		request.putIntParam("value", 1);
		new JsonRequestHandler(outer.getActivity(), 1).request(
				request, outer);
	}
}
