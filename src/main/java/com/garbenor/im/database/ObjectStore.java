/*
 * Stores serializable IDObjects as blobs keyed by id, in a table named by the afinal ClassUtils
 * mapping for the object's class. A single lazily created instance uses the main holder when
 * fordelete is true and the cache holder otherwise.
 */
package com.garbenor.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.IDObject;
import com.garbenor.util.DensityUtils;

public class ObjectStore {

	private static ObjectStore instance;
	
	public static ObjectStore getInstance(){
		if(instance == null)
			instance = new ObjectStore();
		return instance;
	}
	
	private ObjectStore(){}
	
	protected DatabaseHolder selectDatabase(boolean delete){
		return delete ? MainDatabaseHolder.getInstance() : CacheDatabaseHolder.getInstance();
	}
	
	public <T> T loadObject(String key,Class<T> class_,boolean fordelete){
		DatabaseHolder holder = selectDatabase(fordelete);
		SQLiteDatabase db = holder.beginRead();
		Cursor c = null;
		String tableName = net.tsz.afinal.utils.ClassUtils.getTableName(class_);
		try{
			c = db.query(tableName, null, "id" + "=?", 
					new String[]{String.valueOf(key)}, null, null, null);
			// Any failure, a missing row, or an object of another class yields null; the cursor is
			// closed before the read lock is released.
			if(c != null && c.moveToFirst()){
				Object o = DensityUtils.deserialize(c.getBlob(c.getColumnIndex(column_data)));
				if(class_.isInstance(o)){
					return class_.cast(o);
				}
			}
		}catch (Exception e) {
		}finally{
			if(c != null)
				c.close();
			holder.endRead(db);
		}
		return null;
	}
	
	protected String getTableName(Object obj){
		return net.tsz.afinal.utils.ClassUtils.getTableName(obj.getClass());
	}
    private static final String column_data = "data";
	/**
	 * Holds the write lock for the whole save, including any table creation; it updates by id
	 * first and inserts with the id when no row matched.
	 */
	public void saveObject(IDObject obj,boolean fordelete){
		DatabaseHolder holder = selectDatabase(fordelete);
		SQLiteDatabase db = holder.beginWrite();
		
		String tablename = getTableName(obj);
		ContentValues values = new ContentValues();
		try{
			byte[] bytes = DensityUtils.serialize(obj);
			values.put(column_data, bytes);
			int i = db.update(tablename, values, "id" + "=?", new String[]{String.valueOf(obj.getId())});
			if(i <= 0){
				values.put("id", obj.getId());
				db.insert(tablename, null, values);
			}
		}catch (Exception e) {
			// Errors on an existing table are dropped. values is empty only when serialization
			// failed, and in that case the new table stays empty.
			if(!TableUtils.tableExists(tablename, db)){
				//创建表
				StringBuilder sb = new StringBuilder();
				sb.append("CREATE TABLE ").append(tablename).append(" (")
				.append("id").append(" TEXT PRIMARY KEY, ")
				.append(column_data).append(" BLOB")
				.append(");");
				db.execSQL(sb.toString());
				if(values.size() > 0){
					values.put("id", obj.getId());
					db.insert(tablename, null, values);
				}
			}
		}finally{
			holder.endWrite(db);
		}
	}
}
