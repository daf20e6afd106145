/*
 * Shows the blocked users and lets the list be narrowed by name without another server call. A
 * pull-down or a return to the screen pushes loadBlackList with a JSON array of the locally known
 * blocked ids. A successful result is stored in contacts and sorted with BlackListComparator.
 * applyFilter then turns it into FriendContacter objects, keeps those that nameFilter matches
 * against the search text, turns them back into BlackListItem rows and swaps them into the
 * adapter. Each keystroke reruns applyFilter on the cached list. A touch outside the focused
 * EditText hides the keyboard.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.modle.BlackListItem;
import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.view.PulldownableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocked-user list screen. The pulled-down list is refreshed from the server, while filteredListView
 * shows the rows and is filtered locally by the text typed in searchEdit.
 */
public class SettingBlackListActivity extends PulldownListActivity implements TextWatcher, View.OnClickListener,ViewHolderFactory{
	private ViewFactoryAdapter adapter = new ViewFactoryAdapter();
	/**
	 * Holds the last successful loadBlackList result as BlackListItem objects, which toContacts
	 * casts each entry to. Each load replaces it whole; before the first load it is empty, so
	 * filtering yields an empty adapter.
	 */
	private List contacts = new ArrayList();
	private EditText searchEdit;
	private ListView filteredListView;
	
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity,SettingBlackListActivity.class));
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**   
     * 隐藏虚拟键盘   
     */   
    private void hideKeyboard(IBinder token) {   
        if (token != null) {   
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);   
        }   
    }   
    
    /**   
     * 判断触摸点是否落在输入框之外
     */   
    private boolean isOutsideEditText(View view, MotionEvent ev) {   
    	// A null or non-EditText focus returns false, so the keyboard is hidden only while an
    	// EditText has focus.
    	boolean isOut = false;
        if (view != null && (view instanceof EditText)) {   
            int[] leftTop = { 0, 0 };   
            // 获取输入框当前的location位置   
            view.getLocationInWindow(leftTop); 
            int left = leftTop[0];   
            int top = leftTop[1];   
            int right = left + view.getWidth();   
            int bottom = top + view.getHeight();   
            // The bounds checks are strict. For an EditText at (20,100) sized 300x50, x must lie
            // in 21..319 and y in 101..149, so a touch at x=20 counts as outside.
            isOut =  !(ev.getX() > left && ev.getX() < right  && ev.getY() > top && ev.getY() < bottom);   
        }   
        return isOut;   
    }   
	
	/**
	 * listView is the inherited pull-down list. Rows are actually shown in filteredListView, whose
	 * adapter builds views through this class's createView and createHolder.
	 */
	private void initViews(){
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider2));
		adapter.setViewFactory(this);
		
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		filteredListView = (ListView) findViewById(R.id.listView5);
		filteredListView.setAdapter(adapter);
		filteredListView.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(this);
	}
	
	private String getBlackListJson(){
		JSONArray array = new JSONArray();
		// Reads the blocked-id set from the event's first value. If the event fails, the result is
		// "[]". For ids {"12","7"} it gives ["12","7"] in the set's iteration order.
		com.garbenor.core.EventMessage em = mEventManager.runEvent(EventCodes.queryBlackListIds, new Object[0]);
		if(em.isSuccess()){
			Set<String> ids = (Set<String>) em.getValueAt(0);
			for(String id:ids){
				array.put(id);
			}
		}
		return array.toString();
	}

	@Override
	public BaseHolder createHolder(View view) {
		return new BlackListViewHolder(this, view);
	}
	
	/**
	 * Copies each BlackListItem's fields into JSON to build a FriendContacter, putting getName
	 * into both "name" and "nickname". On JSONException the trace is printed and null is added in
	 * that slot, so the output has the same size as the input.
	 */
	protected ArrayList toContacts(List objs) {
		
		ArrayList ret = new ArrayList();

		if (objs.size() > 0) {
			for (int i = 0; i < objs.size(); ++i) {
				JSONObject json = new JSONObject();
				FriendContacter friendContacter = null ;
				try {
					json.put("user_id", ((BlackListItem) objs.get(i)).getUserId() );
					json.put("name", ((BlackListItem) objs.get(i)).getName());
					json.put("nickname", ((BlackListItem) objs.get(i)).getName());
					json.put("avatar_thumb", ((BlackListItem) objs.get(i)).getAvatarThumb());
					json.put("role", ((BlackListItem) objs.get(i)).getRole());
					friendContacter = new FriendContacter(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ret.add(friendContacter);
			}
		}

		return ret;
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.titleTextId = R.string.setting_blacklist;
		ac.fullScreen = true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		
		initViews();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads whenever the stopped activity comes back, sending the current local id set.
		pushRunningEvent(EventCodes.loadBlackList,getBlackListJson());
	}

	@Override
	public void onPulldown(PulldownableListView listview) {
		pushRunningEvent(EventCodes.loadBlackList,getBlackListJson());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoomin, R.anim.push_right_out);
	}

	@Override
	public View createView() {
		return LayoutInflater.from(this).inflate(R.layout.setting_blackitem, null);
	}

	@Override
	public boolean canReuse(View oldView) {
		// Accepts only a null oldView; any existing row view is declined.
		return oldView == null;
	}
	
	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		
		if( event.getCode() == EventCodes.loadBlackList && event.isSuccess() ){
			// Replaces the cached list and shows it filtered by the current search text.
			contacts = (List)event.getValueAt(0);
			sortContacts(contacts);
			applyFilter();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		applyFilter();
	}
	
	/**
	 * An empty search key returns the given list itself. Otherwise it returns a new list of the
	 * entries nameFilter accepts, in their original order.
	 */
	protected List filterByName(List contacts) {

		String key = searchEdit.getText().toString();
		if (!TextUtils.isEmpty(key)) {
			List list = new ArrayList();
			FriendContacter contacter;
			Iterator iterator = contacts.iterator();
			do {
				if (!iterator.hasNext())
					break;
				contacter = (FriendContacter) iterator.next();
				if (nameFilter(contacter, key))
					list.add(contacter);
			} while (true);
			return list;
		} else {
			return contacts;
		}
	}
	
	/**
	 * Rebuilds from this.contacts each time, so every text change converts the full list to
	 * FriendContacter and back again.
	 */
	protected void applyFilter() {
		ArrayList contacts;
		contacts = toContacts(this.contacts);
		if (contacts != null) {

			List list;
			list = filterByName(contacts);
			adapter.replaceAll(toContactItems(list));
		}
	}
	
	/**
	 * Maps FriendContacter back to BlackListItem using id, name, avatar_thumb and role. The
	 * nickname is not carried over, and a JSONException leaves null in that slot.
	 */
	protected ArrayList toContactItems(List contacts) {

		ArrayList ret = new ArrayList();

		if (contacts.size() > 0) {
			for (int i = 0; i < contacts.size(); ++i) {
				JSONObject json = new JSONObject();
				BlackListItem contact = null ;
				try {
					json.put("user_id", ((FriendContacter) contacts.get(i)).getId());
					json.put("name", ((FriendContacter) contacts.get(i)).getName());
					json.put("avatar_thumb", ((FriendContacter) contacts.get(i)).getAvatar_thumb());
					json.put("role", ((FriendContacter) contacts.get(i)).getRole());
					contact = new BlackListItem(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				ret.add(contact);
			}
		}

		return ret;
	}
	
	/**
	 * Sorts the given list in place and returns the same instance; a null list is returned
	 * untouched.
	 */
	protected List sortContacts(List contacts) {

		if (contacts != null)
			Collections.sort(contacts, new BlackListComparator(this));

		return contacts;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {   
        // Only ACTION_DOWN is checked, and the event is still passed on to super, so the tap
        // reaches its target after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {   
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）   
            View v = getCurrentFocus();   
            if (isOutsideEditText(v, ev)) {   
            	hideKeyboard(v.getWindowToken());   
            }   
        }   
        return super.dispatchTouchEvent(ev);   
    } 

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.container){
			// Expects the row container's tag to hold that row's BlackListItem.
			BlackListItem contact = (BlackListItem) v.getTag();
            UserDetailinfoActivity.startLookAndVerify(this, contact.getUserId());
		}
	}
}
