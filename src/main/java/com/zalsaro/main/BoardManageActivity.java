/*
 * Lets the user reorder the boards they have picked and shows the remaining boards below them.
 * onCreate builds one reusable loadRequest from the "type" extra and sends it through refresh. The
 * reply reaches onCachedData, either directly or through onJsonResult. There the picked boards
 * (the items) are removed from the full "boards" list, and each list is sized to the full height
 * of its rows. Saving sends the ordered ids as request type 1. On success onJsonResult broadcasts
 * two update intents, drops the cache of the opposite list type and closes the screen.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalsaro.common.ApiCache;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.DragListView;
import com.zalsaro.view.MyScrollView;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 版块管理：已选版块可拖动排序，其余版块列在下方
 */
public class BoardManageActivity extends BaseActivity implements JsonCallback {
    private final int defaultType = 1;
    private DragListView selectedList;
    private ListView boardList;
    private TextView countText;
    private TextView emptyText;
    private LinearLayout boardContainer;
    MyScrollView scrollView;
    BoardManageAdapter selectedAdapter;
    BoardManageAdapter2 boardAdapter;
    private ApiRequest loadRequest;
    /**
     * Set from the "type" extra (0 if absent) and sent as the "type" parameter on both load and
     * save.
     */
    int listType = 0;
    /**
     * Set when a board picked in another screen is appended in onActivityResult. While true,
     * goBack asks before closing.
     */
    boolean hasChanges = false;

    /**
     * For each selected board, removes the first entry in boards with the same board_id, leaving
     * boards holding only unselected boards; for example, selected ids [3, 7] and boards [1, 3, 5,
     * 7] leave [1, 5]. The break right after remove is required, because continuing a for-each
     * loop over a list just modified throws ConcurrentModificationException. A selected id with no
     * match leaves boards unchanged.
     */
    private void removeSelectedBoards(List selectedBoards, List boards) {
        for (Object obj : selectedBoards) {
            JsonWrapper selectedBoard = (JsonWrapper) obj;
            for (Object boardObj : boards) {
                JsonWrapper board = (JsonWrapper) boardObj;
                if (selectedBoard.getInt("board_id") != board.getInt("board_id"))
                    continue;

                boards.remove(board);
                break;
            }
        }
    }

    /**
     * Saves the current order of the selected boards. It sends the type and every parameter of
     * loadRequest, then the ordered id list. Request type 1 marks the reply as a save result in
     * onJsonResult.
     */
    final void saveBoardSelection() {
        // selectedAdapter is null until the first non-empty load reply, so saving before then only
        // shows a toast.
        if (selectedAdapter != null) {
            showLoading();
            List boardIds = selectedAdapter.buildBoardOrder();
            ApiRequest request = new ApiRequest("HS_Board/Select", 300);
            request.addParam("type", listType);
            request.addParams(loadRequest.getParams());
            request.addListParam("list", boardIds);
            JsonRequestHandler handler = new JsonRequestHandler(this, 1);
            handler.send(request, this);
        } else
            ToastUtils.showToast(this, "您还未选择学校");
    }

    /**
     * Gives the lower list a fixed height equal to all its rows, so none of it needs its own
     * scrolling. Each row is measured with measure(0, 0), which means unspecified width and
     * height, and the heights are summed.
     */
    final void updateBoardListHeight() {
        int boardCount = boardAdapter.getCount();
        int height = 0;
        for (int i = 0; i < boardCount; i++) {
            View boardView = boardAdapter.getView(i, null, boardList);
            boardView.measure(0, 0);
            height += boardView.getMeasuredHeight();
        }

        android.view.ViewGroup.LayoutParams params = boardList.getLayoutParams();
        // Adds one divider between each pair of rows; for example, 4 rows of 60 px with a 2 px
        // divider give 240 + 3 × 2 = 246. With no rows, Math.max keeps the divider part at 0.
        params.height = height + boardList.getDividerHeight() * Math.max(0, boardList.getCount() - 1);
        boardList.setLayoutParams(params);
        // Shown when the lower list has rows, gone when it is empty.
        emptyText.setVisibility(boardAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCachedData(JsonWrapper resultWrapper) {
        // A null or empty reply leaves the current lists and container untouched.
        if (resultWrapper != null && resultWrapper.size() != 0) {
            boardContainer.setVisibility(View.VISIBLE);
            List selectedBoards = resultWrapper.getItems();
            List boards = resultWrapper.getList("boards");
            // Must run before the adapters are built, so that no board appears in both lists.
            removeSelectedBoards(selectedBoards, boards);
            selectedAdapter = new BoardManageAdapter(this, this, selectedBoards);
            selectedList.setAdapter(selectedAdapter);
            updateSelectedListHeight();
            boardAdapter = new BoardManageAdapter2(this, boards);
            boardList.setAdapter(boardAdapter);
            updateSelectedListHeight();
            updateBoardListHeight();
            scrollView.smoothScrollTo(0, 20);
        }
    }

    @Override
    public void onJsonResult(JsonWrapper resultWrapper, int type) {
        stopRefreshing();
        // Type 1 is the save reply sent by saveBoardSelection; every other type is handled as list
        // data.
        if (type == 1) {
            Intent intent = new Intent("com.zalsaro.broadcast.update_forum_top");
            sendBroadcast(intent);
            intent = new Intent("com.zalsaro.broadcast.update_forum_news_top");
            sendBroadcast(intent);
            // Builds a request for the opposite list type (listType 1 gives type 0, any other
            // gives 1) and passes it to ApiCache.removeCache.
            ApiRequest request = new ApiRequest("HS_Board/Select");
            if (listType == 1)
                request.addParam("type", 0);
            else
                request.addParam("type", 1);
            ApiCache.removeCache(request);
            finish();
        } else
            onCachedData(resultWrapper);
    }

    @Override
    public boolean onJsonServerError(int errorCode, String msg, int requestType) {
        stopRefreshing();
        return false;
    }

    @Override
    public boolean onJsonVolleyError(VolleyError error, int requestType) {
        stopRefreshing();
        return false;
    }

    /**
     * Adding version 0 asks the server for a fresh copy instead of an unchanged marker. Because
     * loadRequest is reused, the parameter stays set for every later send.
     */
    @Override
    public void refresh(boolean showLoading) {
        super.refresh(showLoading);
        if (showLoading)
            loadRequest.addParam("version", 0);
        JsonRequestHandler handler = new JsonRequestHandler(getActivity());
        handler.send(loadRequest, this);
    }

    @Override
    public void goBack() {
        // The dialog's negative and positive buttons are handled by listeners given this activity;
        // without unsaved changes the screen closes at once.
        if (hasChanges) {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getContext());
            builder.setTitle(R.string.board_manage_change_confirm);
            builder.setNegativeButton(R.string.board_manage_change_cancel, new BoardManageFinishListener(this));
            builder.setPositiveButton(R.string.board_manage_change_save, new BoardManageConfirmListener(this));
            builder.create().show();
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zalsaro_board_manage;
    }

    /**
     * Same height calculation as updateBoardListHeight, applied to the draggable selected list.
     * The count label is shown only while at least one board is selected.
     */
    public void updateSelectedListHeight() {
        int boardCount = selectedAdapter.getCount();
        int height = 0;
        for (int i = 0; i < boardCount; i++) {
            View boardView = selectedAdapter.getView(i, null, selectedList);
            boardView.measure(0, 0);
            height += boardView.getMeasuredHeight();
        }

        android.view.ViewGroup.LayoutParams params = selectedList.getLayoutParams();
        params.height = height + selectedList.getDividerHeight() * Math.max(0, selectedList.getCount() - 1);
        selectedList.setLayoutParams(params);
        countText.setVisibility(selectedAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Request 100 reloads from the server. Any other request
        // code is taken as a picked board in the "name"/"id" extras, appended locally and marked
        // unsaved.
        if (resultCode == RESULT_OK) {
            // Request 100 reloads everything, with version 0 forcing a fresh copy.
            if (requestCode == 100) {
                refresh(true);
            } else if (selectedAdapter != null) {
                JsonWrapper board = new JsonWrapper();
                board.putString("board", data.getStringExtra("name"));
                board.putInt("board_id", data.getIntExtra("id", 0));
                // The picked board is added straight to the adapter's backing list, and board_id
                // falls back to 0 if the "id" extra is missing. Nothing is sent to the server
                // until saved.
                selectedAdapter.sourceItems.add(board);
                selectedAdapter.notifyDataSetChanged();
                updateSelectedListHeight();
                updateBoardListHeight();
                hasChanges = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_manage_board);
        setSubtitle(getString(R.string.notice_board_manage), true);
        listType = getIntent().getIntExtra("type", 0);
        Button searchButton = (Button) findViewById(R.id.board_manage_search_button);
        searchButton.setText(R.string.btn_search_board);
        searchButton.setOnClickListener(new BoardSearchClickListener(this));
        setActionText(R.string.save, new BoardManageClickListener(this));
        countText = (TextView) findViewById(R.id.board_manage_count);
        emptyText = (TextView) findViewById(R.id.board_manage_empty);
        countText.setText(R.string.hint_selected_board);
        emptyText.setText(R.string.hint_suggest_board);
        boardContainer = (LinearLayout) findViewById(R.id.board_manage_container);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);
        selectedList = (DragListView) findViewById(R.id.board_manage_selected_list);
        selectedList.setFocusable(false);
        boardList = (ListView) findViewById(R.id.board_manage_board_list);
        // Created once and reused: refresh resends it and saveBoardSelection copies its
        // parameters, so "version" 0 set by refresh(true) also goes out with saves.
        loadRequest = new ApiRequest("HS_Board/Select");
        loadRequest.addParam("type", listType);
        refresh(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BoardManage");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BoardManage");
        MobclickAgent.onResume(this);
    }
}
