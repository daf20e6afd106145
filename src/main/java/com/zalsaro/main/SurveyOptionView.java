/*
 * Builds one survey option row and holds its state. It inflates the row, sizes a bar to the
 * option's share, and attaches click and text listeners. It then sets the checked state, and uses
 * the show mode and option type to decide which of the radio button, check box, free-text field
 * and input container are visible. The checked flag and optionId feed appendAnswer, which the
 * question block calls to build its answer, and the listener reports changes back to that block.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalsaro.util.AppUtils;

// 选项栏
class SurveyOptionView {

    public SurveyOptionListener listener;
    private ImageView imageView;
    private TextView titleView;
    private TextView countView;
    private TextView editText;
    private LinearLayout container;

    /**
     * 1-based option number. It is compared with the position passed to selectOption and written
     * into the answer string.
     */
    int optionId;
    /**
     * Set by initOptionLayout: 0 shows a radio button, 1 a check box, and 2 a free-text field.
     */
    int type;

    RadioButton radioButton;
    CheckBox checkBox;
    /**
     * Decides whether appendAnswer includes this option.
     */
    boolean checked;
    private View rootView;

    /**
     * number is the 1-based option number and is stored as optionId. showMode is the survey's
     * show_mode: only mode 0 gets a click listener and the plain edit mode.
     */
    @SuppressLint("InflateParams")
    public SurveyOptionView(SurveyQuestionBlock block, Activity activity, int number, String title,
                            int optionType, int checked, int showMode, int rate, int count, int multipleSelect,
                            boolean hasExtraText, String extra) {
        // These fields start at defaults; optionId is set from number next, and setChecked and
        // initOptionLayout set the others.
        this.type = 0;
        this.checked = false;
        this.optionId = 0;
        this.block = block;

        this.optionId = number;

        // Inflated with a null parent, so the question block adds this view to its own layout
        // afterwards.
        rootView = LayoutInflater.from(activity).inflate(R.layout.listitem_survey_option, null);

        if (showMode == 0) {
            rootView.setOnClickListener(new SurveyOptionClickListener(this, block, optionType, number));
        }

        imageView = ((ImageView) rootView.findViewById(R.id.processView));

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        // The bar width is rate percent of the screen width minus 300 pixels, plus 10. For a 1080
        // px screen and rate 50, that is 50 * 780 / 100 + 10 = 400 px.
        imageView.getLayoutParams().width = ((int) (rate * (width - 300) / 100.0f) + 10);
        container = (LinearLayout) rootView.findViewById(R.id.inputContainer);
        editText = (EditText) rootView.findViewById(R.id.inputView);

        // 输入监听
        editText.addTextChangedListener(new SurveyInputWatcher(this, block, number));

        titleView = ((TextView) rootView.findViewById(R.id.describeView));
        countView = ((TextView) rootView.findViewById(R.id.countView));
        countView.setText(AppUtils.toSafeString(count));
        radioButton = ((RadioButton) rootView.findViewById(R.id.radioButton));
        checkBox = ((CheckBox) rootView.findViewById(R.id.checkBox));
        titleView.setText(title);

        // setChecked needs the buttons found above. initOptionLayout runs last, so its visibility
        // choices override those of showEditTextMode.
        setChecked(checked);
        showEditTextMode(showMode);
        initOptionLayout(optionType, showMode, multipleSelect, hasExtraText, extra);
    }

    public void setChecked(int state) {
        // Only state 1 counts as checked; any other value unchecks both buttons.
        this.checked = (state == 1);
        radioButton.setChecked(this.checked);
        checkBox.setChecked(this.checked);
    }

    public void setListener(SurveyOptionListener listener) {
        this.listener = listener;
    }

    public void appendAnswer(StringBuffer answer, StringBuffer inputText) {
        // Unchecked options add nothing to either buffer.
        if (!checked) {
            return;
        }
        // Ids are joined with "//", so options 1 and 3 give "1//3". The input text is appended
        // with no separator.
        if (answer.length() > 0) {
            answer.append("//");
        }

        answer.append(optionId);
        inputText.append(editText.getText().toString());
    }

    // 显示自由文本框
    public void showEditTextMode(int showMode) {
        // For mode 2 the edit text is made visible and then hidden again, so only the container
        // shows.
        if (showMode == 0) {
            // Mode 0 hides the container and shows the text field; initOptionLayout may hide the
            // field again by type. Show modes other than 0, 1 and 2 change nothing here.
            container.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        } else if (showMode == 2) {
            container.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            //隐藏一些控件
            editText.setVisibility(View.GONE);
        } else if (showMode == 1) {
            // Mode 1 hides the container, the text field and both buttons.
            container.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            radioButton.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
    }
    public View getView() {
        return rootView;
    }
    // 设置布局
    private void initOptionLayout(int type, int showMode, int multipleSelect, boolean checked, String textShow) {
        // The boolean parameter named checked receives the constructor's hasExtraText, and
        // textShow receives extra.
        this.type = type;

        if (type == 0) {
            // 将没选择的checkBox隐藏
            editText.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            radioButton.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            editText.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.GONE);
        } else if (type == 2) {
            // Type 2 shows the field prefilled with the extra text. multipleSelect 0 picks the
            // radio button, and any other value picks the check box.
            editText.setVisibility(View.VISIBLE);
            editText.setText(textShow);
            // These calls set only the buttons, not the checked field, which setChecked has
            // already set.
            radioButton.setChecked(checked);
            checkBox.setChecked(checked);

            if (multipleSelect == 0) {
                radioButton.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                radioButton.setVisibility(View.GONE);
            }
        }
        // Show modes 1 and 2 hide every input, overriding the type branches above.
        if (showMode == 2) {
            checkBox.setVisibility(View.GONE);
            radioButton.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
        } else if (showMode == 1) {
            checkBox.setVisibility(View.GONE);
            radioButton.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
        } else if (showMode == 0) {
            // Mode 0 hides the input container after the type branches have run.
            container.setVisibility(View.GONE);
        }
    }
    final SurveyQuestionBlock block;
}
