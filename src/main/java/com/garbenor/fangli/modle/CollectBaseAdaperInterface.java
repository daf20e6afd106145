/*
 * Three callbacks for a collection list adapter: test a row View, create a row View, build its
 * ViewHolder.
 */
package com.garbenor.fangli.modle;

import android.view.View;

import com.garbenor.fangli.adapter.ViewHolder;

public interface CollectBaseAdaperInterface {

	boolean checkeCreateNewView(View row);

	View createItemView();

	ViewHolder createItemHolder(View rowBuilder);
}
