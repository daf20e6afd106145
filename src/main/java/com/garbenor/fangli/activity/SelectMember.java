/*
 * Lets the user pick friends, either to start a new group chat or to add members to an existing
 * one; which it does depends on whether an "id" extra is given. The friend list loads through
 * GET_FRIENDS, and members of the given group, or the friend named by "uid", are marked selected
 * and locked. The list is sorted, filtered by the search box and indexed by initial for the side
 * letter bar. Taps move contacts in and out of SelectedMemberAdapter, whose count drives the
 * confirm label. Confirming sends CREATE_GROUP or ADD_GROUP_MEMBERS, and the activity closes once
 * the result succeeds.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.fangli.view.AutoHideInputMethodListView;
import com.garbenor.fangli.view.HorizontalListView;
import com.garbenor.fangli.view.SectionIndexerView;
import com.garbenor.fangli.view.SectionListCallback;
import com.garbenor.chat.IMContact;
import com.garbenor.chat.IMGroup;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class SelectMember extends BaseActivity implements TextWatcher,View.OnClickListener,
    ViewHolderFactory,SectionListCallback{
    private EditText searchEdit;
    private ImageView clearButton;
    private AutoHideInputMethodListView contactListView;
    private SectionIndexerView sectionIndexer;
    private TextView indexHintView;
    
    Button confirmButton;
    HorizontalListView selectedListView;
    
    ViewFactoryAdapter contactAdapter;
    SelectedMemberAdapter selectedAdapter;
    /**
     * Full friend list from GET_FRIENDS. It stays null until that arrives, and search input is
     * ignored until then.
     */
    private List contacts;
    
	/**
	 * id is the group to add members to; leave it empty to create a new group. uid names a friend
	 * who starts out selected and locked when no id is given.
	 */
	public static void start(Activity act,String id,String uid){
		Intent intent = new Intent(act, SelectMember.class);
		intent.putExtra("id", id);
		intent.putExtra("uid", uid);
		act.startActivity(intent);
	}
	
    private void initViews(){
    	
        
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(this);
        
        clearButton = (ImageView) findViewById(R.id.ivClearSearch);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        
        contactListView = (AutoHideInputMethodListView) findViewById(R.id.list);
        
        sectionIndexer = (SectionIndexerView) findViewById(R.id.SectionIndexerView);
        indexHintView = (TextView) findViewById(R.id.indexHintView);
        
        confirmButton = (Button)findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        selectedListView = (HorizontalListView)findViewById(R.id.hlvSelectedMember);
        
        sectionIndexer.setSectionListCallback(this);
        sectionIndexer.setIndexHintView(indexHintView);
        
        contactListView.setEditText(searchEdit);
        contactListView.setAdapter(contactAdapter);
        
        selectedListView.setAdapter(selectedAdapter);
        confirmButton.setText(getString(R.string.confirm_text_suffix, 0));
    }
    
    /**
     * Sorts the given list in place, shows it and rebuilds the letter bar. sectionLetters must be
     * a fresh list before buildSectionIndex adds to it, and "#" is always appended last whether or
     * not any contact falls under it.
     */
    private void refreshList(List cts){
    	cts = sortContacts(cts);
    	 contactAdapter.replaceAll(cts);
    	 
    	 sectionLetters = new ArrayList<String>();
         buildSectionIndex(cts);
         sectionLetters.add("#");
         sectionIndexer.setLetters(sectionLetters);

    }
    
    /**
     * Sorting changes the list passed in, so when the search box is empty the contacts field
     * itself is reordered.
     */
    protected List sortContacts(List list){
		Collections.sort(list, new MemberNameComparator(this));
		return list;
	}

	@Override
	public View createView() {
		return LayoutInflater.from(this).inflate(R.layout.item_contact_layout_child, null);
	}

	@Override
	public BaseHolder createHolder(View view) {
		return new SelectMemberViewHolder(this, view);
	}

	/**
	 * Reports true only when no view is given.
	 */
	@Override
	public boolean canReuse(View view) {
		return view == null;
	}
	
	/**
	 * Spaces are removed from the query before matching. An empty query returns the same list
	 * unchanged and hides the clear button. Any other query builds a new list of each contact
	 * nameFilter accepts and shows the clear button.
	 */
	protected List filterContacts(List list){
    	String name = AppUtils.removeSpaces(searchEdit.getText().toString());
    	List newList = list;
    	if(TextUtils.isEmpty(name)){
    		clearButton.setVisibility(View.GONE);
    	}else{
    		clearButton.setVisibility(View.VISIBLE);
        	newList = new ArrayList();
        	for(Object obj:list){
        		FriendContacter c = (FriendContacter)obj;
        		if(nameFilter(c, name)){
        			newList.add(c);
        		}
        	}
        }
    	return newList;
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		if(contacts == null){
			return;
		}
		refreshList(filterContacts(contacts));
	}
	
	private List sectionLetters;
	
	/**
	 * Records, for each initial letter, the index of the first contact that has it. Letters A to Z
	 * get their own entry and are added to sectionLetters. An empty initial or any other character
	 * goes under "#", and each new such initial overwrites that entry, so "#" ends up at the first
	 * contact of the last one met.
	 */
	protected void buildSectionIndex(List list) {
        List<String> letters = new ArrayList<String>();
        sectionPositions.clear();
        if (list != null) {
            for (Object obj: list) {
            	FriendContacter model = (FriendContacter)obj;
                String letter = PinyinUtil.getInitial(model.getNickName()).toUpperCase(Locale.getDefault());
                if (!letters.contains(letter)) {
                    letters.add(letter);
                    if ("".equals(letter)) {
                        // indexOf returns the first equal element, which is this contact as long
                        // as no earlier entry equals it.
                        sectionPositions.put("#", list.indexOf(obj));
                    } else {
                        char sc = letter.toCharArray()[0];
                        if (sc <= 'Z' && sc >= 'A') {
                            sectionPositions.put(letter, list.indexOf(obj));
                            if(!sectionLetters.contains(letter)){
                                sectionLetters.add(letter);
                            }
                        } else {
                            sectionPositions.put("#", list.indexOf(obj));
                        }
                    }
                }
            }
        }
    }
	
	private HashMap sectionPositions = new HashMap();

	@Override
	public void onSectionSelected(SectionIndexerView sectionIndexerView,
			int index) {
		if (sectionPositions != null && sectionLetters != null) {
            if (sectionPositions.containsKey(sectionLetters.get(index))) {
                contactListView.setSelection((Integer) sectionPositions.get(sectionLetters.get(index)));
            }
        }
	}
	
	@Override
	public void onClick(View v) {
		// Each clickable part of a row carries its contact as the view tag.
		if(v.getId() == R.id.avatar){
			FriendContacter contact = (FriendContacter)v.getTag();
			UserDetailinfoActivity.startLookAndVerify(this, contact.getId());
		}else if(v.getId() == R.id.selectState || v.getId() == R.id.title){
			FriendContacter contact = (FriendContacter)v.getTag();
			// Locked contacts, those already in the group or passed as uid, ignore taps.
			if(contact.canchange){
				contact.selected = !contact.selected;
				if(contact.selected){
					selectedAdapter.addContacter(contact);
				}else{
					selectedAdapter.removeContacter(contact);
				}
				contactAdapter.notifyDataSetChanged();
				// The selected adapter holds one extra item at its end, so the label shows the
				// count minus one. Two contacts picked gives a count of 3 and a label of 2.
				confirmButton.setText(getString(R.string.confirm_text_suffix, selectedAdapter.getCount() - 1));
			}
			// After 200 ms the horizontal strip scrolls to its last item; this runs even when the
			// tap was ignored.
			handler.sendEmptyMessageDelayed(0, 200);
		}else if(v == confirmButton){
			// More than one item means at least one contact besides the extra trailing one.
			if(selectedAdapter.getCount() > 1){
				// The trailing item is taken off and preselectedUser put first, so only contacts
				// are walked. Both edits are undone before the request is sent, including on the
				// early return below.
				FriendContacter trailing = (FriendContacter)selectedAdapter.getAllItems().remove(selectedAdapter.getCount() - 1);
				if(preselectedUser != null){
					selectedAdapter.getAllItems().add(0, preselectedUser);
				}
				List userIds = new ArrayList();
				StringBuilder sb = new StringBuilder();
				int count = 1;
				if(TextUtils.isEmpty(groupId)){
					// Creating a group needs the signed-in user, whose nickname starts the group
					// name. Without that user nothing is sent.
					if(FLApplication.getCurrentUser()==null){
						if(preselectedUser != null){
							selectedAdapter.getAllItems().remove(preselectedUser);
						}
						selectedAdapter.getAllItems().add(trailing);
						return;
					}
				    sb.append(FLApplication.getCurrentUser().getNickName() + ",");
				}
				for(Object obj:selectedAdapter.getAllItems()){
					FriendContacter c = (FriendContacter)obj;
					if(!TextUtils.isEmpty(c.getId())) {
						userIds.add(c.getId());
						// count starts at 1, so at most three nicknames follow the signed-in
						// user's. With user A picking B, C, D and E, the name becomes "A,B,C,D".
						// Contacts without an id are left out of both the ids and the name.
						if(count <= 3 && !TextUtils.isEmpty(c.getNickName())){
							sb.append(c.getNickName() + ",");
							count++;
						}
					}
				}
				if(preselectedUser != null){
					selectedAdapter.getAllItems().remove(preselectedUser);
				}
				selectedAdapter.getAllItems().add(trailing);
				if(TextUtils.isEmpty(groupId)){
					// Drops the final comma. Only group creation uses the built name; adding
					// members sends just the ids.
					pushEvent(CoreActions.CREATE_GROUP, sb.subSequence(0, sb.length() - 1), userIds);
				}else{
					pushEvent(CoreActions.ADD_GROUP_MEMBERS, groupId,userIds);
				}
			}
		}else if(v == clearButton){
			searchEdit.setText("");
		}
	}

	private String groupId;
	private String userId;
	private FriendContacter preselectedUser;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ACTIVITY", getClass().getName());
        groupId = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("uid");
        contactAdapter = new ViewFactoryAdapter();
        contactAdapter.setViewFactory(this);
        try {
			selectedAdapter = new SelectedMemberAdapter(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        initViews();
        pushEvent(EventCodes.GET_FRIENDS);
    }

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.cancel;
		config.fullScreen = true;
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if(event.getCode() == EventCodes.GET_FRIENDS){
			if(event.isSuccess()){
				contacts = (List)event.getValueAt(0);
				if(!TextUtils.isEmpty(groupId)){
					// The group is fetched synchronously through mEventManager.runEvent. Each of
					// its members found among the friends is marked selected and locked.
					IMGroup g = (IMGroup)mEventManager.runEvent(CoreActions.GET_GROUP, groupId).getValueAt(0);
					for(IMContact c:(Collection<IMContact>)g.getMembers()){
						for(Object obj:contacts){
							FriendContacter fc = (FriendContacter)obj;
							if(fc.getId().equals(c.getId())){
								fc.canchange = false;
								fc.selected = true;
								break;
							}
						}
					}
				}else if(!TextUtils.isEmpty(userId)){
					for(Object obj:contacts){
						FriendContacter fc = (FriendContacter)obj;
						if(fc.getId().equals(userId)){
							fc.canchange = false;
							fc.selected = true;
							// Kept so the confirm step can put this friend at the front of the id
							// list.
							this.preselectedUser = fc;
							break;
						}
					}
				}
				refreshList(contacts);
			}
		}else if(event.getCode() == CoreActions.CREATE_GROUP){
			if(event.isSuccess()){
				String groupId = (String)event.getValueAt(0);
				String name = (String)event.getArg(0);
				// Value 0 is the new group's id and arg 0 is the name sent with the request.
				FLGroupChatActivity.start(this, groupId,name);
				pushEvent(EventCodes.GROUP_CHANGED);
				finish();
			}
		}else if(event.getCode() == CoreActions.ADD_GROUP_MEMBERS){
			if(event.isSuccess()){
				ToastUtils.showToast(R.string.invite_success);
				finish();
			}
		}
	}
	
	
	
	/**
	 * Created as a field, so it is tied to the thread that constructs the activity. Any message it
	 * gets scrolls the strip to its end.
	 */
	Handler handler = new Handler(){
    	
    	public void handleMessage(android.os.Message msg) {
    		selectedListView.setSelection(selectedAdapter.getCount() - 1);
    	};
    };
}
