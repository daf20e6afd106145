/*
 * Lists the documents stored under the app's default docs folder as an expandable list, with one
 * group per subfolder and that folder's files as children. loadGroups rebuilds groups and clears
 * selectedItems; onCreate passes this activity to the adapter and to each listener. While editMode
 * is set, the delete button is visible, and it is enabled only while selectedItems is non-empty.
 * In edit mode the back key leaves edit mode before it leaves the screen.
 */
package com.zalsaro.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.zalsaro.common.BaseActivity;
import com.zalsaro.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManageActivity extends BaseActivity {
	FileExpandableAdapter fileAdapter;
	private ExpandableListView fileList;
	/**
	 * groups holds one map per non-empty subfolder, with "title" and "list" keys; selectedItems
	 * holds the items chosen in edit mode.
	 */
	List groups, selectedItems;
	boolean editMode = false;
	Button deleteButton;
	private List loadFiles(File folder, int group) {
		List items = new ArrayList();
		if (folder.isDirectory()) {
			File files[] = folder.listFiles();
			// An empty subfolder is deleted on the spot; the loop then adds nothing, so loadGroups
			// drops that folder.
			if (files.length == 0) {
				folder.delete();
			}
			for (File file : files) {
				// Child ids encode the group position: the third file of group 2 gets 2 × 10000 +
				// 2 = 20002, and ids stay unique while a folder has fewer than 10000 files.
				int id = group * 10000 + items.size();
				FileItem2 item = new FileItem2(this, file.getName(), 
						AppUtils.formatFileSize(file.length()), 
						file.getPath(), id, AppUtils.formatDateTime(new Date(file.lastModified())));
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_file_manage;
	}
	final void updateButtons() {
		if (editMode) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		if (selectedItems.size() > 0) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.file_manage);
		setActionText(R.string.manage, new FileManageEditToggleListener(this));
		fileList = (ExpandableListView) findViewById(R.id.fileList);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		deleteButton.setVisibility(View.GONE);
		deleteButton.setEnabled(false);
		deleteButton.setOnClickListener(new FileDeleteListener(this));
		fileList.setGroupIndicator(null);
		fileList.setOnChildClickListener(new FileChildClickListener(this));
		fileList.setOnItemLongClickListener(new FileLongClickListener(this));
		groups = new ArrayList();
		selectedItems = new ArrayList();
		initAdapter();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && editMode) {
			editMode = false;
			updateButtons();
			fileAdapter.notifyDataSetChanged();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FileManage");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FileManage");
		MobclickAgent.onResume(this);
	}

	private void initAdapter() {
		loadGroups();
		fileAdapter = new FileExpandableAdapter(this);
		fileList.setAdapter(fileAdapter);
	}

	final void loadGroups() {
		groups.clear();
		selectedItems.clear();
		String folder = AppUtils.getDefaultDocsDir();
		File files[] = new File(folder).listFiles();

		// listFiles gives null for a missing or unreadable folder, which leaves the list empty.
		if (null != files) {
			for (File file : files) {
				if (file.isDirectory()) {
					Map map = new HashMap();
					map.put("title", file.getName());
					// groups.size() is the index this group will take if it is added, so skipped
					// folders leave no gaps in the ids.
					List list = loadFiles(file, groups.size());
					if (list.size() > 0) {
						map.put("list", list);
						groups.add(map);
					}
				}
			}
		}
	}
}
