/*
 * Holds a character and its score read from JSON; a missing key prints the exception and leaves
 * the unread fields at their defaults.
 */
package com.garbenor.fangli.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class CharacterScore {

	public String character;
	public int score;
	
	public CharacterScore(JSONObject option){
		try {
			character = option.getString("char");
			score=option.getInt("score");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
