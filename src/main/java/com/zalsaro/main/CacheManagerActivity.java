/*
 * Builds a settings screen for the app's caches: a video-cache switch, entries to browse the
 * cached packages, clear the video cache, and clear the image and text cache with its size.
 * refresh rebuilds every row: buildSettingItems must run before restoreSwitchState, because it
 * creates the switch that restoreSwitchState sets. The switch state is stored as "0" or "1" in the
 * "closeOrOpenVideo" preferences. moreCacheYesornoVideo writes it and restoreSwitchState reads it
 * back. The size label comes from cacheSizeText, which refreshCacheSize fills in.
 */
package com.zalsaro.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalsaro.common.BaseActivity;
import com.zalsaro.database.JsonCacheContract;
import com.zalsaro.setting.SettingItem;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.WiperSwitch;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.activity.CacheManagerToPackageAndCourseListActivity;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;

import java.io.File;

public class CacheManagerActivity extends BaseActivity {


    private String closeOrOpenState;

    private SharedPreferences prefs;

    private ViewGroup container;

    private WiperSwitch cacheSwitch;

    /**
     * Formatted total cache size. While it is empty, buildSettingItems shows the loading text
     * instead.
     */
    String cacheSizeText;


    /**
     * Created anew by restoreSwitchState on each refresh.
     */
    DBHelperCacheManager2PackageAndCourseList packageDbHelper;
    DBHelperCacheManager2VideoList videoDbHelper;

    /**
     * Deletes depth-first: the children go first because File.delete cannot remove a non-empty
     * directory. Stops at the first failure and returns false, leaving the remaining files in
     * place.
     */
    boolean deleteRecursively(File target) {
        if (target.isDirectory()) {
            String[] targetChildren = target.list();
            for (int i = 0; i < targetChildren.length; i++) {
                if (deleteRecursively(new File(target, targetChildren[i])) == false)
                    return false;
            }
        }

        return target.delete();
    }

    /**
     * Sums the image directory, the LaTeX directory and, when the JSON cache table has rows, the
     * database folder, then stores the formatted total in cacheSizeText.
     */
    final void refreshCacheSize() {
        long cacheSize = 0;

        File cacheDir = new File(AppUtils.getImagesDir());
        cacheSize += AppUtils.getDirectorySize(cacheDir);

        cacheDir = new File(AppUtils.getLatexDir());
        cacheSize += AppUtils.getDirectorySize(cacheDir);

        // Only "_id" is requested; the row count is all that is used.
        Cursor cursor = getActivity().getContentResolver().query(JsonCacheContract.CONTENT_URI, new String[]{
                "_id",
        }, null, null, null);
        // An empty json cache table adds nothing. Otherwise the size of the entire folder holding
        // zalsaro.db is counted, not just the cache rows.
        if (cursor.getCount() == 0)
            cacheSize += 0L;
        else {
            File databaseFile = getActivity().getDatabasePath("zalsaro.db");
            cacheSize += AppUtils.getDirectorySize(databaseFile.getParentFile());
        }

        cursor.close();
        cacheSizeText = AppUtils.formatFileSize(cacheSize);
    }

    /**
     * The default "0" turns the switch off when nothing is stored yet. Any stored value other than
     * "0" or "1" leaves the switch as it is.
     */
    private void restoreSwitchState() {

        prefs = getSharedPreferences("closeOrOpenVideo", MODE_PRIVATE);
        closeOrOpenState = prefs.getString("closeOrOpenVideoManager", "0");
        if ("0".equals(closeOrOpenState)) {
            cacheSwitch.setChecked(false);
        } else if ("1".equals(closeOrOpenState)) {
            cacheSwitch.setChecked(true);
        }

        packageDbHelper = new DBHelperCacheManager2PackageAndCourseList(this);
        videoDbHelper = new DBHelperCacheManager2VideoList(this);

    }

    private void buildSettingItems() {

        setTitle(R.string.more_cache_manager);

        String cacheSize = cacheSizeText;
        if (TextUtils.isEmpty(cacheSize))//如果空给他加文字
            cacheSize = getString(R.string.text_size_loading);
        // The first row carries the switch; cacheSwitch is taken from it right after it is added.
        SettingItem settingItem = new SettingItem(0, R.string.more_cache_yesorno_video, null, true, true, false, new CacheVideoCheckListener(this));

        settingItem.addTo(container);
        cacheSwitch = settingItem.getSwitchView();

        new SettingItem(0, R.string.more_cache_check_video, null, false, new CacheManagerClickListener(this)).addTo(container);
        new SettingItem(0, R.string.more_cache_clear_video, null, false, new ClearAllCacheClickListener(this)).addTo(container);
        new SettingItem(0, R.string.more_cache_clear_image_text, cacheSize, true, new CacheManagerRefreshClickListener(this)).addTo(container);
    }

    /**
     * Confirming goes to ClearAllCacheConfirmListener; the cancel button has no listener.
     */
    final void showClearConfirm() {
        new CustomAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.clear_cache_message))
                .setPositiveButton(R.string.ok, new ClearAllCacheConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    final void openPackageList() {
        Intent intent = new Intent(this, CacheManagerToPackageAndCourseListActivity.class);
        startActivity(intent);
    }

    @Override
    public void refresh(boolean showLoading) {
        super.refresh(showLoading);
        //先remove掉container的所有views 会刷新列表
        container.removeAllViews();
        buildSettingItems();
        restoreSwitchState();
    }

    public void clearAllPackageAndCourseAndVideo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
//		以下是点击弹出框以外的地方无效
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("是否确定删除！");

        builder.setPositiveButton("确认", new ClearVideoCacheConfirmListener(this));

        builder.setNegativeButton("取消", null);

        builder.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zalsaro_cache_manager;
    }


    /**
     * Keeps the switch and the stored "0"/"1" value in step, so the next refresh shows the same
     * state. commit writes synchronously before returning.
     */
    public void moreCacheYesornoVideo(boolean yesOrNO) {
        //判断更多设置中开关是否开
        prefs = getSharedPreferences("closeOrOpenVideo", MODE_PRIVATE);
        //获得Editor对象
        SharedPreferences.Editor editor = prefs.edit();

        if (yesOrNO) {
            //更多设置中的是否缓存选项改为开
            cacheSwitch.setChecked(true);
            // 更多设置中的是否缓存选项改为开
            editor.putString("closeOrOpenVideoManager", "1");
        } else {
            // 更多设置中的是否缓存选项改为关
            cacheSwitch.setChecked(false);
            // 更多设置中的是否缓存选项改为关
            editor.putString("closeOrOpenVideoManager", "0");
        }
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = (ViewGroup) findViewById(R.id.cache_manager2_container);
        // Started before the first refresh, which builds the rows with the loading text if the
        // size is not yet known.
        new ClearCacheTask(this).execute();
        refresh(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CacheManager");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CacheManager");
        MobclickAgent.onResume(this);
    }
}
