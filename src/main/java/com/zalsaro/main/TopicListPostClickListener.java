/*
 * Handles the post button of the topic list activity. When the list belongs to a material but to
 * neither a section nor a question, it first asks in a dialog whether to go to the chapter screen,
 * which ChapterStartListener handles. Otherwise it opens the post screen with the board, material,
 * section and question ids and waits for its result.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.view.CustomAlertDialogBuilder;

class TopicListPostClickListener implements View.OnClickListener {
    
    /**
     * Package-visible so ChapterStartListener can reach the activity.
     */
    final TopicListActivity activity;
    
    TopicListPostClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Example: materialId 7 with sectionId 0 and questionId 0 shows the dialog, while any
        // positive section or question id goes straight to posting.
        if (this.activity.materialId > 0 && this.activity.sectionId <= 0 && this.activity.questionId <= 0) {
            CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(this.activity.getContext());
            dialogBuilder.setTitle(R.string.chapter_topic_reminder);
            dialogBuilder.setNegativeButton(R.string.no, null);
            dialogBuilder.setPositiveButton(R.string.yes, new ChapterStartListener(this));
            dialogBuilder.create().show();
        } else {
            Intent intent = new Intent(this.activity.getActivity(), TopicPostActivity.class);
            intent.putExtra("board_id", this.activity.boardId);
            intent.putExtra("material_id", this.activity.materialId);
            intent.putExtra("section_id", this.activity.sectionId);
            intent.putExtra("question_id", this.activity.questionId);
            activity.launchForResult(intent);
        }
    }
}
