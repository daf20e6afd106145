/*
 * A screen for composing and sending a post made of free text, picked or captured images and a
 * recorded audio clip, tagged with a chosen subject and teacher. Static fields carry state across
 * instances: start() records the request type, and setCategory/setTeacher store the chosen labels
 * that onActivityResult displays and submit() copies into the WorkDetail. The subject must be
 * chosen before the teacher, and both before submit. The title button then builds TaskState
 * entries and hands them to CommentManager.sendPost. POST_SUBMIT and POST_UPLOAD_PROGRESS events
 * drive the progress bar, the submitted flag and the result dialogs.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.CommentManager;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.LabelInfo;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.TaskState;
import com.garbenor.fangli.modle.WorkDetail;
import com.garbenor.fangli.view.KeyboardStateListener;
import com.garbenor.fangli.view.MEditView1;
import com.garbenor.fangli.view.OnMediaCountListener;
import com.garbenor.fangli.view.OnMediaPickListener;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditPostActivity1 extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, OnMediaPickListener, OnMediaCountListener, KeyboardStateListener {

    /**
     * Static, so every instance sees the value from the most recent start() call, read when
     * submit() runs.
     */
    private static int requestType;
    private TextView progressText;
    private LinearLayout leftTab;
    private LinearLayout rightTab;
    private ImageView previewImage;
    private LinearLayout categoryLayout;
    private RelativeLayout pictureLayout;
    private RelativeLayout albumLayout;
    private ImageView cameraButton;
    private ImageView albumButton;
    private ImageView keyboardButton;
    private EditText contentEdit;
    private TextView pictureHint;
    private TextView imageCountText;
    private MEditView1 editView;//语音输入
    private TextView teacherText;
    private TextView subjectText;
    TextView teacherHint;
    TextView uploadText;


    private InputMethodManager inputManager;
    private TextView titleRightButton;
    private TextView hintView;
    private Bitmap pictureBitmap;
    /**
     * Set by submit() and cleared when the POST_SUBMIT event arrives; while true, the title button
     * refuses a second send and the exit dialog shows its wait text.
     */
    private boolean submitted = false; //是否提交
    private View progressView;
    private TextView leftTabText;
    private TextView rightTabText;
    /**
     * albumOpen and keyboardOpen work as a pair: opening one panel in toggleAlbum or
     * toggleKeyboard clears the other flag, so at most one is set after either call.
     */
    private boolean albumOpen = false;
    private boolean keyboardOpen = false;
    private TextView nameText;
    private TextView gradeText;
    MenuPopupWindow popup;
    /**
     * These request codes share the onActivityResult switch with the base-class codes; as
     * compile-time constants they can serve as case labels, and a duplicate value would not
     * compile.
     */
    private final int subjectRequestCode = 1;
    private final int teacherRequestCode = 2;
    /**
     * Static selections that persist until overwritten, even across new instances; submit() copies
     * the id of each non-null one into the WorkDetail.
     */
    private static LabelItem category;
    private static LabelItem level;
    private static LabelItem grade;
    private static LabelInfo teacher;
    private LinearLayout subjectLayout;

    /**
     * Cleared only by a RESULT_OK return for the matching request in onActivityResult; both must
     * be false before onTitleRightButtonClicked will send.
     */
    private boolean subjectUnset = true;
    private boolean teacherUnset = true;

    /**
     * The title resource travels as the "titleres" extra that onInitAttribute reads, and the
     * activity is started without waiting for a result.
     */
    public static void start(Activity activity, int titleRes, int requestCode) {
        Intent intent = new Intent(activity, EditPostActivity1.class);
        intent.putExtra("titleres", titleRes);
        activity.startActivity(intent);
        // This value is never passed as an activity request code; it only reaches
        // CommentManager.sendPost through submit().
        requestType = requestCode;
    }


    /**
     * Uses the given view's window token, so the view must be attached to this window for the
     * request to apply.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void setCategory(LabelItem category) {
        EditPostActivity1.category = category;
    }

    public static void setTeacher(LabelInfo teachr) {
        EditPostActivity1.teacher = teachr;
    }


    /**
     * Looks up every view from the layout and wires click handling; onCreate calls it after
     * super.onCreate and adding the title button, and before inputManager is fetched.
     */
    private void bindViews() {

        categoryLayout = (LinearLayout) findViewById(R.id.layout_category);

        albumLayout = (RelativeLayout) findViewById(R.id.layout_album);
        cameraButton = (ImageView) findViewById(R.id.button_camera);
        albumButton = (ImageView) findViewById(R.id.button_album);
        keyboardButton = (ImageView) findViewById(R.id.button_keyboard);
        previewImage = (ImageView) findViewById(R.id.preview);

        subjectText = (TextView) findViewById(R.id.text_category);
        teacherHint = (TextView) findViewById(R.id.hint_teacher);
        nameText = (TextView) findViewById(R.id.text_name);
        gradeText = (TextView) findViewById(R.id.text_grade);

        editView = (MEditView1) findViewById(R.id.input_view);
        // The voice view is handed a new EditText that is never added to this layout.
        editView.setInputEditText(new EditText(this));
        pictureHint = (TextView) findViewById(R.id.hint_picture);
        uploadText = (TextView) findViewById(R.id.text_upload);
        contentEdit = (EditText) findViewById(R.id.input_content);
        // contentWatcher is a field initializer, so it already exists when this runs during
        // onCreate.
        contentEdit.addTextChangedListener(contentWatcher);


        categoryLayout.setOnClickListener(this);

        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);

        pictureLayout = (RelativeLayout) findViewById(R.id.layout_picture);
        // The picture panel stays hidden until onPictureChoosed shows it for the first chosen
        // image.
        pictureLayout.setVisibility(View.GONE);//隐藏图片
        pictureLayout.setOnClickListener(this);//点击图片事件
        hintView = (TextView) findViewById(R.id.hint);


        progressView = findViewById(R.id.layout_progress);
        progressText = (TextView) findViewById(R.id.text_progress);
        progressView.setVisibility(View.GONE);//隐藏底部提交进度
        leftTab = (LinearLayout) findViewById(R.id.tab_left);
        rightTab = (LinearLayout) findViewById(R.id.tab_right);
        leftTabText = (TextView) findViewById(R.id.tab_left_text);
        rightTabText = (TextView) findViewById(R.id.tab_right_text);
        teacherText = (TextView) findViewById(R.id.text_teacher);

        subjectLayout = (LinearLayout) findViewById(R.id.layout_subject);
        subjectLayout.setOnClickListener(this);
    }

    /**
     * The count label is hidden for a null or empty list. imageCountText is never looked up in
     * bindViews, so nothing is updated while it is null.
     */
    private void updateImageCount(ArrayList paths) {
        if (imageCountText == null) {
            return;
        }
        if (paths == null || paths.size() == 0) {
            imageCountText.setVisibility(View.GONE);

        } else {
            imageCountText.setVisibility(View.VISIBLE);
            imageCountText.setText(paths.size() + "");
        }
    }


    @SuppressLint("NewApi")
    private void toggleAlbum() {

        // Flips the album panel. Opening it selects the left tab, closes the voice panel and
        // clears keyboardOpen. Closing it resets both tab colours and hides the soft keyboard
        // through inputManager, which is set in onCreate.
        albumOpen = !albumOpen;
        if (albumOpen) {

            albumLayout.setVisibility(View.VISIBLE);//显示图片选择器


            albumButton.setImageResource(R.drawable.files_choice_select);//选择框被选中的样式

            editView.setVisibility(View.GONE);//隐藏语音

            keyboardButton.setImageResource(R.drawable.raise_your_hand_microphone_choice);//麦克风样式

            rightTab.setBackgroundColor(getResources().getColor(R.color.gray));
            leftTab.setBackground((getResources().getDrawable(R.drawable.tab_bottom_selected)));
            leftTabText.setTextColor(getResources().getColor(R.color.green));
            rightTabText.setTextColor(getResources().getColor(R.color.black2));
            keyboardOpen = false;

        } else {
            rightTabText.setTextColor(getResources().getColor(R.color.black2));
            leftTabText.setTextColor(getResources().getColor(R.color.black2));
            inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0); //强制隐藏键盘
            albumLayout.setVisibility(View.GONE);//隐藏图片界面

            albumButton.setImageResource(R.drawable.files_choice_select1);//添加图片
        }

    }

    /**
     * Picks all three strings from the outcome: a save prompt with cancel and save when succeed is
     * true, or an error prompt with later and retry when it is false. The shown code calls it only
     * with false.
     */
    private void showConfirmDialog(boolean succeed) {
        EditPost1SaveListener saveListener = new EditPost1SaveListener(this, succeed);
        showYesNoDialog(succeed ? R.string.edit_post_save_confirm : R.string.edit_post_save_error_confirm,
                succeed ? R.string.cancel : R.string.later,
                succeed ? R.string.save_post : R.string.retry,
                saveListener);
    }


    @SuppressLint("NewApi")
    private void toggleKeyboard() {
        // Mirror of toggleAlbum for the voice panel: opening it selects the right tab, hides the
        // album panel and clears albumOpen, while closing it resets the tab colours.
        keyboardOpen = !keyboardOpen;
        if (keyboardOpen) {
            editView.setVisibility(View.VISIBLE); //显示语音
            keyboardButton.setImageResource(R.drawable.raise_your_hand_keyboard_choice);//键盘被选中的样式
            albumLayout.setVisibility(View.GONE);//隐藏个图片界面
            albumButton.setImageResource(R.drawable.files_choice_select1);

            leftTab.setBackgroundColor(getResources().getColor(R.color.gray));
            rightTab.setBackground((getResources().getDrawable(R.drawable.tab_bottom_selected)));
            rightTabText.setTextColor(getResources().getColor(R.color.green));
            leftTabText.setTextColor(getResources().getColor(R.color.black2));
            albumOpen = false;
        } else {
            rightTabText.setTextColor(getResources().getColor(R.color.black2));
            leftTabText.setTextColor(getResources().getColor(R.color.black2));
            editView.setVisibility(View.GONE);//拿掉语音面板
            keyboardButton.setImageResource(R.drawable.raise_your_hand_microphone_choice);
        }
    }


    private void showTip() {
        ToastUtils.showToast(R.string.need_select_subject);
    }


    /**
     * Passes if any one of audio, images or non-blank text is present. For example, text of three
     * spaces with no media trims to empty and shows the empty-content toast.
     */
    private boolean checkInput() {
        String content = contentEdit.getText().toString().trim();
        if (getAudioPath() == null && getImagePaths().size() == 0 && TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.edit_content_empty_hint);
            return false;
        }
        return true;
    }

    /**
     * Builds the payload from the current media: one TaskState per image with count and state 1,
     * then one for the audio with 0, so two images plus a recording give three entries with the
     * audio last. Each path is used as both label and tag.
     */
    private void submit() {


        List rootList = new ArrayList();

        for (Object image : getImagePaths()) {

            TaskState imageTaskState = new TaskState();
            imageTaskState.setCount(1);
            imageTaskState.setState(1);
            imageTaskState.setLabel((String) image);
            imageTaskState.setTag((String) image);
            rootList.add(imageTaskState);
        }

        String audio = getAudioPath();
        if (audio != null) {

            TaskState audioTaskState = new TaskState();
            audioTaskState.setCount(0);
            audioTaskState.setState(0);
            audioTaskState.setLabel(audio);
            audioTaskState.setTag(audio);
            rootList.add(audioTaskState);
        }


        WorkDetail detail = new WorkDetail();
        if (category != null) {
            detail.setAuthor(category.getId());

        }
        if (level != null) {
            detail.setUserId(level.getId());
        }


        if (grade != null) {
            detail.setUserAvatar(grade.getId());
        }

        if (teacher != null) {
            detail.setUserName(teacher.getId());
        }

        // The content is sent untrimmed, although checkInput tested the trimmed text.
        detail.setIsKnow("1");
        detail.setAudioTime(String.valueOf(getDurationSeconds()));
        detail.setContent(contentEdit.getText().toString());
        final CommentManager manager = CommentManager.getInstance();
        manager.sendPost(rootList, detail ,requestType);


        // Set after sendPost returns; the title keeps the sending text until the POST_SUBMIT event
        // resets it.
        submitted = true;

        titleRightButton.setText(R.string.sending);
    }

    /**
     * Converts milliseconds to whole seconds, rounding up only when the remainder is strictly over
     * 500. For example, 2600 ms gives 2 plus remainder 600, so 3, while 2500 ms stays 2. It
     * returns 0 when there is no voice view.
     */
    private int getDurationSeconds() {
        if (editView != null) {
            long duration = editView.getAudioDuration();
            int durationSecond = (int) duration / 1000;
            int leftMS = (int) (duration % 1000);
            // round up when the remainder exceeds half a second
            if (leftMS > 500) {
                durationSecond++;
            }
            return durationSecond;
        }
        return 0;
    }

    /**
     * Called on every keyboard-button click before toggling, so the audio panel is shown and the
     * listener re-registered each time.
     */
    private void initEditView() {
        editView.showAudioPanel();
        editView.setRecordListener(this);
    }

    /**
     * These fall back to null and an empty list when there is no voice view, so checkInput and
     * submit can call them freely.
     */
    private String getAudioPath() {
        return editView == null ? null : editView.getAudioPath();
    }

    private ArrayList getImagePaths() {
        return editView == null ? new ArrayList() : editView.getImagePaths();
    }

    /**
     * The prompt and confirm text depend on submitted: a wait message while a send is in flight,
     * otherwise the normal exit confirmation.
     */
    private void confirmExit() {
        editView.hideKeyboard();
        EditPost1ExitListener exitListener = new EditPost1ExitListener(this);
        showYesNoDialog(submitted ? R.string.wait_ok : R.string.edit_post_exit_confirm,
                submitted ? R.string.yes : R.string.confirm,
                exitListener);
    }

    /**
     * The progress bar appears after submit() returns, and onEventRunEnd hides it again on
     * POST_SUBMIT.
     */
    final void submitWithProgress() {
        submit();
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a new popup on each call, replacing the popup field, and anchors it at the bottom
     * centre of the root layout.
     */
    private void showPicturePopup() {

        popup = new MenuPopupWindow(this, popupClickListener);

        popup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener popupClickListener = new EditPost1PhotoClickListener(this);

    /**
     * Consuming the release of the back key routes it to the exit dialog instead of the default
     * back handling; the press event still reaches super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {//退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            confirmExit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Ignores anything but RESULT_OK. The subject and teacher cases read the static category and
     * teacher, which must already be set by the time the result arrives. Camera, picture, video
     * and file codes go to the base-class handlers, and the two camera codes differ only in the
     * second argument.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case subjectRequestCode: //科目
                    subjectText.setText(category.getName());
                    subjectUnset = false;
                    break;

                case teacherRequestCode: //老师
                    teacherText.setText(teacher.getName());
                    teacherUnset = false;
                    break;

                case REQUEST_CAMERA:
                    onCameraResult(data, 0);
                    break;
                case 15001:
                    onCameraResult(data, 1);
                    break;
                case 15002:

                    onVideoChooseResult(data);

                    break;

                case 15003:
                    onFileChooseResult(data);
                    break;
                case REQUEST_PICTURE:
                    onPictureChooseResult(data);
                    break;
            }
        }
    }


    @Override
    public void onPickPicture() {
        launchPictureChoose();
    }

    @Override
    public void onImagesChanged(ArrayList paths) {
        updateImageCount(paths);
    }

    @Override
    public void onRecordStateChanged(boolean show) {
        pictureHint.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onTakePicture(boolean isCamera) {
        launchCamera(isCamera);
    }

    /**
     * Dispatches by view identity. The keyboard button first hides any active soft input, then
     * re-initialises and toggles the voice panel. The teacher row checks that a subject is chosen
     * by comparing the subject label with its placeholder literal, then passes category's id, so
     * category must be non-null there.
     */
    @Override
    public void onClick(View v) {

        if (v == mButtonBack) {
            confirmExit();
        } else if (v == categoryLayout) {

            EditPostChooseActivity.startForResult(this, subjectRequestCode);//获取当前科目

        } else if (v == cameraButton) {
            showPicturePopup();
        } else if (v == albumButton) {
            toggleAlbum();
        } else if (v == keyboardButton) {

            if (inputManager.isActive()) {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            initEditView();
            toggleKeyboard();
            hideKeyboard(v);

        } else if (v == pictureLayout) {
            showPicturePopup();
        } else if (v == subjectLayout) { //老师

            if("请选择科目".equals(subjectText.getText().toString())){
                Toast.makeText(this, "请先选择科目", Toast.LENGTH_SHORT).show();

            }else{
                EditPostChooseActivity.startWithSubject(this, teacherRequestCode, category.getId());

            }
        }
    }

    /**
     * The title button is created before bindViews, and inputManager is fetched afterwards; the
     * methods that use it run only from later clicks and lifecycle calls. Both post events are
     * registered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("ACTIVITY", getClass().getName());
        titleRightButton = (TextView) addTextButtonInTitleRight(R.string.submit_post);
        bindViews();

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//获取系统服务类

        addAndManageEventListener(EventCodes.POST_SUBMIT);
        addAndManageEventListener(EventCodes.POST_UPLOAD_PROGRESS);//进度
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Resets the voice view and hides any soft input through the decor view's token.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeEventListener(EventCodes.POST_SUBMIT);
        if (editView != null) {
            editView.reset();
        }
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * On POST_SUBMIT, the progress bar, submitted flag and title text are reset, and argument 0
     * holds the success flag. Success shows a dialog and starts a timer built with 5000 ms in
     * total and 1000 ms ticks, while failure opens the retry dialog. A progress event shows
     * arguments 0 and 2, for example 2 and 5 as "2/5".
     */
    @Override
    public void onEventRunEnd(EventMessage message) {
        super.onEventRunEnd(message);
        if (message.getCode() == EventCodes.POST_SUBMIT) {
            progressView.setVisibility(View.GONE);
            submitted = false;
            titleRightButton.setText(R.string.submit);

            boolean succeed = (boolean) message.getArg(0);

            if (succeed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditPostActivity1.this);
                builder.setTitle("上传成功!").setMessage("您的问题已提交,将在3-7日内由名师为您答复  \n 5秒后将自动关闭 ");
                builder.show();
                new EditPost1CountDownTimer(this,5000,1000).start();
            }


            if (!succeed) {
                showConfirmDialog(succeed);
            }
        } else if (message.getCode() == EventCodes.POST_UPLOAD_PROGRESS) {
            progressText.setText(message.getArg(0) + "/" + message.getArg(2));
        }
    }

    /**
     * Hides the voice panel on any focus change, whether focus was gained or lost.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editView.setVisibility(View.GONE);//隐藏语音
    }


    TextWatcher contentWatcher = new ContentWatcher(this);

    /**
     * Uses the "titleres" extra from start(), falling back to edit_question_post when the extra is
     * absent.
     */
    @Override
    protected void onInitAttribute(ActivityConfig ac) {
        super.onInitAttribute(ac);
        ac.layoutId = R.layout.act_edit_post;
        ac.showBackButton = true;
        ac.titleTextId = getIntent().getIntExtra("titleres", R.string.edit_question_post);

    }

    /**
     * Stops the voice view's audio whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        editView.stopAudio();
    }

    @Override
    protected void onPictureChoosed(String path, String sourcePath) {
        super.onPictureChoosed(path, sourcePath);
        File pictureDir = new File(DensityUtils.getCachePath(CoreApplication.getInstance()) + File.separator +
                "choosepic");
        File tempFile = new File(pictureDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
        String targetPath = tempFile.getAbsolutePath();
        FileUtils.copyFile(targetPath, path);

        editView.addImage(targetPath); //添加到列表
        pictureLayout.setVisibility(View.VISIBLE);
        pictureBitmap = AppUtils.loadBitmapFromFile(targetPath);
        previewImage.setImageBitmap(pictureBitmap);
        cameraButton.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onTitleRightButtonClicked(View view) {
        super.onTitleRightButtonClicked(view);
        editView.hideKeyboard();

        if (submitted) {
            ToastUtils.showToast(R.string.sending);
        } else if (subjectUnset) {
            showTip();
        } else if (teacherUnset) {
            Toast.makeText(this, "请选择老师", Toast.LENGTH_SHORT).show();
        } else if (checkInput()) {
            submitWithProgress();
        }
    }

}
