/*
 * Supplies the chat list's item adapters. buildItems creates sixteen adapter objects and returns
 * them as one list. Fourteen of them are bound to the given host, and two of those also take the
 * Context.
 */
package com.garbenor.fangli.im;

import android.content.Context;

import com.garbenor.fangli.im.message.ImageContextAdapter;
import com.garbenor.fangli.im.message.ImageHiddenAdapter;
import com.garbenor.fangli.im.message.ImageHiddenTimeAdapter;
import com.garbenor.fangli.im.message.ImageFileItemAdapter;
import com.garbenor.fangli.im.message.ImageOnlyAdapter;
import com.garbenor.fangli.im.message.ImageOnlyOwnAdapter;
import com.garbenor.fangli.im.message.ImageSimpleAdapter;
import com.garbenor.fangli.im.message.ImageStyledAdapter;
import com.garbenor.fangli.im.message.ImageTypedAdapter;
import com.garbenor.fangli.im.message.ImageTypedPlainAdapter;
import com.garbenor.fangli.im.message.LeftTextMessageAdapter;
import com.garbenor.fangli.im.message.LinkTextAdapter;
import com.garbenor.fangli.im.message.RightImageAdapter;
import com.garbenor.fangli.im.message.RightTextAdapter;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.ChatItemFactory;
import com.garbenor.im.ui.message.SystemMessageAdapter;
import com.garbenor.im.ui.message.TimeMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatProviderFactory extends ChatItemFactory{

	@Override
	public List<Object> buildItems(Context context,AdapterHost host) {

		// A fresh list and fresh adapters are made on each call, so no adapter object is shared
		// between two calls or hosts.
		List<Object> objs = new ArrayList<Object>();
		objs.add(new ImageOnlyAdapter(host));
		objs.add(new ImageOnlyOwnAdapter(host));
		// TimeMessageAdapter, like SystemMessageAdapter at the end, is built with no host or
		// context.
		objs.add(new TimeMessageAdapter());
		objs.add(new ImageContextAdapter(context,host));
		objs.add(new ImageFileItemAdapter(context,host));
		objs.add(new ImageTypedPlainAdapter(host));
		objs.add(new ImageStyledAdapter(host));
		objs.add(new ImageHiddenAdapter(host));
		objs.add(new ImageHiddenTimeAdapter(host));
		objs.add(new ImageSimpleAdapter(host));
		objs.add(new ImageTypedAdapter(host));
		objs.add(new LeftTextMessageAdapter(host));
		objs.add(new RightTextAdapter(host));
		objs.add(new LinkTextAdapter(host));
		objs.add(new RightImageAdapter(host));
		objs.add(new SystemMessageAdapter());
		// Each adapter's position is its order of insertion above, so inserting or removing one
		// shifts every later position.
		return objs;
	}

}
