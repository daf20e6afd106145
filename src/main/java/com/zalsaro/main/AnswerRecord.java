/*
 * Holds one question's content, its expected answer and a result code that checkAnswer sets: "1"
 * on a case-insensitive match, "-1" on a mismatch, and "0" before checking or for empty input.
 */
package com.zalsaro.main;

import android.text.TextUtils;

class AnswerRecord {

    public String result;
    public String answer;
    public String content;

    public AnswerRecord(QuestionShowActivity activity, String content, String answer) {
        owner = activity;
        this.content = content;
        this.answer = answer;
        this.result = "0";
    }
    public void checkAnswer(String input){
        if(answer.equalsIgnoreCase(input)){
            result = "1";
        } else {
            result = "-1";
        }

        // This runs after the match check, so empty or null input always ends as "0". For example,
        // answer "B" with input "b" gives "1", and input "" gives "0".
        if(TextUtils.isEmpty(input)){
            result = "0";
        }
    }

	final QuestionShowActivity owner;
	
}
