/*
 * Holder for the per-user main database, whose helper is built on activation from the context and
 * user id and closed on deactivation. Its constructor also wires each core database action to a
 * task, so those runners are registered only once this holder is constructed.
 */
package com.garbenor.im.database;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.chat.AppContext;

public class MainDatabaseHolder extends DatabaseHolder{

	private static MainDatabaseHolder instance;
	
	public static MainDatabaseHolder getInstance(){
		return instance;
	}
	
	/**
	 * The constructor records itself as the singleton and registers a fresh task as the runner of
	 * each core DB action.
	 */
	protected MainDatabaseHolder(){
		instance = this;
		// One task object is registered per action and reused for every event, so fields set in
		// onEventRun, such as the CountMessages request, are overwritten on each run.
		EventManager.getInstance().setRunner(CoreActions.DB_SAVE_MESSAGE, new SaveMessage());
		EventManager.getInstance().setRunner(CoreActions.DB_COUNT_MESSAGES, new CountMessages());
		EventManager.getInstance().setRunner(CoreActions.DB_DELETE_MESSAGES, new DeleteMessages());
		EventManager.getInstance().setRunner(CoreActions.DB_LOAD_MESSAGE_ROW, new LoadMessageRow());
		EventManager.getInstance().setRunner(CoreActions.DB_LOAD_MESSAGE_LIST, new LoadMessageList());
		EventManager.getInstance().setRunner(CoreActions.DB_LIST_MESSAGE_TABLES, new ListMessageTables());
		
		EventManager.getInstance().setRunner(CoreActions.DB_LOAD_RECENT_CHATS, new LoadRecentChats());
		EventManager.getInstance().setRunner(CoreActions.DB_RECENT_CHAT, new RecentChatTask());
		EventManager.getInstance().setRunner(CoreActions.DB_DELETE_RECENT_CHAT, new DeleteRecentChat());
		EventManager.getInstance().setRunner(CoreActions.DB_CLEAR_UNREAD_COUNT, new ClearUnreadCount());
		
		EventManager.getInstance().setRunner(CoreActions.DB_SAVE_COMMON_MSG, new SaveCommonMsg());
		EventManager.getInstance().setRunner(CoreActions.DB_LOAD_COMMON_MSGS, new LoadCommonMsgs());
		EventManager.getInstance().setRunner(CoreActions.DB_DELETE_COMMON_MSG, new DeleteCommonMsgs());
	}
	
	@Override
	protected void onDeactivate() {
		// helper is still null if activation has not run.
		if(helper != null){
			helper.close();
		}
	}

	@Override
	protected void onActivate(AppContext context) {
		helper = new MainDatabaseHelper(context.getContext(), context.getUserId());
	}

	
}
