/*
 * Models a level and its content items, loaded either from a JSON response or from a database row.
 * The JSON constructor fills fields through JsonUtil and mirrors the scalar columns into a
 * ContentValues that getCv returns for storage. The list column is added only by setContent_list,
 * which writes the list as Java-serialized bytes. The cursor constructor reads the same
 * LevelColumns back and deserializes that blob, so both paths must agree on column names and
 * stream format.
 */
package com.garbenor.fangli.modle;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.fangli.AudioPaths;
import com.garbenor.fangli.database.LevelColumns;
import com.garbenor.util.CryptoUtil;
import com.garbenor.util.JsonUtil;

public class Level implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Filled only by the JSON constructor and by setContent_list; a Level read from a cursor gets
	 * an empty ContentValues from getCv.
	 */
	private ContentValues cv=new ContentValues();
	private String level_id;
	private int sort;
	private String title;
	private String pic;
	private String isdo;
	private int score;
	private int star;
	private List content_list;
	
	public boolean downing;// 等级是否下载中
	public boolean hasedowned;// 等级是否已下载
	public int persent=0;
	
	public Level(JSONObject json) {
		
		JsonUtil.fillFromJson(json, this);
		
		if(json.has("content_list")){
			
			// Without the content_list key the list stays null; otherwise each element becomes a
			// Content_List.
			content_list = JsonUtil.parseJsonList(json, "content_list", Content_List.class);
		}
		
		cv.put(LevelColumns.levelIdColumn, level_id);
		cv.put(LevelColumns.sortColumn, sort);
		cv.put(LevelColumns.titleColumn, title);
		cv.put(LevelColumns.picColumn, pic);
		cv.put(LevelColumns.isDoColumn, isdo);
		cv.put(LevelColumns.scoreColumn, score);
		cv.put(LevelColumns.starColumn, star);
	}
	
	
	/**
	 * A null cursor gives a Level with every field at its default. Each column is read only when
	 * it is not SQL NULL, so a NULL column leaves its field null or 0.
	 */
	public Level(Cursor cursor) {
		
		if(cursor!=null){
			if(!cursor.isNull(cursor.getColumnIndex(LevelColumns.levelIdColumn))){
				level_id = cursor.getString(cursor.getColumnIndex(LevelColumns.levelIdColumn));
			}
			if(!cursor.isNull(cursor.getColumnIndex(LevelColumns.sortColumn))){
				sort = cursor.getInt(cursor.getColumnIndex(LevelColumns.sortColumn));
			}
			if(!cursor.isNull(cursor.getColumnIndex(LevelColumns.titleColumn))){
				title = cursor.getString(cursor.getColumnIndex(LevelColumns.titleColumn));
			}
			if(!cursor.isNull(cursor.getColumnIndex(LevelColumns.picColumn))){
				pic=cursor.getString(cursor.getColumnIndex(LevelColumns.picColumn));
			}
			if(!cursor.isNull(cursor.getColumnIndex(LevelColumns.isDoColumn))){
				isdo = cursor.getString(cursor.getColumnIndex(LevelColumns.isDoColumn));
			}
			if(!cursor.isNull(cursor.getColumnIndex(LevelColumns.scoreColumn))){
				score = cursor.getInt(cursor.getColumnIndex(LevelColumns.scoreColumn));
			}
			if(!cursor.isNull(cursor.getColumnIndex(LevelColumns.starColumn))){
				star = cursor.getInt(cursor.getColumnIndex(LevelColumns.starColumn));
			}
			if(!cursor.isNull(cursor.getColumnIndex(LevelColumns.listColumn))){
				byte[] listBytes=cursor.getBlob(cursor.getColumnIndex(LevelColumns.listColumn));
				ByteArrayInputStream bais=new ByteArrayInputStream(listBytes);
				// A read or cast failure is printed and content_list stays null; the blob must
				// hold a List written by setContent_list.
				try {
					content_list=(List)new ObjectInputStream(bais).readObject();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public ContentValues getCv() {
		return cv;
	}


	public String getLevel_id() {
		return level_id;
	}


	public int getSort() {
		return sort;
	}


	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	/**
	 * Only the exact text "true" counts, so "1", "TRUE" or a null isdo all give false.
	 */
	public boolean getIsdo() {
		return "true".equals(isdo);
	}


	public int getScore() {
		return score;
	}


	public int getStar() {
		return star;
	}

	public List<Content_List> getContent_list() {
		return content_list;
	}


	// Only serializes the list into the ContentValues; the field itself is left unchanged.
	public void setContent_list(List content_list) {
		if(content_list!=null){
			
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				ObjectOutputStream oos;
				try {
					oos = new ObjectOutputStream(baos);
					oos.writeObject(content_list);
					cv.put(LevelColumns.listColumn, baos.toByteArray());
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
	}
	
	public static class Content_List implements Serializable{

		private static final long serialVersionUID = 1L;
		private String english;
		private String chinese;
		private Sex sex;
		private String radio;
		private int sort;
		
		public boolean canpaly;// 该音文是否可以播放
		public boolean palying;// 该音文是否正在播放
		public boolean paushpalying;// 该音文是否暂停播放
		
		public boolean recording;
		public boolean palyingrecord;
		public boolean paushpalyingrecord;
		public List result;
		
		public int score;
		
		public Content_List(JSONObject json) {
			JsonUtil.fillFromJson(json, this);
			
			if(json.has("sex")){
				try {
					// Only the string "1" gives MALE; any other value, such as "2" or "0", gives
					// FEMALE.
					if("1".equals(json.getString("sex"))){
						sex=Sex.MALE;
					}else{
						sex=Sex.FEMALE;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Builds an item from text alone: contentString becomes english and kw becomes chinese.
		 */
		public Content_List(String contentString,String kw){
			english=contentString;
			chinese=kw;
		}

		public String getEnglish() {
			return english;
		}

		public String getChinese() {
			return chinese;
		}

		public Sex getSex() {
			return sex;
		}

		public String getRadio() {
			return radio;
		}

		public int getSort() {
			return sort;
		}
		
		/**
		 * The parts are joined without separators, so uid "1" with levelId "23" gives the same key
		 * as uid "12" with levelId "3". The CryptoUtil.sha1 result of the key goes to
		 * AudioPaths.workRecordAudioPath, so one user, level, position and text always map to one
		 * path.
		 */
		public String getAudioSavePath(String uid,String levelId,int position){
			StringBuilder sb=new StringBuilder();
			sb.append(uid).append(levelId).append(position).append(english);
			
			return AudioPaths.workRecordAudioPath(CryptoUtil.sha1(sb.toString()));
		}
		
	}
	
}
