/*
 * Base for tasks on per-conversation message tables: it builds their bracketed names and schema,
 * maps sqlite names back to ids, and routes runs to the main holder.
 */
package com.garbenor.im.database;

import android.text.TextUtils;

public abstract class MessageDbTask extends AbstractDbTask{

	@Override
	protected String createTableSql() {
		return null;
	}
	
	protected String buildCreateTableSql(String tablename){
		// autoid gives the insertion order that list loads and latest-row loads sort by.
		return new StringBuilder().append("CREATE TABLE ").append(tablename).
				append(" (").
				append("autoid").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").
				append("messageid").append(" TEXT, ").
				append("messagetype").append(" INTEGER, ").
				append("userid").append(" TEXT, ").
				append("username").append(" TEXT, ").
				append("content").append(" TEXT, ").
				append("fromself").append(" INTEGER, ").
				append("sendtime").append(" INTEGER, ").
				append("extension").append(" INTEGER, ").
				append("url").append(" TEXT, ").
				append("size").append(" INTEGER, ").
				append("bubbleid").append(" TEXT, ").
				append("display").append(" TEXT, ").
				append("extstring").append(" TEXT, ").
				append("extobj").append(" BLOB").
				append(");").toString();
	}
	
	protected String messageTableName(String id){
		// The brackets quote the name for SQLite, so id "42" gives [msg42]; a null or empty id
		// gives null.
		return TextUtils.isEmpty(id) ? null : "[msg" + id + "]";
	}
	
	@Override
	protected boolean usesWriteLock() {
		return true;
	}

	protected String stripMsgPrefix(String tablename){
		if(TextUtils.isEmpty(tablename)){
			return "";
		}else{
			// Uses the first "msg": msg42 gives "42", and a name without "msg" gives "".
			int a = tablename.indexOf("msg");
			if(a >= 0){
				a += "msg".length();
				return tablename.substring(a);
			}else{
				return "";
			}
		}
	}
}
