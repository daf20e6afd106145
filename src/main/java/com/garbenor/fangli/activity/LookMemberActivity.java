/*
 * Shows the members of a group or organization in a list and lets a group manager remove members.
 * The member list is loaded asynchronously: onCreate pushes a request event, and onEventRunEnd
 * fills the adapter with the MemberItem list it returns. The activity acts as the adapter's view
 * factory and as the click listener, so taps on rows, avatars, delete buttons and the chat button
 * all arrive here. The editable flag decides whether an edit button appears, and the editing flag
 * switches the list between view and delete modes.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.IMContact;
import com.garbenor.chat.IMGroup;
import com.garbenor.im.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class LookMemberActivity  extends  BaseActivity implements View.OnClickListener,  AdapterView.OnItemClickListener, ViewHolderFactory {
private   ViewFactoryAdapter memberAdapter=new ViewFactoryAdapter();
private ListView listView;
private Button chatButton;
/**
 * True only when the current user's role in the group is "1"; cleared again when the dl extra is
 * set, so the edit button never appears next to the chat button.
 */
private boolean editable=false;
private String targetId;
private String targetName;
private boolean isGroup ;
private TextView titleRightText;
/**
 * Flipped by the title-right button; the adapter is refreshed after each flip so rows can redraw
 * for the new mode.
 */
boolean editing=false;
	/**
	 * The dl extra decides whether the chat button is shown; groupOrOrganize picks group (true) or
	 * organization handling.
	 */
	public static void start(Activity activity ,String id , String name , boolean groupOrOrganize,boolean dl){
		Intent intent  = new Intent(activity, LookMemberActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name",name);
		intent.putExtra("dl", dl);
		intent.putExtra("mGroupOrOrganize", groupOrOrganize);
		activity.startActivity(intent);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY",getClass().getName());
		targetId=getIntent().getStringExtra("id");
		// finish() does not return, so the rest of onCreate still runs with the empty id.
		if(TextUtils.isEmpty(targetId)){
			finish();
		}
		targetName=getIntent().getStringExtra("name");
		// A missing extra defaults to group mode.
		isGroup=getIntent().getBooleanExtra("mGroupOrOrganize", true);
		listView=(ListView) findViewById(R.id.list_member);
		listView.setAdapter(memberAdapter);
		listView.setOnItemClickListener(this);
		chatButton=(Button)findViewById(R.id.button_liuyan);
		chatButton.setOnClickListener(this);
		memberAdapter.setViewFactory(this);
		if (isGroup) {
			// Blocking lookup of the group; its role table sets editable and its member list feeds
			// the id request below.
			IMGroup group = (IMGroup)mEventManager.sendEventSync(CoreActions.GET_GROUP, targetId).getValueAt(0);
			JSONArray memberIds = new JSONArray();
			String memberRole=group.getMemberRole(AppContext.getUserId());
			if("1".equals(memberRole))
				editable=true;
			// Member ids are sent as a JSON array string, e.g. ["a","b"], to the group member
			// request.
			Iterator iterator = group.getMembers().iterator();
			while (iterator.hasNext())  {
				IMContact contact = (IMContact)iterator.next();
				memberIds.put(contact.getId());
			}
			pushEvent(EventCodes.eventId51, memberIds.toString());
		}else {
			// For an organization, only its id is sent; the member list is resolved from it.
			pushEvent(EventCodes.eventId52, targetId);
		}
		
	if (getIntent().getBooleanExtra("dl", false)) {
		chatButton.setVisibility(View.VISIBLE);
			editable = false;
	}else {
		chatButton.setVisibility(View.GONE);
	}
	// The edit button exists only when editable, which leaves titleRightText null otherwise.
	if(isEditable()){
		titleRightText=(TextView)addTextButtonInTitleRight(R.string.edit);
	}
	
}

	protected boolean isEditable() {
		return editable;
	}
	
	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		if(editing){
			titleRightText.setText(R.string.edit);
			editing=false;
			memberAdapter.notifyDataSetChanged();
		}else{
			titleRightText.setText(R.string.complete);
			editing=true;
			memberAdapter.notifyDataSetChanged();
		}
		
		
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen=true;
		config.leftButtonResId=R.string.tab_chat_groupmember;
	}
	@Override
	public BaseHolder createHolder(View view) {
		return new MemberViewHolder(this,view);
	}
	@Override
	public View createView() {
		return LayoutInflater.from(this).inflate(R.layout.item_lookmember, null);
	}
	@Override
	public boolean canReuse(View v) {
		return v==null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null item is skipped rather than opening an empty profile.
		MemberItem item=(MemberItem)memberAdapter.getItem(position);
		if(item!=null)
			UserDetailinfoActivity.startLookAndVerify(this, item.getId());
	}


	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		// Both request codes deliver the same MemberItem list shape, so either one replaces the
		// whole adapter content.
		if(message.getCode()==EventCodes.eventId52){
			if(message.isSuccess()){
				List<MemberItem> memberItems=(List<MemberItem>)message.getValueAt(0);
				memberAdapter.replaceAll(memberItems);
			}
		}else if (message.getCode()==EventCodes.eventId51) {
			if(message.isSuccess()){
				List<MemberItem> memberItems=(List<MemberItem>)message.getValueAt(0);
				memberAdapter.replaceAll(memberItems);
			}
		}
	}

	@Override
	public void onClick(View v) {
		//删除用户订户
		if(v.getId()==R.id.actionButton){
			MemberItem mi=(MemberItem)v.getTag();
			if(titleRightText!=null)
			titleRightText.setText(R.string.complete);
			List<String> ids=new ArrayList<String>();
			ids.add(mi.id);
			showXProgressDialog();
			// The synchronous call blocks while the progress dialog is shown; the row is removed
			// only on success.
			EventMessage em=mEventManager.sendEventSync(CoreActions.DELETE_GROUP_MEMBERS, targetId,ids);
			dismissXProgressDialog();
			if (em.isSuccess()) {
				ToastUtils.showToast(R.string.delete_zstg);
				// The item is removed from the adapter's backing list, so notifyDataSetChanged is
				// needed to redraw.
				memberAdapter.getAllItems().remove(mi);
				memberAdapter.notifyDataSetChanged();
			}
		}else if(v.getId()==R.id.avatar){//查看用户基本信息
			MemberItem mi=(MemberItem)v.getTag();
			UserDetailinfoActivity.startLookAndVerify(this, mi.getId());
		}else if(v.getId()==R.id.button_liuyan){
			if(isGroup){
				FLGroupChatActivity.start(this, targetId, targetName);
			}else {
				FLOrganizeChatActivity.start(this, targetId, targetName);
			}
			// The member screen closes once the chat screen is opened.
			finish();
		}
	}
	
}
