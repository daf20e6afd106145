/*
 * Applies a list that was fetched in the background to BuyVideoClassActivity's items on the
 * handler thread. It then tells the adapter to redraw.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

//这个类，这个 handleMessage(message) 方法 去操作 BuyVideoClassActivity的 listView adapter items 等属性
class ListRefreshHandler extends Handler {

	ListRefreshHandler(BuyVideoClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		List list = (List) message.obj;
		switch (message.what)
		{
		default:
			break;

		// What 0 is a pull-down refresh: the old items are dropped, and a null list leaves the
		// list empty.
		case 0:
			activity.listView.onRefreshComplete();//  完成刷新
			activity.items.clear();// 删除所有的item
			if (list != null)
			{
				activity.items.addAll(list); // 添加所有的 新的item
			}
			break;

		// What 1 appends the next page after a bottom load.
		case 1:
			activity.listView.onLoadComplete();
			activity.items.addAll(list);
			break;
		}
		if (list != null)
		{
			// The size of this batch is reported to the list view, or 0 when the list is null.
			activity.listView.setResultSize(list.size());
		} else
		{
			activity.listView.setResultSize(0);
		}
		activity.adapter.notifyDataSetChanged(); // 告诉adapter
	}

	final BuyVideoClassActivity activity;
}
