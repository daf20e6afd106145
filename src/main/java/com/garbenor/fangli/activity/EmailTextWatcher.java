/*
 * Filters what the user types into the email field of BindEmailActivity. After each change, the
 * field keeps its text only if every character is a word character, a dot, @, + or -. Any other
 * character restores the last accepted text, stored in savedEmail.
 */
package com.garbenor.fangli.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class EmailTextWatcher implements TextWatcher{

    final BindEmailActivity activity;

    EmailTextWatcher(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.emailText = activity.emailInput.getText().toString();

        // Java's \w covers only ASCII letters, digits and the underscore. For example, typing "a
        // b" finds the space, and the field is reset to "a".
        String regEx = "[^\\w.@+-]";
        try {
            if (!"".equals(activity.emailText)) {
                Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(activity.emailText);
                if (m.find()) {
                    if (activity.emailText.length() > 0) {
                        // Setting the text fires this watcher again; the restored text then passes
                        // the check and is saved again.
                        activity.emailInput.setText(activity.savedEmail);
                    } else {
                        activity.emailInput.setText("");
                        activity.savedEmail = "";
                    }
                } else {
                    activity.savedEmail = activity.emailText;
                }
            } else {
                // 如果目标字符串是空，保存为空
                activity.savedEmail = "";
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
