/*
 * Lists friend-verification notices kept in local message storage under "friendverify", one per
 * sender, and lets the user open or delete them. loadVerifyNotifies counts and reads the stored
 * messages synchronously, sorts them, deletes further messages from the same sender and fills the
 * adapter. A long press stores the pressed item in the tag field, and the context menu then reads
 * it to offer deletion. When an acceptFriendVerify event ends, matching pending notices are marked
 * ADD and the list is reloaded from storage.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.RecentChatManager;
import com.garbenor.im.database.CountRequest;
import com.garbenor.im.database.MessageListRequest;
import com.garbenor.im.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendNotifyActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener{
	
	/**
	 * State carried in a notice message's tag. New notices start as NOT, and acceptVerify moves
	 * them to ADD.
	 */
	public static class VerifyNotify implements Serializable{
		
		private static final long serialVersionUID = 1L;
		public static final String NOT = "NOT";
		public static final String ADD = "ADD";
		public static final String REFUSE = "REFUSE";
		
		public String verifyState = NOT;
	}

	
	
	private ListView listView = null;
	private FriendNotifyAdapter adapter = null;
	/** The notice last long-pressed, for its context menu. */
	private Object tag;

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", getClass().getName());
		
		// Clears the unread count for the notice entry before the base onCreate runs.
		RecentChatManager.getInstance().clearUnread(RecentChatManager.getInstance().get("friendverify"));
		
		super.onCreate(savedInstanceState);
		
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		registerForContextMenu(listView);
		adapter = new FriendNotifyAdapter(this);
		listView.setAdapter(adapter);
		
		loadVerifyNotifies();
		
		addAndManageEventListener(EventCodes.acceptFriendVerify);
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.fullScreen = true;
		ac.leftButtonResId = R.string.me_friends_validation;
	}
	
	private void loadVerifyNotifies(){
		CountRequest countRequest = new CountRequest(2,
				"friendverify");
		// sendEventSync finishes the count before returning, so countRequest.count is ready on the
		// next lines.
		mEventManager.sendEventSync(CoreActions.countMessages, countRequest);
		
		final MessageListRequest request = new MessageListRequest(
				"friendverify",2);
		if(countRequest.count == 0){
			// With no stored notices the entry is dropped from the recent chat list.
			RecentChatManager.getInstance().remove("friendverify");
		}
		request.count = countRequest.count;
		// Reads the whole range: count 4 gives indexes 0 to 3, and count 0 gives endIndex -1.
		request.endIndex = request.count - 1;
		request.result = new ArrayList<ChatMessage>();
		mEventManager.sendEventSync(CoreActions.listMessages, request);

		// Sorting comes before removing duplicates, so the first message per sender in sorted
		// order is kept and the later ones are deleted from storage. The final list comes from
		// LinkedHashMap values, so it keeps the sorted order.
		sortNotifies(request.result);
		
		// keep one notify per sender and delete the duplicates
		Map<String,ChatMessage> tempMap = new LinkedHashMap<String,ChatMessage>();
		for(ChatMessage chatMessage : (List<ChatMessage>) request.result){
			if(tempMap.containsKey(chatMessage.getUserId())){
				// A later message from a sender already in the map is deleted from storage, not
				// just left out of the list.
				mEventManager.sendEventSync(CoreActions.deleteMessage, "friendverify",chatMessage.getId());
			}else{
				tempMap.put(chatMessage.getUserId(), chatMessage);
			}
		}
		request.result = new ArrayList<ChatMessage>(tempMap.values());
		
		adapter.replaceAll(request.result);
	}
	
	protected void acceptVerify(String jid){
		List<ChatMessage> requests = adapter.getAllItems();
		for (ChatMessage msg : requests) {
			VerifyNotify vn = (VerifyNotify)msg.getTag();
			// Only pending notices from the accepted user change; ones already ADD or REFUSE stay
			// as they are.
			if(msg.getUserId().equals(jid) && VerifyNotify.NOT.equals(vn.verifyState)){
				ToastUtils.showToast(R.string.state_done);
				if(msg.getTag() instanceof VerifyNotify){
					vn.verifyState = VerifyNotify.ADD;
					msg.setTag(vn);
					msg.finishIfNeeded();
				}
			}
		}
		// Rebuilds the list from storage after the change.
		loadVerifyNotifies();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the row position, used directly as the adapter index.
		UserDetailinfoActivity.startFromContacts(this, (ChatMessage) adapter.getItem(arg2));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Object o = arg0.getItemAtPosition(arg2);
		if(o != null && o instanceof ChatMessage){
			setTag(o);
		}
		// Returning false leaves the long click unconsumed, so the context menu registered in
		// onCreate still opens and can read the stored tag.
		return false;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		Object o = getTag();
		if(o != null && o instanceof ChatMessage){
			menu.setHeaderTitle(((ChatMessage)o).getUserName());
			// Item id 1 is the id that onContextItemSelected checks for.
			menu.add(0, 1, 0, R.string.delete_notify);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getItemId() == 1){
			Object o = getTag();
			if(o != null && o instanceof ChatMessage){
				ChatMessage msg = (ChatMessage)o;
				// Deletes from storage first, then from the adapter; as in loadVerifyNotifies, the
				// recent chat entry is removed once nothing is left.
				mEventManager.sendEventSync(CoreActions.deleteMessage, "friendverify",msg.getId());
				adapter.removeItem(msg);
				if(adapter.getCount() == 0 ){
					RecentChatManager.getInstance().remove("friendverify");					
				}
			}
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if(code == EventCodes.acceptFriendVerify){
			acceptVerify((String) event.getArg(0));
		}
	}
	
	protected void sortNotifies(List<ChatMessage> requests){
		// The order comes from FriendNotifyComparator, which is given this activity.
		Collections.sort(requests, new FriendNotifyComparator(this));
	}
	
}
