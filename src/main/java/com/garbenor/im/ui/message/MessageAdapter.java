/*
 * Builds the chat bubble row for a message: on first use it inflates a sent or received layout and
 * lets the subclass supply a holder and fill the content frame, then on every bind it sets tags,
 * check box, avatar, nickname, send status and content, in that order. A MessageViewListener from
 * ChatConfig can take over some of these steps. Selection lives in a map keyed by message id,
 * updated both by setSelected and by check box clicks.
 */
package com.garbenor.im.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.view.CircleImageView;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.PicUrlCache;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.ChatBaseAdapter;
import com.garbenor.im.ui.ChatConfig;

import java.util.Collection;
import java.util.HashMap;

/*
 * Base adapter for chat bubbles: avatar, nickname, send status views
 * and multi-select check boxes. Subclasses fill the content frame.
 */
public abstract class MessageAdapter extends ChatBaseAdapter
	implements View.OnClickListener,View.OnLongClickListener{

	/**
	 * Taken from ChatConfig once in the constructor, so later changes there do not reach this
	 * adapter; when null, no hook runs.
	 */
	protected MessageViewListener listener;
	protected int displayMode = 0;
	
	
	/**
	 * Maps message id to message; selecting the same id again replaces the entry, so each message
	 * is held at most once.
	 */
	protected HashMap selectedMessages = new HashMap();
	
	public MessageAdapter(AdapterHost host){
		setAdapterHost(host);
		
		this.listener = ChatConfig.messageViewListener;
		displayMode = ChatConfig.displayMode;
	}
	
	protected View inflateItemView(final ChatMessage message,Context context){
		if(message.isSent()){
			return LayoutInflater.from(context).inflate(R.layout.chat_message_send, null);
		}else{
			return LayoutInflater.from(context).inflate(R.layout.chat_message_receive, null);
		}
	} 
	
	/**
	 * Holder creation, view lookup and the time header visibility happen only for a newly inflated
	 * row; a recycled row keeps them from the message it was first built for, and everything after
	 * the tag lookup runs on every bind.
	 */
	@Override
	public View getView(ChatMessage message, View convertView, ViewGroup parent) {
		MessageViewHolder h;
		if(convertView == null){
			h = createViewHolder();
			convertView = inflateItemView(message, parent.getContext());
			initViewHolder(convertView, h, message);
			
			if(h.timeLayout != null){
				// 1 always shows, 2 always hides, otherwise it depends on the message's chat type
				if(displayMode == 1){
					h.timeLayout.setVisibility(View.VISIBLE);
				}else if(displayMode == 2){
					h.timeLayout.setVisibility(View.GONE);
				}else if(message.getChatType() == 1){
					h.timeLayout.setVisibility(View.GONE);
				}else{
					h.timeLayout.setVisibility(View.VISIBLE);
				}
			}
						
			convertView.setTag(h);
		}else{
			h = (MessageViewHolder) convertView.getTag();
		}
		
		// Tags are reset on each bind because a recycled row now shows another message, and
		// onClick reads the message back from the clicked view's tag.
		bindTags(h,message);
		
		if(selectMode){
			h.checkBox.setVisibility(View.VISIBLE);
			// The checked state comes from selectedMessages, so a reused row never keeps the
			// previous message's tick.
			h.checkBox.setChecked(selectedMessages.containsKey(message.getId()));
		}else{
			h.checkBox.setVisibility(View.GONE);
		}
		

		if(message.isSent()){
			PicUrlCache.getInstance().showPicture(h.avatar, AppContext.getLocalUserId());
		}else{
			PicUrlCache.getInstance().showPicture(h.avatar, message.getUserId());
		}
		if(message.isSent()){
			PicUrlCache.getInstance().setNickname(h.nameText, AppContext.getLocalUserId());
		}else{
			PicUrlCache.getInstance().setNickname(h.nameText, message.getUserId(), message.getUserName(), false);
		}
		
		// bindExtra ignores interceptBindData's return value, so the steps below always run.
		bindExtra(h,message);
		bindStatus(h, message);
		
		// bindData comes after bindStatus so a subclass can override the status icon bindStatus
		// chose; onBindExtra comes last and sees the whole bound row.
		bindData(h, message);
		if(listener != null){
			listener.onBindExtra(h, message);
		}
		
		return convertView;
	}
	

	protected MessageViewHolder createViewHolder(){
		return new MessageViewHolder();
	}
	
	protected void initViewHolder(final View view,final MessageViewHolder h,ChatMessage message){
		// A listener returning true takes over all lookup and click wiring; the adapter is passed
		// in so the listener can still attach onClick.
		if(listener == null || listener.interceptInitView(h,view, message,this) == false){
			h.checkBox = (CheckBox) view.findViewById(R.id.chkSel);
			h.avatar = (CircleImageView) view.findViewById(R.id.avatar);
			h.timeLayout = view.findViewById(R.id.timeLayout);
			h.nameText = (TextView) view.findViewById(R.id.name);
			h.contentLayout = (FrameLayout) view.findViewById(R.id.contentFrame);
			h.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
			h.loadingView = view.findViewById(R.id.status_loading);
			h.statusText = (TextView) view.findViewById(R.id.status_text);
			
			h.statusText.setVisibility(View.GONE);
			
			h.checkBox.setOnClickListener(this);
			h.avatar.setOnClickListener(this);
			h.contentLayout.setOnClickListener(this);
			h.contentLayout.setOnLongClickListener(this);
			h.statusText.setOnClickListener(this);
			h.statusIcon.setOnClickListener(this);
		}
	}
	
	protected void setViewVisible(ImageView imageView,boolean visible){
		if(visible){
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setSelected(ChatMessage message, boolean selected) {
		// The inherited setSelected runs first, then the map changes and the change is reported
		// for this message.
		super.setSelected(message, selected);
		if(selected){
			selectedMessages.put(message.getId(), message);
		}else{
			selectedMessages.remove(message.getId());
		}
		notifySelectionChanged(message);
	}
	
	protected abstract void bindData(final MessageViewHolder h,ChatMessage message);
	@Override
	public boolean accept(ChatMessage message) {
		return false;
	}

	@Override
	public Collection getSelectedMessages() {
		// This is the map's live values view, not a copy, so it follows later selection changes.
		return selectedMessages.values();
	}
	
	protected void bindTags(final MessageViewHolder h,ChatMessage message){
		if(listener == null || listener.interceptBindTags(h, message) == false){
			h.avatar.setTag(message);
			h.contentLayout.setTag(message);
			h.statusText.setTag(message);
			h.statusIcon.setTag(message);
			h.checkBox.setTag(message);
		}
	}
	
	protected void bindExtra(final MessageViewHolder h,ChatMessage message){
		if(listener != null){
			listener.interceptBindData(h, message);
		}
	}
	
	@Override
	public boolean isSelected(ChatMessage message) {
		return selectedMessages.containsKey(message.getId());
	}
	
    protected void bindStatus(final MessageViewHolder h,ChatMessage message){
    	// Example: while AppContext reports the message as sending, only the spinner shows; a sent
    	// message that was handled but did not succeed shows the status icon; all other cases hide
    	// it.
    	if(listener == null || listener.interceptBindStatus(h, message) == false){
    		if(AppContext.isMessageSending(message.getId())){
            	h.loadingView.setVisibility(View.VISIBLE);
            	h.statusIcon.setVisibility(View.GONE);
            }else{
            	h.loadingView.setVisibility(View.GONE);
            	final View statusView = h.statusIcon;
            	if(message.isSent()){
            		if(message.isHandled()){
            			if(message.isSuccess()){
            				statusView.setVisibility(View.GONE);
            			}else{
            				statusView.setVisibility(View.VISIBLE);
            			}
            		}else{
            			statusView.setVisibility(View.GONE);
            		}
            	}else{
            		statusView.setVisibility(View.GONE);
            	}
            }
    	}
    }
	
	@Override
	public void onClick(View v) {
		// The host sees every click first, check box clicks included, before the map is updated
		// below.
		if(adapterHost != null){
			adapterHost.onChildViewClick((ChatMessage) v.getTag(), v.getId());
		}
		if(v.getId() == R.id.chkSel){
			CheckBox adapterView = (CheckBox) v;
			ChatMessage message = (ChatMessage) adapterView.getTag();
			
			// A CheckBox has already toggled when onClick runs, so isChecked is the new state.
			if(adapterView.isChecked()){
				selectedMessages.put(message.getId(), message);
			}else{
				selectedMessages.remove(message.getId());
			}
			
			notifySelectionChanged(message);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if(adapterHost != null){
			// With no host the long click is not consumed.
			return adapterHost.onChildViewLongClick((ChatMessage) v.getTag(), v.getId());
		}
		return false;
	}
}
