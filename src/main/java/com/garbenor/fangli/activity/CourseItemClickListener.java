package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garbenor.fangli.modle.WebCourseGrade;

/**
 * Opens the course detail screen for a tapped row of the class list.
 */
class CourseItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	CourseItemClickListener(BuyVideoClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		WebCourseGrade coursegrade = null;
		// Position 0 is skipped and position i maps to items[i - 1], so a tap at 3 opens items[2].
		// Position i equal to size opens the last item.
		if (activity.items != null && i <= activity.items.size() && i > 0)
		{
			coursegrade = (WebCourseGrade) activity.items.get(i - 1);
			BuyVideoDetailActivity.start(activity, coursegrade.getId().intValue());
		}
	}

	final BuyVideoClassActivity activity;
}
