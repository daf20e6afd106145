/*
 * Static table check for callers outside the task classes: it returns true only when sqlite_master
 * lists a table with the exact trimmed name; a null name or any failure yields false.
 */
package com.garbenor.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TableUtils {

	public static boolean tableExists(String tabName,SQLiteDatabase db){
		Cursor c = null;
		boolean result = false;
		try
		{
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
}
