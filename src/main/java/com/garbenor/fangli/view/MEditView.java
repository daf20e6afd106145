/*
 * Serves as the AudioRecordCallback of a voice input panel and handles the panel's clicks, emoji
 * grid taps and page changes. The recording callbacks switch the hint text, microphone image and
 * delete icon between press-to-talk, recording, recorded and playing. They also report recording
 * state to a KeyboardStateListener. The delete icon asks for confirmation in a dialog whose
 * listener is an EditConfirmListener given this view. The photo and audio buttons are refused with
 * a toast once the selected tags reach maxCount. Emoji taps either delete backward in contentInput
 * or append an image span for the chosen smiley.
 */
package com.garbenor.fangli.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.garbenor.chat.SmileyManager;
import com.zalsaro.view.ToastUtils;
import com.garbenor.view.BaseEditView;
import com.garbenor.view.PageIndicator;

import java.util.ArrayList;

public class MEditView extends BaseEditView implements ViewPager.OnPageChangeListener,View.OnClickListener,AdapterView.OnItemClickListener,AudioRecordCallback{
    private int currentMode = 0;
    private View micView;
    private TextView hintText;
    private ImageView deleteIcon;
    private View rootView;
    private MAudioView audioView;
    private EditText contentInput;
    private EditText primaryInput;

    private ViewPager viewPager = null;
    private PageIndicator pageIndicator = null;
    /**
     * Cap on selected items; 0 turns the cap off in the click checks.
     */
    private int maxCount = 9;
    private LinearLayout imageContainer;
    /**
     * Tags of the selected items, which removeTag keeps in step with the children of
     * imageContainer.
     */
    private ArrayList selectedTags;
    private KeyboardStateListener recordListener;
    private OnMediaCountListener tagListener;
    private PlaybackStateListener sendListener;

    protected SparseIntArray emojiResources = new SparseIntArray();
    private Context context;
    private String getString(int id){
        return context.getString(id);
    }


    public MEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTags();
    }


    private void setVolumeIcon(double volume,View micView){
        // Volume maps to steps: 35 and up gives voj5, 25 to 34 gives voj4, 15 to 24 gives voj3,
        // and 10 to 14 gives voj2, so 27 shows voj4. Below 10 the image is left unchanged.
        if(volume >= 40){
            micView.setBackgroundResource(R.drawable.voj5);
        }
        else if(volume >= 35){
            micView.setBackgroundResource(R.drawable.voj5);
        }
        else if(volume >= 30){
            micView.setBackgroundResource(R.drawable.voj4);
        }
        else if(volume >= 25){
            micView.setBackgroundResource(R.drawable.voj4);
        }
        else if(volume >= 20){
            micView.setBackgroundResource(R.drawable.voj3);
        }
        else if(volume >= 15){
            micView.setBackgroundResource(R.drawable.voj3);
        }
        else if(volume >= 10){
            micView.setBackgroundResource(R.drawable.voj2);
        }
    }

    private boolean removeTag(String tag) {
        boolean result = false;
        // Removes only the first child whose tag equals tag. Each child's tag is cast to String,
        // so every child must carry a String tag.
        for (int i = 0; i < imageContainer.getChildCount() && imageContainer != null; i++) {
            View child = imageContainer.getChildAt(i);
            if (child != null && ((String) child.getTag()).equals(tag)) {
                imageContainer.removeViewAt(i);
                // The list entry is removed as well, so the count checked against maxCount matches
                // what is shown.
                selectedTags.remove(tag);
                result = true;
                break;
            }
        }
        return result;
    }

    private void initTags() {
        selectedTags = new ArrayList();
    }

    /**
     * Runs from onComplete. It tells the listener nothing is recorded, deletes the recording
     * through audioView and returns the panel to press-to-talk.
     */
    final void reset() {
        if (recordListener != null) {
            recordListener.onRecordStateChanged(false);
        }
        audioView.deleteRecord();
        deleteIcon.setVisibility(INVISIBLE);
        hintText.setText(getString(R.string.long_press_to_talk));
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.voj2);
        micView.setBackground(mDrawable);
    }

    private void showClearDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.delete_msg));
        builder.setPositiveButton(getString(R.string.delete),
                new EditConfirmListener(MEditView.this));

        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();

    }


    @Override
    public void onStart() {
        // Recording has started. The delete icon is set to GONE, so it takes no space, unlike the
        // INVISIBLE used by reset.
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.voj2);
        micView.setBackground(mDrawable);
        hintText.setText(getString(R.string.release_to_send));
        deleteIcon.setVisibility(View.GONE);
    }

    @Override
    public void onVolumeChanged(double volume) {
        setVolumeIcon(volume, micView);
    }

    @Override
    public void onStop() {
        // A clip was kept. The listener is told true, the microphone image is cleared and the
        // delete icon is shown.
        if (recordListener != null) {
            recordListener.onRecordStateChanged(true);
        }
        micView.setBackground(null);
        hintText.setText(getString(R.string.click_to_delete));
        deleteIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onPause() {
        // Only the hint changes; onResume restores the delete prompt.
        hintText.setText(getString(R.string.now_playing));
    }

    @Override
    public void onResume() {
        deleteIcon.setVisibility(VISIBLE);
        hintText.setText(getString(R.string.click_to_delete));

    }

    @Override
    public void onCancel() {
        // A too-short or aborted recording. The listener is told false, and the panel returns to
        // its idle look.
        if (recordListener != null) {
            recordListener.onRecordStateChanged(false);
        }
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.voj2);
        micView.setBackground(mDrawable);
        hintText.setText(getString(R.string.long_press_to_talk));
        deleteIcon.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        reset();
    }

    public ArrayList getSelectedTags() {
        return selectedTags;
    }


    @Override
    public void onClick(View view) {
        if (view==deleteIcon){
            showClearDialog();
        }else if (view.getId()==R.id.btn_take_photo){
            // A maxCount of 0 disables the cap. With the default of 9, a tenth selection is
            // refused with a toast.
            if (selectedTags.size() >= maxCount && maxCount!=0) {
                ToastUtils.showToast(getString(R.string.cant_select_count_msg));
            } else if (sendListener != null) {
                sendListener.onReset();
            }
        }
        else if (view.getId() == R.id.btn_record_audio) {
             if (selectedTags.size() >= maxCount && maxCount != 0) {
                    ToastUtils.showToast(getString(R.string.cant_select_count_msg));
                } else if (sendListener != null) {
                        sendListener.onPlaybackChanged(false);
                    }
        }else if (view.getId() == R.id.iv_cancel){
            // The cancel button's tag is the tag of the item to remove.
            String tag = (String) view.getTag();
            if (imageContainer == null) {
                // The container is looked up from rootView on the first removal.
                imageContainer = (LinearLayout) rootView.findViewById(R.id.selected_image_container);
            }
            // removeTag always runs; tagListener is notified only when it is set.
            if (removeTag(tag) && tagListener != null) {
                tagListener.onImagesChanged(getSelectedTags());
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the indicator in step with the current emoji page.
        pageIndicator.setCurrentPage(arg0);

    }
    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long x){
        //点击删除图标
        if (primaryInput != null && primaryInput == contentInput) {
            ToastUtils.showToast(R.string.only_can_send_pic);
        } else {
            // Each grid item is an Integer. 0 means delete, and any other value is used as a
            // drawable resource id for a smiley.
            Integer acttion = (Integer) arg0.getItemAtPosition(arg2);
            if (acttion == 0) {
                int start = contentInput.getSelectionStart();
                boolean selected = false;
                // When the cursor is at position 0, there is nothing before it to delete.
                if (start > 0) {
                    Editable editable = contentInput.getEditableText();
                    ImageSpan[] spans = editable.getSpans(0,
                            contentInput.length(), ImageSpan.class);
                    for (ImageSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // If an image span ends exactly at the cursor, the whole span goes: a
                        // 4-character name ending at cursor 10 deletes 6 to 10. Otherwise one
                        // character is deleted.
                        if (spanEnd == start) {
                            editable.delete(spanStart, spanEnd);
                            selected = true;
                            break;
                        }
                    }
                    if (!selected) {
                        editable.delete(start - 1, start);
                    }
                }
            } else {//点击添加图标
                try {
                    // The smiley's name becomes the text, and the image span covers all of it, so
                    // the field shows the picture while holding the name as text.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(
                            SmileyManager.getName(acttion));
                    Drawable drawable = arg0.getContext().getResources()
                            .getDrawable(acttion);

                    // Drawn at 60% of its intrinsic size, so a 40×40 image becomes 24×24.
                    drawable.setBounds(0, 0,
                            (int) (drawable.getIntrinsicWidth() * 0.6d),
                            (int) (drawable.getIntrinsicHeight() * 0.6d));
                    ssb.setSpan(new ImageSpan(drawable), 0, ssb.length(),
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentInput.append(ssb);
                } catch (Exception e) {
                    // Any failure, such as a missing resource, is printed and nothing is appended.
                    e.printStackTrace();
                }

            }
        }
    }
}
