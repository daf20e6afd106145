/*
 * Filters schools on a background thread after each text change. It keeps every school whose
 * pinyin name or name starts with the lower-cased search text, stores the matches in the static
 * SchooListActivity.cachedSchools, and sends message 1 so that SchoolListHandler shows them on the
 * UI thread. When the new text extends the previous text, it narrows the last result instead of
 * scanning all schools.
 */
package com.garbenor.fangli.activity;

import com.garbenor.fangli.modle.SchoolItem;

import java.util.ArrayList;
import java.util.List;

class SchoolFilterThread extends Thread {

    final SchoolSearchWatcher watcher;

    SchoolFilterThread(SchoolSearchWatcher schoolsearchwatcher) {
        super();
        watcher = schoolsearchwatcher;
    }

    @Override
	public void run() {
        List localList = new ArrayList<SchoolItem>();
        // 新输入以上次输入为前缀时只在上次结果中筛选，否则在全部学校中筛选
        if ((watcher.activity.searchText.length() > watcher.activity.previousText.length())
                && (watcher.activity.searchText
                        .startsWith(watcher.activity.previousText))) {
            // An empty previous text leaves no earlier result to narrow, so the full school list
            // becomes the source.
            if ("".equals(watcher.activity.previousText)
                    || watcher.activity.previousText == null)
                SchooListActivity.cachedSchools = SchooListActivity.schoolList;
            // For example, typing "b" and then "be" means the second pass scans only the schools
            // kept for "b". Deleting back to "b" fails the length test, so schoolList is
            // rescanned.
            if ((SchooListActivity.cachedSchools != null) && (SchooListActivity.cachedSchools.size() > 0)) {
                for (SchoolItem schoolitem : (List<SchoolItem>) SchooListActivity.cachedSchools) {
                    if (schoolitem.getPinYinName().startsWith(
                            watcher.activity.searchText)
                            || schoolitem.getName().startsWith(
                                    watcher.activity.searchText)) {
                        localList.add(schoolitem);
                    }
                }
            }
        } else if (SchooListActivity.schoolList != null
                && SchooListActivity.schoolList.size() > 0) {
            for (SchoolItem schoolitem1 : (List<SchoolItem>) SchooListActivity.schoolList) {
                if (schoolitem1.getPinYinName().startsWith(
                        watcher.activity.searchText)
                        || schoolitem1.getName()
                                .startsWith(watcher.activity.searchText)) {
                    localList.add(schoolitem1);
                }
            }
        }
        // Replaced on every run, with an empty list when nothing matches or no schools are loaded.
        SchooListActivity.cachedSchools = localList;
        watcher.activity.handler.sendEmptyMessage(1);
    }
}
