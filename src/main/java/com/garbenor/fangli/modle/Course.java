/*
 * Represents a listening course that can come from two sources. One is a JSON item, where the
 * constructor also prepares a ContentValues row for the Course table, with the level list
 * serialized into one blob column. The other is a row of that table, where the constructor reads
 * the columns back and deserializes the blob into levles. isnew and isdo are never stored in the
 * row; they are set in memory through chaining setters.
 */
package com.garbenor.fangli.modle;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.garbenor.fangli.database.CourseColumns;
import com.garbenor.util.JsonUtil;

/**
 * A listening course: title, class, cover, description, star and level counts, whether it is new
 * to or taken by the user, and its levels ("levles"). Built from a listen/course or
 * listen/allcourse item (which fills cv for the Course table) or from a Course table row.
 */
public class Course {

	/**
	 * Only the JSON constructor fills this. A Course read from a Cursor keeps it empty.
	 */
	private ContentValues cv = new ContentValues();
	private String id;
	private String class_id;
	private String class_name;
	private String title;
	private String pic;
	private String describe;
	private int havestar;
	private int allstar;
	private int dolevelnum;
	private int levelnum;
	private boolean isnew;
	private boolean isdo;
	private List<Course_Levle> levles = new ArrayList<Course_Levle>();

	public Course(JSONObject json) {
		// The values put into cv below are whatever fillFromJson left in these fields. levles
		// keeps its empty list unless the key is present.
		JsonUtil.fillFromJson(json, this);
		if (json.has("levles")) {
			levles = JsonUtil.parseJsonList(json, "levles", Course_Levle.class);
		}
		// isnew and isdo are not written to cv, so they are lost after a round trip through the
		// table.
		cv.put(CourseColumns.idColumn, id);
		cv.put(CourseColumns.classIdColumn, class_id);
		cv.put(CourseColumns.classNameColumn, class_name);
		cv.put(CourseColumns.titleColumn, title);
		cv.put(CourseColumns.picColumn, pic);
		cv.put(CourseColumns.describeColumn, describe);
		cv.put(CourseColumns.haveStarColumn, havestar);
		cv.put(CourseColumns.allStarColumn, allstar);
		cv.put(CourseColumns.doLevelNumColumn, dolevelnum);
		cv.put(CourseColumns.levelNumColumn, levelnum);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The list is copied into an ArrayList so that the object written is a serializable
			// ArrayList whatever list parseJsonList returned. Course_Levle must stay Serializable
			// for this to work.
			new ObjectOutputStream(baos).writeObject(new ArrayList<Course_Levle>(levles));
			cv.put(CourseColumns.listColumn, baos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Course(Cursor c) {
		// Columns are looked up by name, so the query must select every column read here.
		id = c.getString(c.getColumnIndex(CourseColumns.idColumn));
		class_id = c.getString(c.getColumnIndex(CourseColumns.classIdColumn));
		class_name = c.getString(c.getColumnIndex(CourseColumns.classNameColumn));
		title = c.getString(c.getColumnIndex(CourseColumns.titleColumn));
		pic = c.getString(c.getColumnIndex(CourseColumns.picColumn));
		describe = c.getString(c.getColumnIndex(CourseColumns.describeColumn));
		havestar = c.getInt(c.getColumnIndex(CourseColumns.haveStarColumn));
		allstar = c.getInt(c.getColumnIndex(CourseColumns.allStarColumn));
		dolevelnum = c.getInt(c.getColumnIndex(CourseColumns.doLevelNumColumn));
		levelnum = c.getInt(c.getColumnIndex(CourseColumns.levelNumColumn));
		int list = c.getColumnIndex(CourseColumns.listColumn);
		// A null blob keeps the empty levles list.
		if (!c.isNull(list)) {
			try {
				// The cast is unchecked, so the blob must be the ArrayList of Course_Levle that
				// the JSON constructor wrote.
				levles = (List<Course_Levle>) new ObjectInputStream(
						new ByteArrayInputStream(c.getBlob(list))).readObject();
			} catch (Exception e) {
				// On failure levles keeps its empty list and the error is only printed.
				e.printStackTrace();
			}
		}
	}

	public ContentValues getCv() { return cv; }
	public String getId() { return id; }
	public String getClass_id() { return class_id; }
	public String getClass_name() { return class_name; }
	public String getTitle() { return title; }
	public String getPic() { return pic; }
	public String getDescribe() { return describe; }
	public int getHavestar() { return havestar; }
	public int getAllstar() { return allstar; }
	public int getDolevelnum() { return dolevelnum; }
	public int getLevelnum() { return levelnum; }
	public boolean isIsnew() { return isnew; }
	/**
	 * Returns this so calls chain, for example new Course(json).setIsnew(true).setIsdo(false).
	 */
	public Course setIsnew(boolean isnew) { this.isnew = isnew; return this; }
	public boolean isIsdo() { return isdo; }
	public Course setIsdo(boolean isdo) { this.isdo = isdo; return this; }
	public List<Course_Levle> getLevles() { return levles; }

	/** One level of a course as the course list shows it: order, cover and title. */
	public static class Course_Levle implements Serializable {
		/**
		 * Kept fixed so that blobs already in the Course table still deserialize after compatible
		 * changes to this class.
		 */
		private static final long serialVersionUID = 1L;
		private int sort;
		private String pic;
		private String title;

		public Course_Levle(JSONObject json) {
			JsonUtil.fillFromJson(json, this);
		}

		public int getSort() { return sort; }
		public String getPic() { return pic; }
		public String getTitle() { return title; }
	}
}
