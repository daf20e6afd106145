/*
 * Builds the contacts tab as a single list that chains, in order, an admin entry, organizations,
 * groups and friends inside mergeAdapter, with each non-empty section behind a text header. A
 * pull-down sends GET_CONTACTS. When it finishes, friends and organizations come from its result,
 * groups come from a synchronous GET_GROUPS call, and friends are sorted. refreshList rebuilds the
 * whole merged adapter from these lists, filtered by the search box text. It also rebuilds the
 * letter index from the filtered friends, which the side indexer uses to jump to a friend. Taps
 * are dispatched by the type of the tapped view's tag, and CONTACTS_CHANGED posts a refresh
 * runnable to the list view.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.fangli.modle.GroupContacter;
import com.garbenor.fangli.modle.OrganizeContacter;
import com.garbenor.fangli.view.AutoHideInputMethodPullToRefreshListView;
import com.garbenor.fangli.view.SectionIndexerView;
import com.garbenor.fangli.view.SectionListCallback;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.IMGroup;
import com.garbenor.util.PinyinUtil;
import com.garbenor.view.PulldownableListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TabConstractActivity extends PulldownListActivity implements TextWatcher,View.OnClickListener,SectionListCallback{
	
	private EditText searchEdit;
	private ImageView clearButton;
	private SectionIndexerView sectionIndexer;
	private TextView sectionHintView;
	
	/**
	 * Chains the section adapters below into the one adapter the list view shows; refreshList
	 * clears and refills it.
	 */
	private TabPagerAdapter mergeAdapter = new TabPagerAdapter(this);
	private ViewFactoryAdapter adminAdapter = new ViewFactoryAdapter();
	private ViewFactoryAdapter groupAdapter = new ViewFactoryAdapter();
	private ViewFactoryAdapter organizeAdapter = new ViewFactoryAdapter();
	private ViewFactoryAdapter friendAdapter = new ViewFactoryAdapter();
	
	/**
	 * Raw lists from the last GET_CONTACTS result. Each is null until one succeeds, and
	 * refreshList skips a null section.
	 */
	private List friendList;
	private List groupList;
	private List organizeList;
	
	/**
	 * Index letters in first-appearance order of the filtered friends, always ending with "#".
	 * sectionPositions maps each letter, and "#", to a first index in that friend list.
	 */
	private List sectionLetters;
	private HashMap sectionPositions = new HashMap();
	
	//读取群组列表
	protected List buildGroupContacters(){
		// Runs synchronously. Value 0 of the result is the collection of groups, and each is
		// wrapped as a GroupContacter with its id and name.
		EventMessage event=mEventManager.sendEventSync(CoreActions.GET_GROUPS, new Object[0]);
		Collection<IMGroup> groups=(Collection<IMGroup>) event.getValueAt(0);
		List<GroupContacter> contacters = new ArrayList<GroupContacter>();
		for(IMGroup group : groups){
			GroupContacter contacter = new GroupContacter(group.getId(), group.getName());
			contacters.add(contacter);	
		}
		return contacters;
	}
	
	@Override
	public void onSectionSelected(SectionIndexerView siv, int index) {
		if( sectionPositions != null && sectionLetters != null ){
			if( sectionPositions.containsKey(sectionLetters.get(index)) ){
				// Positions are relative to the filtered friend list, so they are shifted by
				// mergeAdapter.getTotalCount() plus one to get a row of the whole list. Letters
				// missing from the map are ignored.
				listView.setSelection(((Integer)sectionPositions.get(sectionLetters.get(index))) + mergeAdapter.getTotalCount() + 1);
			}
		}
	}

	@Override
	public void onPulldown(PulldownableListView listView) {
		pushRunningEvent(EventCodes.GET_CONTACTS, new Object[0]);
		// The progress dialog is dismissed in onEventsFinished.
		showXProgressDialog();
	}
	
	protected void buildSectionIndex(List list){
		// sectionLetters must exist before buildSectionIndexMap runs, because that method appends
		// letters to it. "#" is added afterwards, so it is always last, even for an empty or null
		// list.
		sectionLetters = new ArrayList();
		buildSectionIndexMap(list);
		sectionLetters.add("#");
		sectionIndexer.setSections(sectionLetters);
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
		// Every edit rebuilds the list with the new filter, so an empty box shows all contacts
		// again.
		refreshList();
		if(s.toString().length()>0){
			clearButton.setVisibility(View.VISIBLE);
		}else{
			clearButton.setVisibility(View.GONE);
		}
	}
	
	protected List sortContacters(List list){
		if(list!=null)
			Collections.sort(list, new FriendContacterComparator(this));
		return list;
	}
	
	@Override
	protected void onEventsFinished(EventMessage event) {
		// The dialog is closed for every finished event, before the code is checked.
		dismissXProgressDialog();
		super.onEventsFinished(event);
		int eventCode=event.getCode();
		if(eventCode==EventCodes.GET_CONTACTS && event.isSuccess()){
			groupList=buildGroupContacters();
			organizeList=(List<OrganizeContacter>) event.getValueAt(1);
			// Value 0 holds the friends and value 1 the organizations.
			friendList = (List<FriendContacter>)event.getValueAt(0);
			sortContacters(friendList);
			refreshList();
		}
	}
	
	protected void refreshList(){
		// The adapter is detached while its parts are swapped and attached again at the end.
		listView.setAdapter(null);
		mergeAdapter.clear();
		// The admin entry is left out when the logged-in user id is "fangli_admin" itself.
		if( !AppContext.getUserId().equals("fangli_admin") ){
			mergeAdapter.addAdapter(adminAdapter);
		}
		if( organizeList != null){
			List organizes = filterOrganizes(organizeList);
			if (organizes!=null && organizes.size()>0) {
				TabTextAdapter textAdapter=new TabTextAdapter(this);
				textAdapter.setText(getString(R.string.organize));
				mergeAdapter.addAdapter(textAdapter);
				organizeAdapter.replaceAll(organizes);
				mergeAdapter.addAdapter(organizeAdapter);
			}
			
		}
		if( groupList != null){
			List groups = filterGroups(groupList);
			if( groups.size() > 0 ){
				TabTextAdapter textAdapter=new TabTextAdapter(this);
				textAdapter.setText(getString(R.string.group));
				mergeAdapter.addAdapter(textAdapter);
				groupAdapter.replaceAll(groups);
				mergeAdapter.addAdapter(groupAdapter);
			}
		}
		if( friendList != null){
			List friends = filterFriends(friendList);
			// The index is built from the filtered friends even when none match, in which case the
			// indexer offers only "#".
			buildSectionIndex(friends);
			if( friends != null && friends.size() > 0 ){
				TabTextAdapter textAdapter=new TabTextAdapter(this);
				textAdapter.setText(getString(R.string.friends));
				mergeAdapter.addAdapter(textAdapter);
				friendAdapter.replaceAll(friends);
				mergeAdapter.addAdapter(friendAdapter);
			}
		}else{
			// With no friend list yet, the indexer still gets a single "#" entry.
			buildSectionIndex((List)null);
		}
		listView.setAdapter(mergeAdapter);
	}
	
	protected void buildSectionIndexMap(List list){
		List lettersList = new ArrayList();
		sectionPositions.clear();
		if(list!=null){
			for (FriendContacter contacter : (List<FriendContacter>) list) {
				// The upper-cased pinyin initial of the nickname decides the section, and only the
				// first occurrence of each initial is recorded.
				String initial = PinyinUtil.getInitial(contacter.getNickName()).toUpperCase(Locale.getDefault());
				if( !lettersList.contains(initial) ){
					lettersList.add(initial);
					// The empty initial is checked first, so chars[0] below is never read from an
					// empty string. It and any initial outside A–Z go under "#". For example,
					// initials B, B, D, 1 give B→0, D→2 and #→3, with letters B and D.
					if("".equals(initial)){
						sectionPositions.put("#", list.indexOf(contacter));
					}else{
						char[] chars = initial.toCharArray();
						char c = chars[0];
						if( c <= 'Z' && c >= 'A'){
							sectionPositions.put(initial, list.indexOf(contacter));
							if(!sectionLetters.contains(initial)){
								sectionLetters.add(initial);
							}
						}else{
							sectionPositions.put("#", list.indexOf(contacter));
						}
					}
					
				}
			}
		}
	}
	
	protected List filterGroups(List<GroupContacter> contacters){
		// Spaces are removed from the search text. If nothing is left, the original list is
		// returned unchanged; otherwise the result is a new list of the contacters nameFilter
		// accepts, in their original order.
		String text = AppUtils.removeSpaces(searchEdit.getText().toString());
		if( !TextUtils.isEmpty(text) ){
			List filterContacters = new ArrayList();
			for(GroupContacter contacter : contacters){
				if( nameFilter(contacter, text) ){
					filterContacters.add(contacter);
				}
			}
			return filterContacters;
		}else{
			return contacters;
		}
	}
	protected List filterOrganizes(List<OrganizeContacter> contacters){
		String text = AppUtils.removeSpaces(searchEdit.getText().toString());
		if( !TextUtils.isEmpty(text) ){
			List filterContacters = new ArrayList();
			for(OrganizeContacter contacter : contacters){
				if( nameFilter(contacter, text) ){
					filterContacters.add(contacter);
				}
			}
			return filterContacters;
		}else{
			return contacters;
		}
	}
	protected List filterFriends(List<FriendContacter> contacters){
		String text = AppUtils.removeSpaces(searchEdit.getText().toString());
		if( !TextUtils.isEmpty(text) ){
			List filterContacters = new ArrayList();
			for(FriendContacter contacter : contacters){
				if( nameFilter(contacter, text) ){
					filterContacters.add(contacter);
				}
			}
			return filterContacters;
		}else{
			return contacters;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getTag() instanceof OrganizeContacter){
			OrganizeContacter contacter = (OrganizeContacter)v.getTag();
			FLOrganizeChatActivity.start(this, contacter.getId(),contacter.getName());
		}else{
			if( v.getTag() instanceof GroupContacter ){
				GroupContacter contacter = (GroupContacter)v.getTag();
				// The admin entry is a GroupContacter with id "fangli_admin", so tapping it opens
				// a one-to-one chat rather than a group chat.
				if("fangli_admin".equals(contacter.getId())){
					FLSingleChatActivity.start(this, "fangli_admin", contacter.getName());
				}else{
					FLGroupChatActivity.start(this, contacter.getId(), contacter.getName());
				}
			}else if( v.getTag() instanceof FriendContacter ){
				FriendContacter contacter = (FriendContacter)v.getTag();
				UserDetailinfoActivity.startLookAndVerify(this, contacter.getId());
			}
			else if(v == clearButton){
				// Emptying the box triggers afterTextChanged, which refreshes the list and hides
				// this button.
				searchEdit.setText("");
			}
		}
	}
	
	/**
	 * adminBinder renders both the admin entry and the groups, since both of those adapters hold
	 * GroupContacter items.
	 */
	private ViewHolderFactory adminBinder = new TabGroupHolderFactory(this);
	private ViewHolderFactory organizeBinder = new TabOrganizeHolderFactory(this);
	private ViewHolderFactory friendBinder = new TabFriendHolderFactory(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		addImageButtonInTitleRight(R.drawable.title_add_friend_select);
		searchEdit = (EditText)findViewById(R.id.friend_search);
		searchEdit.addTextChangedListener(this);
		((AutoHideInputMethodPullToRefreshListView)listView).setEditText(searchEdit);
		
		clearButton = (ImageView)findViewById(R.id.clear_button);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);
		
		sectionIndexer = (SectionIndexerView)findViewById(R.id.section_indexer);
		sectionHintView = (TextView)findViewById(R.id.section_hint);
		sectionIndexer.setSectionListCallback(this);
		sectionIndexer.setHintView(sectionHintView);
		
		GroupContacter adminContacter = new GroupContacter("fangli_admin", getString(R.string.admin));
		// The admin item is added only once, here; refreshList only re-adds or drops its adapter.
		adminAdapter.addItem(adminContacter);
		
		adminAdapter.setViewFactory(adminBinder);
		groupAdapter.setViewFactory(adminBinder);
		organizeAdapter.setViewFactory(organizeBinder);
		friendAdapter.setViewFactory(friendBinder);
		
		addAndManageEventListener(CoreActions.CONTACTS_CHANGED);
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.setting;
		config.fullScreen=true;
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
		if(eventCode == CoreActions.CONTACTS_CHANGED){
			// View.post runs the refresh later on the UI thread, through the list view's message
			// queue.
			listView.post(new TabRefreshRunnable(this));
		}
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		AddFriendActivity.start(this);
	}
}
