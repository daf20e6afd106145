/*
 * Lists homework items in a pull-down list that the user can filter by a category on the left and
 * a sort order on the right, or by a typed query. Each filter or query choice goes through
 * loadDataDelayed, which stores the arguments and posts event 41 half a second later. Results
 * return through onEventsFinished, which replaces the list, or handlePageEvent, which appends a
 * page. Both then call handleResult to update the page number, the items and the category list.
 * Events 96, 45 and 48 reload, remove or re-mark items in place.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.NameObject;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.adapter.NoteListAdapter;
import com.garbenor.fangli.httprunner.SeatworkRunner;
import com.garbenor.fangli.modle.HomeworkItem;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;
import com.garbenor.vyanke.mypopupwindow.BodyAdapter;
import com.garbenor.vyanke.mypopupwindow.OnDismiss;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllWorkActivity extends PagedListActivity implements View.OnClickListener,
        View.OnTouchListener, OnDismiss {
    /**
     * Set when a load is requested and cleared by handleResult or by any event end; onClick does
     * nothing while it is true.
     */
    private boolean busy = false;
    /**
     * Starts true; loadDataDelayed clears it and onPulldown sets it, and onPulldown pushes event
     * 41 only when it is already true, so the first pull after a filter load pushes no request.
     */
    private boolean refreshing = true;
    private boolean sortExpanded = false;
    /**
     * Taken from value 1 of each result message and sent back with scroll-bottom page requests.
     */
    private int pageNo = 0;
    /**
     * Holds the whole argument array of the latest loadDataDelayed call; onScrollBottomLoad reuses
     * its first three entries (query, category id, sort id).
     */
    private Object[] lastArgs = {"", "", ""};

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AllWorkActivity.class));
    }
    /**
     * Number of items requested per page.
     */
    private int pageSize = 5;
    // 左侧选项
    private ListView leftList;
    /**
     * Shows listItems, where index 0 is always the LabelItem added by updateLeftList, so
     * selectedLeft 0 stays valid after every refresh.
     */
    private WorkAdapter leftAdapter;
    // 右侧选项
    private ListView rightList;
    /**
     * Shows sortItems; selectedRight indexes that list, not the sort ids.
     */
    private AllWorkAdapter rightAdapter;

    private int selectedLeft = 0;
    private int selectedRight = 0;
    ImageView arrowImage;
    /**
     * Lists of lists of which only index 0 is read, to build the popup's BodyAdapter together with
     * questionModes.
     */
    private List iconIds;
    private List questionModes;
    ListPopupWindow popupWindow;
    // 上方的search框
    private View searchLayout;
    private EditText searchEdit;
    private TextView hintTextView;
    private Button searchButton;
    List sortItems;
    MenuPopupWindow menuPopup;

    //数据
    List listItems = new ArrayList();
    private NoteListAdapter pulldownAdapter;

    private View.OnClickListener clickListener = new WorkMenuClickListener(this);

    private List integersToList(Integer[] array) {
        List result = new ArrayList();
        for (Integer item : array) {
            result.add(item);
        }
        return result;
    }

    private List stringsToList(String[] array) {
        List result = new ArrayList();
        for (String l : array) {
            result.add(l);
        }
        return result;
    }

    // 点击左侧选项
    private void selectLeft(int position) {
        // Changing the category resets the sort list to the default items; the caller has already
        // set rightAdapter.selectedIndex to 0, so selectedRight is reset to match.
        selectedLeft = position;
        selectedRight = 0;
        rightAdapter.replaceAll(sortItems);
    }

    // 点击右侧选项
    private void selectRight(AdapterView<?> parent, int position) {
        selectedRight = position;
        rightAdapter.notifyDataSetChanged();
        updateTitleText();
        collapseSearch();
    }

    /**
     * Rebuilds the category list from a result and also resets the sort list to fresh defaults
     * from buildSortItems.
     */
    private void updateLeftList(List items) {
        listItems.clear();
        listItems.add(new LabelItem(this));
        listItems.addAll(items);
        leftAdapter.replaceAll(listItems);
        sortItems = buildSortItems();
        rightAdapter.replaceAll(sortItems);
    }

    /**
     * Failure shows the red failure text; a later success clears it.
     */
    private void showLoadFailedHint(boolean success) {
        // Looked up lazily on the first call.
        if (hintTextView == null) {
            hintTextView = (TextView) findViewById(R.id.hintTextView);
        }
        if (!success) {
            hintTextView.setText(R.string.bottom_load_nomore);
            hintTextView.setTextColor(getResources().getColor(R.color.appred));
        } else {
            hintTextView.setText("");
        }
    }

    /**
     * Result values are read by position: 0 is the success flag, 1 the page number, 2 the item
     * list or null, 3 the category list. With clear true the list is replaced (fresh load); with
     * false the page is appended. Load-more stays enabled only while loads succeed.
     */
    private void handleResult(boolean clear, EventMessage message) {

        busy = false;
        boolean success = (Boolean) message.getValueAt(0);
        listView2.setLoadMoreEnabled(success);
        showLoadFailedHint(success);
        // Overwritten even when the load failed, with whatever the message holds at index 1.
        pageNo = (Integer) message.getValueAt(1);
        if (message.getValueAt(2) != null) {
            List items = (List) message.getValueAt(2);
            if (clear) {
                pulldownAdapter.clear();
            }
            pulldownAdapter.addAll(items);
        }
        // The category list at index 3 is applied under the same non-null check on index 2, so a
        // result without items leaves the categories as they were.
        if (message.getValueAt(2) != null) {
            updateLeftList((List) message.getValueAt(3));
        }
    }

    private void initViews() {
        searchButton = (Button) findViewById(R.id.searchButton);
        searchLayout = findViewById(R.id.searchLayout);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        leftList = (ListView) findViewById(R.id.left_list_view);
        rightList = (ListView) findViewById(R.id.right_list_view);
        // Listeners and adapters are set only when all five views exist in the layout; the popup
        // and arrow setup below runs either way.
        if (searchLayout != null && searchButton != null && searchEdit != null
                && leftList != null && rightList != null) {
            searchLayout.setOnClickListener(this);
            searchButton.setOnClickListener(this);
            leftList.setOnItemClickListener(this);
            rightList.setOnItemClickListener(this);
            // 初始化列表
            leftAdapter = new WorkAdapter(this);
            rightAdapter = new AllWorkAdapter(this);
            pulldownAdapter=new NoteListAdapter(this);
            leftList.setDivider(null);
            rightList.setDivider(null);
            
            // Touching the list hides the keyboard; pages load only through the scroll-bottom
            // callback, not automatically.
            listView2.setOnTouchListener(this);
    		listView2.setAutoLoadEnabled(false);
    		listView2.setLoadMoreEnabled(true);
    		listView2.setOnScrollBottomListener(this);

            listView2.setAdapter(pulldownAdapter);
            leftList.setAdapter(leftAdapter);
            rightList.setAdapter(rightAdapter);
            updateTitleArrow();
            mTextViewTitle.setOnClickListener(this);
        }
        iconIds = new ArrayList();
        iconIds.add(integersToList(new Integer[] { R.drawable.allwork_question_kind_off,
                R.drawable.allwork_question_kind_off }));
        // Spinner 展开内容
        questionModes = new ArrayList();
        questionModes.add(stringsToList(new String[] { "按老师提问", "按书名提问" }));
        // Spinner 控件
        popupWindow = new ListPopupWindow(this);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.mypopupbg));
        // Fixed width in pixels, not scaled by screen density.
        popupWindow.setWidth(700);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        BodyAdapter adapter = new BodyAdapter(this, (List) questionModes.get(0),
                (List) iconIds.get(0));
        popupWindow.setAdapter(adapter);
        // Popup item clicks go to AllWorkItemClickListener, which is given this activity.
        popupWindow.setOnItemClickListener(new AllWorkItemClickListener(this));
        arrowImage = (ImageView) findViewById(R.id.imageview_arrow);
        arrowImage.setOnClickListener(this);
    }

    private void updateTitleArrow() {
        if (sortExpanded) {
            mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.allwork_title_up_arrow, 0);
        } else {
            mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.allwork_title_down_arrow, 0);
        }
    }

    private void collapseSearch() {
        sortExpanded = false;
        updateTitleArrow();
        searchLayout.setVisibility(View.INVISIBLE);
    }
    /**
     * 更新标题并按所选条件重新加载数据
     * */
    private void updateTitleText() {
        // The default sort at position 0 is left out of the title. For example, with selectedRight
        // 1 the title becomes the category name plus "-" and the date label, and the reload asks
        // for page 0 of 5 items with that category's id and sort id "0".
        LabelItem first = (LabelItem) listItems.get(selectedLeft);
        NameObject second = (NameObject) sortItems.get(selectedRight);
        mTextViewTitle.setText(first.getName());
        if (selectedRight > 0)
            mTextViewTitle.append("-" + second.getName());
        loadDataDelayed("", first.getId(), second.getId(), 0, pageSize);
    }

    private List buildSortItems() {
        List sorts = new ArrayList();
        // Position and id differ: position 0 carries id "2", 1 carries "0" and 2 carries "1", and
        // other code relies on these positions.
        sorts.add(new NameObject("2", getString(R.string.mydesk_list_newest)));
        sorts.add(new NameObject("0", getString(R.string.mydesk_list_date)));
        sorts.add(new NameObject("1", getString(R.string.mydesk_list_grade)));
        return sorts;
    }
    /**
     * The keyboard is hidden before the panel flips; INVISIBLE keeps the panel's layout space.
     */
    protected void toggleSearch() {
        hideKeyboard(searchEdit);
        sortExpanded = !sortExpanded;
        updateTitleArrow();
        if (sortExpanded) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.INVISIBLE);
        }
    }
    // 键盘操作
    public void hideKeyboard(EditText edittext) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }
    
    @Override
	protected void handlePageEvent(EventMessage message) {
		super.handlePageEvent(message);
		// A page result is appended, not replaced.
		handleResult(false, message);
	}
    
    @Override
	public void onPulldown(PulldownableListView listView) {
		if(refreshing){
			pushRunningEvent(EventCodes.eventId41);
		}	
		hideKeyboard(searchEdit);
		listView2.hideBottomLoad();
		refreshing = true;
		busy = true;
	}
    
    @Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		// Asks for the next page with the last filter; unlike loadDataDelayed, it does not set
		// busy.
		requestPage(EventCodes.eventId41, lastArgs[0], lastArgs[1], lastArgs[2], pageNo, pageSize);
	}

    /**
     * Arguments are (query, category id, sort id, page, size). busy is set at once, so taps are
     * ignored during the 500 ms delay. Each call posts its own runnable, and an earlier pending
     * one still fires.
     */
    public void loadDataDelayed(final Object... args) {
		lastArgs = args;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pushRunningEvent(EventCodes.eventId41, args);
			}
		}, 500);
		busy = true;
		refreshing = false;
		listView2.showRefreshing();
	}
    
    @Override
    protected void onEventsFinished(EventMessage message) {
    	super.onEventsFinished(message);
    	// A finished fresh load replaces the whole list.
    	handleResult(true,message);
    }
    
    @Override
	protected void showEmptyHint() {
    	super.showEmptyHint();
		emptyText.setText(getString(R.string.mydesk_no_work));
	}
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    
    @Override
	public void onClick(View v) {
		if(!busy){
			if (v == mTextViewTitle) {
				toggleSearch();
			} else if (v == searchButton) {
				// A search sends the trimmed query with empty category and sort ids from page 0;
				// an empty query only shows a toast.
				String query = searchEdit.getText().toString().trim();
				if (query == null || query.equals("")) {
					ToastUtils.showToast(R.string.please_input_search_content);
				} else {
					loadDataDelayed(query, "", "", 0, pageSize);
				}
			} else if (v == searchLayout) {
				toggleSearch();
			} else if (v == arrowImage) {
				arrowImage.setVisibility(View.GONE);
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ACTIVITY", this.getClass().getName());
        addTextButtonInTitleRight(R.string.question);
        initViews();

        // The runner for event 41 is set before its listener is registered; onResume registers
        // that listener again.
        mEventManager.setRunner(EventCodes.eventId41, new SeatworkRunner());
        addAndManageEventListener(EventCodes.eventId41);
        addAndManageEventListener(EventCodes.eventId96);
        addAndManageEventListener(EventCodes.eventId45);
        addAndManageEventListener(EventCodes.eventId48);
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One placeholder item gives the options menu content, so opening it reaches onMenuOpened,
        // which toggles the popup.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected RelativeLayout.LayoutParams onCreateTitleTextViewLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public void onDismiss() {
        // The arrow shown by showpopupwindow is hidden again when the popup closes.
        arrowImage.setVisibility(View.GONE);
    }

    @Override
    public void onEventRunEnd(EventMessage message) {
        super.onEventRunEnd(message);
        // busy is cleared for every finished event, whatever its code.
        busy = false;
        if(message.getCode() == EventCodes.eventId41){
            if(message.isSuccess()){
                // A successful load posts event 100 with "0"; a failed one only changes the empty
                // text.
                EventManager.getInstance().postEvent(EventCodes.eventId100, "0");
            }else{
                if(emptyText!=null){
        			emptyText.setText(getString(R.string.mydesk_no_work));
        		}
            }
        }else if(message.getCode() == EventCodes.eventId96){
            boolean refresh = (Boolean)message.getArg(0);
            // Arg 0 asks for a refresh and arg 1 is a subject id, "1" when missing. The reload
            // runs when that id matches the current category or the first entry is selected, and
            // not when selectedRight is 2 (sort id "1").
            String currentSubjectId = message.getArg(1)!=null?(String)message.getArg(1):"1";
            if(refresh && (currentSubjectId.equals(((LabelItem) listItems.get(selectedLeft)).getId())|| selectedLeft==0)){
                if(selectedRight!=2){
                    updateTitleText();
                }
            }
        }else if(message.getCode() == EventCodes.eventId45) {
            if(message.isSuccess()){
                int position = (Integer)message.getArg(1);
                // Arg 1 is a list position one greater than the adapter index: position 3 removes
                // adapter item 2.
                pulldownAdapter.getAllItems().remove(position-1);
                pulldownAdapter.notifyDataSetChanged();

            }
        }else if(message.getCode() == EventCodes.eventId48) {
            if(message.isSuccess()){

                int position = (Integer)message.getArg(1);
                String markType = (String) message.getArg(2);
                // The same offset applies here; the item's mark is set to arg 2 in place.
                HomeworkItem homeworkItem = (HomeworkItem) pulldownAdapter.getAllItems().get(position-1);
                homeworkItem.setIsKnow(markType);
                pulldownAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onInitAttribute(ActivityConfig config) {
        super.onInitAttribute(config);
        config.titleResId = R.layout.custom_title;
        config.fullScreen = true;
        config.leftButtonResId = R.string.back;
    }

    /**
     * 监听列表事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == leftList) {
            // Tapping the already selected category does nothing, while the sort list below
            // reloads even on the same entry.
            if (leftAdapter.selectedIndex != position) {
                leftAdapter.selectedIndex = position;
                rightAdapter.selectedIndex = 0;
                selectLeft(position);
                leftAdapter.notifyDataSetChanged();
            }
        } else if (parent == rightList) {
            rightAdapter.selectedIndex = position;
            selectRight(parent, position);
        }else if (parent == listView2) {
	    	HomeworkItem item = (HomeworkItem) parent.getItemAtPosition(position);
	    	if (item != null) {
				// The list position is passed on and later returns as arg 1 of events 45 and 48.
				WorkDetailActivity.start(this, item.getId(), position);
			}
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.show();
        }

        // Returns false once the popup has been toggled.
        return false;
    }

    @Override
    protected void onPictureChoosed(String path, String url) {
        super.onPictureChoosed(path, url);
        // Builds a timestamped .jpg path under the storage path's "choosepic" folder and passes it
        // with the chosen path to FileUtils.copyFile.
        File subPath = new File(DensityUtils.getStoragePath(CoreApplication.getInstance())
                + File.separator + "choosepic");
        File targetFile = new File(subPath.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg");
        FileUtils.copyFile(targetFile.getAbsolutePath(), path);
    }

    @Override
    protected void onResume() {
        super.onResume();
        addAndManageEventListener(EventCodes.eventId41);
    }

    @Override
    protected void onTitleRightButtonClicked(View v) {
        // Closes the search panel before the post screen opens for event 49.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            toggleSearch();
        }
        EditPostActivity1.start(this, R.string.say_question,
                EventCodes.eventId49);
        super.onTitleRightButtonClicked(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard(searchEdit);
        // Returns false so the list still gets the touch after the keyboard is hidden.
        return false;
    }

    public void showpopupwindow(View v) {
        // Shows the arrow only when the popup opens at the given anchor; onDismiss hides it again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setAnchorView(v);
            popupWindow.show();
            arrowImage.setVisibility(View.VISIBLE);
        }
    }
}
