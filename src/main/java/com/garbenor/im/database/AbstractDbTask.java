/*
 * Base for event-driven SQLite tasks: a subclass's onEventRun calls runTask, which picks a
 * database holder and takes its read or write lock. It then runs executeTask, releases the lock,
 * and closes every cursor registered through trackCursor during that run. Helpers cover
 * whole-table and single-column queries, a table-existence check, and insert or update paths that
 * build the table from createTableSql when it is missing. The cursor list and the readOnly flag
 * are instance state shared by every run of the same task object.
 */
package com.garbenor.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDbTask implements EventRunListener{

	/**
	 * Set by runTask on each run before executeTask.
	 */
	protected boolean readOnly = true;
	
	protected List cursors;
	
	/**
	 * Null cursors are ignored; the list is created lazily and emptied by closeCursors after the
	 * lock is released.
	 */
	protected void trackCursor(Cursor c){
		if(c != null){
			if(cursors == null)
				cursors = new ArrayList();
			
			cursors.add(c);
		}
	}
	
	protected Cursor queryTable(SQLiteDatabase db,String tablename){
		Cursor c = db.query(tablename, null, null, null, null, null, null);
		trackCursor(c);
		return c;
	}
	
	protected Cursor queryByColumn(SQLiteDatabase db,String tablename,String column,String value){
		Cursor cursor = null;
		// An empty column or value falls back to the whole table, so queryByColumn(db, "t",
		// "userid", "") returns every row.
		if(TextUtils.isEmpty(column) || TextUtils.isEmpty(value)){
			cursor = queryTable(db, tablename);
		}else{
			cursor = db.query(tablename, null, column + "=?", new String[]{value}, null, null, null);
			trackCursor(cursor);
		}
		return cursor;
	}

	protected boolean tableExists(String tabName,SQLiteDatabase db){
		Cursor c = null;
		boolean result = false;
		try
		{
			// The name must match exactly in sqlite_master; a null name throws inside the try, so
			// it yields false like any other query failure.
			c = db.rawQuery("select count(*) as c from Sqlite_master " +
					" where type ='table' and name =?", new String[]{tabName.trim()});
			if(c.moveToNext()){
				if (c.getInt(0)>0)
				{
					result = true;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}finally{
			if(c != null)
				c.close();
		}
		return result;
	}
	
	protected abstract String createTableSql();
	
	protected void insertOrCreateTable(SQLiteDatabase db,String tablename,ContentValues values){
		long id = db.insert(tablename, null, values);
		// Insert returns -1 on failure; the table is created and the insert retried only when the
		// table is missing, so a failure on an existing table, such as a key conflict, is dropped.
		if(id == -1 && !tableExists(tablename, db)){
			db.execSQL(createTableSql());
			db.insert(tablename, null, values);
		}
	}
	
	/**
	 * Tries an update keyed on where=value. If no row matched, the key column is added to values
	 * and the row is inserted. An exception from the update is treated as a missing table, and
	 * is rethrown when the table exists.
	 */
	protected void updateOrInsert(SQLiteDatabase db,String tablename,
			ContentValues values,String where,String value){
		final String s = where + "=?";
		try{
			
			
			int i = db.update(tablename, values, s, new String[]{String.valueOf(value)});
			if(i <= 0){
				values.put(where, value);
				insertOrCreateTable(db, tablename, values);
			}
		}catch (Exception e) {
			if(!tableExists(tablename, db)){
				db.execSQL(createTableSql());
				values.put(where, value);
				db.insert(tablename, null, values);
			}else{
				throw (RuntimeException) e;
			}
		}
		
	}
	
	protected abstract void executeTask(SQLiteDatabase db,EventMessage event);
	
	protected boolean usesWriteLock(){
		return false;
	}
	
	/**
	 * With usesWriteLock true the main holder is used, otherwise the cache holder; readOnly picks
	 * the read or write lock. Exceptions from a read run are discarded, while those from a write
	 * run propagate after the lock is released.
	 */
	protected void runTask(boolean readOnly,EventMessage event){
		this.readOnly = readOnly;
		DatabaseHolder h = null;
		if(usesWriteLock()){
			h = MainDatabaseHolder.getInstance();
		}else{
			h = CacheDatabaseHolder.getInstance();
		}
		
		if(readOnly){
			SQLiteDatabase db = h.beginRead();
			try{
				executeTask(db,event);
			}catch (Exception e) {
			}finally{
				h.endRead(db);
				closeCursors();
			}
		}else{
			SQLiteDatabase db = h.beginWrite();
			try{
				executeTask(db,event);
			}finally{
				h.endWrite(db);
				closeCursors();
			}
		}
	}
	
	protected void closeCursors(){
		if(cursors != null){
			for(Object c : cursors){
				((Cursor)c).close();
			}
			cursors.clear();
		}
	}
	
}
