/*
 * Shows the chapters and sections of one material in an expandable list and manages its offline
 * download. chapterRequest loads the tree and onCachedData builds the adapter, toggles the offline
 * panel and renders the download state. An offline download fetches a zip into the LaTeX directory
 * and sends one question request per section as request type 1. Each reply or error for those
 * requests advances doneCount. When doneCount reaches totalCount, downloading clears and the panel
 * is redrawn. A DownloadManager completion receiver is registered in onCreate and removed in
 * onDestroy.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.DownloadHandler;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.ImageTextView;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * 展示所有的章节节点，并处理离线下载状态
 */

public class ChapterActivity extends BaseActivity implements JsonCallback {

    ChapterExpandableAdapter chapterAdapter;
    /**
     * The "value" extra. When non-empty, opening a section only shows it as a toast and the
     * offline panel stays hidden.
     */
    private String value;
    private ApiRequest chapterRequest;
    private TextView actionView;
    private View offlineView;
    private ExpandableListView chapterList;
    int materialId;
    /**
     * The path <LaTeX dir><materialId>.zip, shared with startOfflineDownload. When not
     * downloading, whether it exists decides between the open and download buttons.
     */
    File zipFile;
    /**
     * Progress target and counter for the offline download. doneCount rises once for each type-1
     * reply or error and once for each refreshDownloadState call while downloading.
     */
    int totalCount = 0;
    int doneCount = 0;
    boolean downloading = false;
    ProgressBar downloadProgress;
    /**
     * The "title" extra, used as the folder name for section documents. onCachedData's local title
     * does not change it.
     */
    String title;
    private BroadcastReceiver downloadReceiver = new ChapterRefreshReceiver(this);

    /**
     * Checks in order: a non-empty value only toasts; a section with questions opens
     * QuestionShowActivity with its id and title; otherwise TopicListActivity opens with just the
     * section id.
     */
    void openSection(JsonWrapper section) {
        if (!TextUtils.isEmpty(value))
            ToastUtils.showToast(value);
        else if (section.getInt("question_count") > 0) {
            Intent intent = new Intent(getContext(), QuestionShowActivity.class);
            intent.putExtra("section_id", section.getInt("id"));
            intent.putExtra("title", section.getString("title"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), TopicListActivity.class);
            intent.putExtra("section_id", section.getInt("id"));
            startActivity(intent);
        }
    }


    /**
     * finishAfterCancel is passed through to the confirm listener, which closes the screen after
     * cancelling the download when it is true.
     */
    final void showExitDialog(boolean finishAfterCancel) {
        String msg = getString(R.string.ask_cancle_question);

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        builder.setTitle(msg);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new CancelDownloadConfirmListener(this, finishAfterCancel));
        builder.create().show();
    }


    /**
     * Picks exactly one of three states: progress bar, open button (zip present) or download
     * button. The downloading branch also increments doneCount, so each call during a download
     * counts as one step of progress.
     */
    final void refreshDownloadState() {

        // 下载中显示进度，已下载显示打开按钮，否则显示下载按钮
        LinearLayout indicator = (LinearLayout) findViewById(R.id.plan_offline_load_indicator);
        TextView downloadView = (TextView) findViewById(R.id.download_start);
        TextView openView = (TextView) findViewById(R.id.open_latex);

        if (downloading) {
            downloadProgress.setMax(totalCount);
            downloadProgress.setProgress(++doneCount);
            openView.setVisibility(View.GONE);
            downloadView.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
        } else if (zipFile.exists()) {
            openView.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            openView.setVisibility(View.GONE);
            downloadView.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
        }
    }

    final void showDownloadDialog() {
        String msg = getString(R.string.ask_download_question);
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        builder.setTitle(msg);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new ResetDownloadConfirmListener(this));
        builder.create().show();
    }

    final void showRedownloadDialog() {
        String msg = getString(R.string.ask_update_question);
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        builder.setTitle(msg);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DeleteDownloadConfirmListener(this));
        builder.create().show();
    }

    /**
     * The network check runs after the request is built. If AppUtils.isDownloadNetworkAllowed
     * returns false, nothing is downloaded and no message is shown here. The zip is written over
     * any existing file at the same path zipFile checks.
     */
    final void startOfflineDownload() {
        ApiRequest request = new ApiRequest("HS_Download");
        request.setAction("download.php");
        request.addParam("material_id", materialId);

        if (!AppUtils.isDownloadNetworkAllowed())
            return;
        String filename = AppUtils.getLatexDir() + materialId + ".zip";
        DownloadHandler handler = new DownloadHandler(getActivity(), filename);
        handler.setOverwrite(true);
        handler.download(request, new ChapterLoadCallback(this), "offline_download_tag");
    }

    /**
     * Sends one question request per child section, with type 1 so the replies count toward
     * progress. The total is child count plus 20; for example, 30 sections give totalCount 50,
     * covering the extra refreshDownloadState increments. Each run counts from zero.
     */
    final void queueQuestionRequests() {
        int groupCount = chapterAdapter.getGroupCount();
        totalCount = 0;

        for (int i = 0; i < groupCount; i++) {
            int childrenCount = chapterAdapter.getChildrenCount(i);
            totalCount = childrenCount + totalCount;
        }
        totalCount = totalCount + 20;
        for (int i = 0; i < groupCount; i++) {
            int childrenCount = chapterAdapter.getChildrenCount(i);
            for (int j = 0; j < childrenCount; j++) {
                // Only replies are counted, not their content, so the order in which they come
                // back does not matter.
                JsonWrapper chapter = chapterAdapter.getChildNode(i, j);
                int sectionId = chapter.getInt("id");
                ApiRequest request = new ApiRequest("HS_QuestionView", 300);
                request.setAction("question_view.php");
                request.addParam("section_id", sectionId);
                JsonRequestHandler handler = new JsonRequestHandler(this, 1);
                handler.send(request, this);
            }
        }
    }

    /**
     * Inflated with a null parent, which the lint suppression covers. Sections with questions show
     * the formatted HTML count. Others show a note-coloured hint on a transparent background.
     */
    @SuppressLint("InflateParams")
    public View createSectionView(final JsonWrapper section, boolean isChild) {
        View chapterLayout = getInflater().inflate(R.layout.zalsaro_chapter_item, null, false);
        TextView titleView = (TextView) chapterLayout.findViewById(R.id.chapter_list_item_title);
        titleView.setText(section.getString("title"));
        TextView questionCountView = (TextView) chapterLayout.findViewById(R.id.chapter_list_item_question);
        int questionCount = section.getInt("question_count");
        if (questionCount > 0) {
            String questionCountText = String.format(getString(R.string.show_material_count), new Object[]
                    {
                            Integer.valueOf(questionCount)
                    });
            questionCountView.setText(Html.fromHtml(questionCountText));
            applyOutlineStyle(questionCountView, R.drawable.stroke_corner_common_bg, getResources().getColor(R.color.material_question_count_color), false);
        } else {
            questionCountView.setText(R.string.section_no_question_hint);
            questionCountView.setTextColor(getResources().getColor(R.color.text_color_note));
            questionCountView.setBackgroundColor(Color.TRANSPARENT);
        }
        ImageTextView docButton = (ImageTextView) chapterLayout.findViewById(R.id.chapter_list_item_open_doc);
        int docId = section.getInt("file_id");
        String docName = section.getString("file_name");
        // The document button appears only when file_id > 0 and file_name is non-empty. If <docs
        // dir of title><file_name> exists it opens the file; otherwise it downloads it with that
        // name and id.
        if ((docId > 0) && (!TextUtils.isEmpty(docName))) {
            String docPath = AppUtils.getDocsDir(title) + docName;
            if (AppUtils.fileExists(docPath)) {
                docButton.setupStyle(R.drawable.main_material_open, getString(R.string.image_text_normal_open), R.color.text_color_note, 0);
                docButton.setOnClickListener(new ChapterOpenClickListener(this, docPath));
            } else {
                docButton.setupStyle(R.drawable.main_material_down, getString(R.string.image_text_normal_download), R.color.text_color_note, 0);
                docButton.setOnClickListener(new ChapterDownloadClickListener(this, docName, docId));
            }
        } else {
            docButton.setVisibility(View.GONE);
        }
        ImageTextView topicButton = (ImageTextView) chapterLayout.findViewById(R.id.chapter_list_item_to_topic);
        topicButton.setupStyle(R.drawable.menu_normal_topic, getString(R.string.menu_item_question_topic), R.color.text_color_note, 0);
        topicButton.setOnClickListener(new ChapterSectionClickListener(this, section));
        chapterLayout.setOnClickListener(new ChapterItemClickListener(this, section));
        // Child rows are indented by margin_normal on the left.
        if (isChild)
            chapterLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.margin_normal), 0, 0, 0);
        return chapterLayout;
    }

    @Override
    public void onCachedData(JsonWrapper result) {
        // This local title (from the server) shadows the field, which keeps the "title" extra for
        // document paths.
        String title = result.getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        List chapters = result.getItems();

        // The offline panel needs both the server's has_cache flag and an empty value.
        boolean hasOffline = (result.getBoolean("has_cache")) && (TextUtils.isEmpty(value));

        offlineView.setVisibility(hasOffline ? View.VISIBLE : View.GONE);
        chapterAdapter = new ChapterExpandableAdapter(this, result.getItems());
        chapterList.setAdapter(chapterAdapter);

        if (chapters.size() == 0) {
            ToastUtils.showToast(R.string.empty_section_message);
        }

        // Runs after the adapter is set. During a download this call also advances doneCount.
        refreshDownloadState();
    }

    @Override
    public void onJsonResult(JsonWrapper result, int requestCode) {
        stopRefreshing();
        // Request code 1 marks a per-section question reply. For example, with totalCount 50 the
        // download ends on the reply that brings doneCount to 50, and the redraw then runs with
        // downloading false, so it adds no step.
        if (requestCode == 1) {
            downloadProgress.setProgress(++doneCount);
            if (doneCount >= totalCount) {
                downloading = false;
                refreshDownloadState();
            }
        } else {
            onCachedData(result);
        }
    }

    /**
     * Does nothing if the file is missing. Otherwise it opens the file with an ACTION_VIEW intent
     * using a file Uri and the MIME type guessed from its name.
     */
    public void openFile(String path) {
        if (AppUtils.fileExists(path)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(path);
            String type = AppUtils.getMimeTypeFromName(path);
            intent.setDataAndType(Uri.fromFile(file), type);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * The download runs only through AppUtils.runIfNetworkAllowed, which receives the task holding
     * the id, folder and file name.
     */
    public void downloadChapter(String dirName, String fileName, int fileId) {
        DownloadChapterRunnable task = new DownloadChapterRunnable(this, fileId, dirName, fileName);
        AppUtils.runIfNetworkAllowed(getContext(), task);
    }

    @Override
    public boolean onJsonServerError(int errorCode, String msg, int requestCode) {
        stopRefreshing();
        // Failed section requests still count, so progress can reach totalCount and the download
        // state is not left stuck.
        if (requestCode == 1) {
            downloadProgress.setProgress(++doneCount);

            if (doneCount >= totalCount) {
                downloading = false;
                refreshDownloadState();
            }
        }
        return false;
    }

    @Override
    public boolean onJsonVolleyError(VolleyError error, int requestCode) {
        stopRefreshing();
        if (requestCode == 1) {
            downloadProgress.setProgress(++doneCount);

            if (doneCount >= totalCount) {
                downloading = false;
                refreshDownloadState();
            }
        }
        return false;
    }

    @Override
    public void refresh(boolean showLoading) {
        super.refresh(showLoading);
        // chapterRequest is reused, so once added, version 0 stays on every later send.
        if (showLoading)
            chapterRequest.addParam("version", 0);
        JsonRequestHandler handler = new JsonRequestHandler(this);
        handler.send(chapterRequest, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zalsaro_chapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder title, replaced by the server's title in onCachedData when it is non-empty.
        setTitle("章节列表");
        materialId = getIntent().getIntExtra("material_id", 0);
        zipFile = new File(AppUtils.getLatexDir() + materialId + ".zip");

        title = getIntent().getStringExtra("title");
        value = getIntent().getStringExtra("value");

        actionView = (TextView) findViewById(R.id.action);
        actionView.setOnClickListener(new MaterialTopicClickListener(this));
        chapterList = (ExpandableListView) findViewById(R.id.chapter_list);
        chapterList.setGroupIndicator(null);
        downloadProgress = (ProgressBar) findViewById(R.id.plan_offline_load_progress);
        offlineView = findViewById(R.id.plan_to_offline_layout);
        offlineView.setOnClickListener(new ChapterDownloadClickListener2(this));
        chapterRequest = new ApiRequest("HS_Chapter", 300);
        chapterRequest.setAction("chapter_list.php");
        chapterRequest.addParam("material_id", materialId);
        requestData(chapterRequest);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Must stay paired with the unregisterReceiver in onDestroy.
        getContext().registerReceiver(downloadReceiver, filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(downloadReceiver);
    }

    /**
     * While downloading, back shows the cancel dialog and waits for its answer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!downloading) {
                return super.onKeyDown(keyCode, event);
            } else {
                showExitDialog(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Chapter");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Chapter");
        MobclickAgent.onResume(this);
    }
}
