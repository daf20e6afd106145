/*
 * Shows a paged list of problems that can be filtered by category and by one of three sort
 * options, or searched by keyword. A tap on a sort option or the search button builds a parameter
 * array and posts event eventId34 after half a second; results come back through handlePageEvent,
 * which appends them, or onEventsFinished, which replaces the list, and both go through
 * handleLoadResult. Each load result also carries the category list, which is rebuilt with a label
 * entry at index 0. Other events reload the list after a post is added, remove a deleted entry or
 * update an entry's mark. A loading flag makes onClick ignore taps while a request is pending.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.core.NameObject;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.NewsFeedAdapter;
import com.garbenor.fangli.httprunner.ProblemListRunner;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.SeatworkDetail;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题分类与分类
 * 
 */
public class AllProblemActivity extends PagedListActivity implements
        View.OnClickListener, View.OnTouchListener {
    MenuPopupWindow pullDownLayout;
    private ListView categoryList;
    private ListView subCategoryList;
    private View searchPanel;
    private EditText searchInput;
    private Button searchButton;

    private TextView emptyTextView;

    /**
     * categoryAdapter tracks its selection in selectedPosition and subCategoryAdapter in
     * selectedIndex; onItemClick keeps these in step with the position fields.
     */
    private ProblemListAdapter categoryAdapter;
    private NewsFeedAdapter problemAdapter;
    private AllProblemAdapter subCategoryAdapter;

    /**
     * Set true when a request starts and false in onEventRunEnd and handleLoadResult; while true,
     * onClick ignores every tap.
     */
    private boolean loading = false;
    /**
     * Replaced by value 1 of each load result and sent as the page index of the next scroll-bottom
     * request.
     */
    private int pageIndex = 0;
    private int pageSize = 5;

    /**
     * Category entries. Index 0 is always the LabelItem added in setCategories, so categoryPosition
     * 0 means that first label entry.
     */
    List categories = new ArrayList();
    /**
     * Null until setCategories first runs; it then always holds the three sort entries from
     * buildSortItems.
     */
    List sortItems;
    private int categoryPosition = 0;
    /**
     * Index into sortItems, so 0 selects sort id "2", 1 selects "0" and 2 selects "1".
     */
    private int subCategoryPosition = 0;

    /**
     * Cleared by every requestWithParams call and set again by onPulldown, so a pulldown pushes a
     * bare eventId34 only if no request has been made since the last pulldown.
     */
    private boolean firstLoad = true;
    
    private boolean searchVisible = false;
    /**
     * Starts as three empty strings so onScrollBottomLoad can read indices 0 to 2 before any
     * request; each requestWithParams call replaces it with its full argument array.
     */
    private Object[] lastParams = {"", "", ""};

    /**
     * Centers the title and keeps it only as wide as its text and arrow icon; taps on it open or
     * close the search panel.
     */
    @Override
    protected RelativeLayout.LayoutParams onCreateTitleTextViewLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    public static void start(Activity activity) {
    	Intent intent = new Intent(activity, AllProblemActivity.class);
    	activity.startActivity(intent);
    	//跳转页面时有滑动的动画
    	activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout. The keyboard is hidden
     * first, whichever way the panel goes.
     */
    protected void toggleSearch() {
        hideKeyboard(searchInput);
        searchVisible = !searchVisible;
        updateSearchIcon();
        searchInput.setFocusable(true);
        if (searchVisible) {
            searchPanel.setVisibility(View.VISIBLE);
		}else{
	        searchPanel.setVisibility(View.INVISIBLE);
		}
    }
    
    public void hideKeyboard(EditText et) {
    	//隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    private View.OnClickListener titleClickListener = new AllProblemClickListener(this);

    /**
     * The title and a tap on the panel itself both toggle the panel; the search button sends the
     * trimmed key with empty category and sort ids from page 0, and shows a toast for empty input.
     */
    @Override
    public void onClick(View v) {
        if (!loading) {
            if(v == mTextViewTitle) {
                toggleSearch();
            } else if (v == searchButton ) {
                String key = searchInput.getText().toString().trim();
                if (key != null && !key.equals("")) {
                    requestWithParams(key, "", "", 0, pageSize);
                } else {
                	ToastUtils.showToast(R.string.please_input_content);
                }

            } else if (v == searchPanel) {
                toggleSearch();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ACTIVITY", getClass().getName());
        addTextButtonInTitleRight(R.string.my_seatwork);
        initViews();
        // The runner must be registered for eventId34 before that event is pushed by any request.
        mEventManager.setRunner(EventCodes.eventId34, new ProblemListRunner());
        addAndManageEventListener(EventCodes.eventId34);
        addAndManageEventListener(EventCodes.eventId96);
        addAndManageEventListener(EventCodes.eventId38);
        addAndManageEventListener(EventCodes.eventId36);
    }

    @Override
    protected void onInitAttribute(ActivityConfig config) {
        super.onInitAttribute(config);
        config.hasPulldownList = true;
        config.layoutId = R.layout.all_problem;
        config.showTitleBar = true;
        config.titleTextId = R.string.all_problem_title;
    }

    /**
     * Page events add to the current list (clear false), while finished events replace it (clear
     * true).
     */
    @Override
    protected void handlePageEvent(EventMessage event) {
        super.handlePageEvent(event);

        handleLoadResult(false, event);
    }

    @Override
    protected void onEventsFinished(EventMessage event) {
        super.onEventsFinished(event);

        handleLoadResult(true, event);
    }

    /**
     * Returns false so the list still gets the touch and scrolls; the touch only closes the
     * keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard(searchInput);
        return false;
    }



    private void initViews() {
        searchButton = (Button) findViewById(R.id.button_search);
        searchPanel = findViewById(R.id.search_panel);

        searchInput = (EditText) findViewById(R.id.search_input);

        categoryList = (ListView) findViewById(R.id.category_list);
        subCategoryList = (ListView) findViewById(R.id.sub_category_list);

        searchPanel.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        categoryList.setOnItemClickListener(this);
        subCategoryList.setOnItemClickListener(this);

        categoryAdapter = new ProblemListAdapter(this);
        subCategoryAdapter = new AllProblemAdapter(this);
        problemAdapter = new NewsFeedAdapter(this);

        subCategoryList.setDivider(null);
        categoryList.setDivider(null);

        // listView2 comes from the base class; pull-to-refresh is off and loading more at the
        // bottom is on, which drives onScrollBottomLoad.
        listView2.setOnTouchListener(this);
        listView2.setPulldownEnabled(false);
        listView2.setLoadMoreEnabled(true);
        listView2.setScrollBottomListener(this);

        listView2.setAdapter(problemAdapter);
        categoryList.setAdapter(categoryAdapter);
        subCategoryList.setAdapter(subCategoryAdapter);
        updateSearchIcon();
        mTextViewTitle.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes an open search panel first, then opens the post editor with eventId37 before the base
     * handling runs.
     */
    @Override
    protected void onTitleRightButtonClicked(View v) {
        if (searchPanel.getVisibility() == View.VISIBLE) {
            toggleSearch();
        }
			EditPostActivity1.start(this, R.string.seatwork_post, EventCodes.eventId37);
        
        super.onTitleRightButtonClicked(v);
    }

    /**
     * Only refills the sort list with the same three entries; no request is made until a sort
     * entry is tapped.
     */
    private void setCategoryPosition(int index) {
        this.categoryPosition = index;

        subCategoryAdapter.replaceAll(sortItems);
    }

    private void onSubCategorySelected(AdapterView parent, int index) {
        this.subCategoryPosition = index;
        subCategoryAdapter.notifyDataSetChanged();

        requestProblems();
        hideSearchPanel();
    }

    /**
     * The label entry always takes index 0, so four categories from the server give five entries,
     * and category position 1 is the first server item.
     */
    private void setCategories(List categories) {
        this.categories.clear();
        LabelItem labelItem = new LabelItem(this);
        this.categories.add(labelItem);
        this.categories.addAll(categories);
        this.categoryAdapter.replaceAll(this.categories);
        // sortItems is rebuilt here on each call, which is also how it first stops being null.
        sortItems = buildSortItems();
        this.subCategoryAdapter.replaceAll(sortItems);
    }

    @Override
    public void onEventRunEnd(EventMessage event) {
        super.onEventRunEnd(event);

        loading = false;
        if (event.getCode() == EventCodes.eventId34) {
            if (!event.isSuccess()) {
                if (emptyText != null) {
                    emptyText.setText(getString(R.string.no_question));
                }

            }
        } else if (event.getCode() == EventCodes.eventId96) {
            // Arg 0 says whether the post was added for the user, and arg 1 is an optional
            // category id that defaults to "1".
            boolean isAddForMySelf = (Boolean)event.getArg(0);
            String catid = "1";
            if (event.getArg(1) != null) {
                catid = (String) event.getArg(1);
            }

            // Reloads only when the current category is the label entry or has the post's id, and
            // sort position 1 (id "0") is not selected.
            if (isAddForMySelf && !categories.isEmpty() && (categoryPosition == 0 || catid.equals(((LabelItem)categories.get(categoryPosition)).getId()))
            		&& subCategoryPosition != 1) {
                requestProblems();
            }
        } else if (event.getCode() == EventCodes.eventId38) {
            if (event.isSuccess()) {
                int position = (Integer)event.getArg(1);

                // The event position is one more than the adapter index, so position 1 removes
                // item 0.
                problemAdapter.getAllItems().remove(position - 1);
                problemAdapter.notifyDataSetChanged();
            }
        } else if (event.getCode() == EventCodes.eventId36) {
            if (event.isSuccess()) {
                int position = (Integer) event.getArg(1);
                String markType = (String) event.getArg(2);

                // Same offset as the delete case: the entry at position - 1 gets the mark type
                // from arg 2.
                SeatworkDetail problem = (SeatworkDetail)problemAdapter.getAllItems().get(position - 1);
                problem.setIsKnow(markType);
                problemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Order fixes the mapping from subCategoryPosition to sort id: follow "2", recommend "0",
     * newest "1".
     */
    private List buildSortItems() {
        List items = new ArrayList();
        items.add(new NameObject("2", getString(R.string.follow)));
        items.add(new NameObject("0", getString(R.string.recommend)));
        items.add(new NameObject("1", getString(R.string.newest)));
        return items;
    }

    /**
     * Unlike toggleSearch this always closes the panel and leaves the keyboard alone.
     */
    private void hideSearchPanel() {
        searchVisible = false;
        updateSearchIcon();
        searchPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * The arrow icon on the title points up while the panel is open and down while it is closed.
     */
    private void updateSearchIcon() {
        if(searchVisible) {
            mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_up_arrow, 0);	
        }else{
        	mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_down_arrow, 0);	
        }
        

    }

    @Override
    protected void showEmptyHint() {
        super.showEmptyHint();
        emptyText.setText(getString(R.string.no_question));
    }

    /**
     * A category tap that changes the selection resets the sort to position 0 but starts no
     * request; a sort tap always requests, even on the same entry.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (parent == categoryList) {
            if (categoryAdapter.selectedPosition != position) {
                categoryAdapter.selectedPosition = position;
                subCategoryAdapter.selectedIndex = 0;
                subCategoryPosition = 0;
                setCategoryPosition(position);
                categoryAdapter.notifyDataSetChanged();
            }

        } else if (parent == subCategoryList) {
            subCategoryAdapter.selectedIndex = position;
            onSubCategorySelected(parent, position);
        } else if (parent == listView2) {
            SeatworkDetail item = (SeatworkDetail) parent.getItemAtPosition(position);
            if (item != null) {
					// Opens the detail screen with the item id and its list position.
					ProblemDetailActivity.start(this, item.getId(),position);
            }
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    /**
     * Builds a file path under the "choosepic" folder named by the current time in milliseconds
     * plus ".jpg", and passes it with the chosen path to FileUtils.copyFile.
     */
    @Override
    protected void onPictureChoosed(String srcPath, String copyPath) {
        super.onPictureChoosed(srcPath, copyPath);
		final File file = new File(DensityUtils.getStoragePath(CoreApplication.getInstance()) + File.separator + "choosepic");
		final String filePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis()+ ".jpg";
		final File out = new File(filePath);
		String outpath = out.getAbsolutePath();

        FileUtils.copyFile(outpath,srcPath);
    }

    /**
     * State changes happen at once (firstLoad cleared, loading set, spinner shown), while the
     * event itself is pushed 500 ms later with the captured array.
     */
    public void requestWithParams(final Object... params) { // key, filterCatId,
        lastParams = params;
        // sort,
        // pageIndex,
        // pageNumber
   		new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pushRunningEvent(EventCodes.eventId34, params);
            }

        }, 500);
        firstLoad = false;
   	    loading = true;
        listView2.showLoadingMore();
    }

    /**
     * With the first category and first sort selected this sends the label item's id and sort id
     * "2", with page 0 and page size 5.
     */
    private void requestProblems()  {

        // Needs setCategories to have run, or categories may lack this index and sortItems is still
        // null.
        String categoryId = ((LabelItem)categories.get(categoryPosition)).getId();
        String sortId = ((NameObject)sortItems.get(subCategoryPosition)).getId();
        requestWithParams("", categoryId, sortId, 0, pageSize);
    }

    /**
     * Reads result values by index: 0 is the has-more flag, 1 the next page index, 2 the problem
     * list or null and 3 the categories.
     */
    private void handleLoadResult(boolean clear, EventMessage event) {
        loading = false;
        boolean hasMore = (Boolean) event.getValueAt(0);
        listView2.setLoadMoreEnabled(hasMore);

        updateEmptyText(hasMore);

        pageIndex = (Integer) event.getValueAt(1);
        if (event.getValueAt(2) != null) {
            List items = (List) event.getValueAt(2);
            if (clear) {
                problemAdapter.clear();
            }
            problemAdapter.addAll(items);
        }
        // Categories are rebuilt only when a problem list came back, and index 3 is not checked
        // for null before setCategories uses it.
        if (event.getValueAt(2) != null) {
            List categoryItems = (List) event.getValueAt(3);
            setCategories(categoryItems);
        }

    }

    /**
     * The view is looked up once and cached; its text becomes "all loaded" when no pages remain,
     * and a later result with more pages does not change it back.
     */
    private void updateEmptyText(boolean hasMore) {
        if (emptyTextView == null) {
            emptyTextView  = (TextView) findViewById(R.id.emptyText);
        }

        if (!hasMore) {
            emptyTextView.setText(R.string.all_loaded);
            emptyTextView.setTextColor(getResources().getColor(R.color.weakblack));
        }
    }

    /**
     * Requests the next page with the filters of the last request, so a keyword search keeps its
     * key while paging.
     */
    @Override
    public void onScrollBottomLoad(final ScrollBottomLoadListView listView) {
        loading = true;
        
        requestPage(EventCodes.eventId34, lastParams[0], lastParams[1], lastParams[2], pageIndex, pageSize);
     
        
    }

    /**
     * The refresh indicator is closed at once; the list is refilled here only when no request has
     * been made since the last pulldown.
     */
    @Override
    public void onPulldown(final PulldownableListView view) {
    	if (firstLoad) {
    		pushRunningEvent(EventCodes.eventId34, new Object[0]);
    	}
    	listView2.finishRefresh();
        hideKeyboard(searchInput);
        firstLoad = true;
        loading = true;
    }

	/**
	 * Plays the slide-back animation to match the slide-in used by start.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_in,R.anim.left_out);
	}
}
