/*
 * Positive-button handler for the reminder dialog raised by TopicListPostClickListener. It opens
 * the chapter activity for the list activity's material id instead of the post screen.
 */
package com.zalsaro.main;

import android.content.DialogInterface;
import android.content.Intent;

class ChapterStartListener implements DialogInterface.OnClickListener {
    
    private final TopicListPostClickListener parent;
    
    ChapterStartListener(TopicListPostClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(parent.activity.getContext(), ChapterActivity.class);
        intent.putExtra("material_id", parent.activity.materialId);
        parent.activity.startActivity(intent);
    }
}
