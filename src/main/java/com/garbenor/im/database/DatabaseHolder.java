/*
 * Pairs an SQLiteOpenHelper, set by subclasses on activation, with a read-write lock: many readers
 * may hold beginRead at once, while beginWrite waits for exclusive access. Each begin call must be
 * matched by its end call, or the lock stays held.
 */
package com.garbenor.im.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garbenor.chat.ActivationHandler;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class DatabaseHolder extends ActivationHandler{

	protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	
	protected SQLiteOpenHelper helper;
	
	public SQLiteDatabase beginRead(){
		lock.readLock().lock();
		return helper.getReadableDatabase();
	}
	
	public void endRead(SQLiteDatabase db){
		lock.readLock().unlock();
	}
	
	public SQLiteDatabase beginWrite(){
		lock.writeLock().lock();
		return helper.getWritableDatabase();
	}
	
	public void endWrite(SQLiteDatabase db){
		lock.writeLock().unlock();
	}
}
