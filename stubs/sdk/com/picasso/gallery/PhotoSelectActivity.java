// Stand-in for the gallery library's photo picker: lists the device's images (MediaStore) for a
// multiple choice; OK hands up to maxSize of them to the callback.
package com.picasso.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.picasso.gallery.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<String> paths = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		while (cursor != null && cursor.moveToNext()) {
			paths.add(cursor.getString(0));
		}
		if (cursor != null) {
			cursor.close();
		}
		final ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
				SparseBooleanArray checked = list.getCheckedItemPositions();
				for (int i = 0; i < paths.size() && photos.size() < GalleryFinal.maxSize; i++) {
					if (checked.get(i)) {
						photos.add(new PhotoInfo(paths.get(i)));
					}
				}
				finish();
				GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, photos);
			}
		});
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(ok);
		setContentView(root);
	}
}
