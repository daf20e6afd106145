/*
 * Shows the user's collected items in one of two modes: a paged list in the inherited list view,
 * or a grid of collected pictures inside a scroll view, switched by an icon added to the title
 * bar. List requests use type "0" and go through pushRunningEvent or requestPage; their replies
 * arrive in onEventsFinished (first page) or handlePageEvent (later pages). Picture requests use
 * type "2" and are handled in onEventRunEnd, which keeps requesting pages until the pager reports
 * no more and only then builds the grid adapter. mIsFromList decides which handler consumes a
 * collections reply. Deletes, from a long-press dialog on a row or from the grid's context menu,
 * reload whichever mode is active.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.chat.AppContext;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLFilePaths;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.adapter.CollectionGridViewAdapter;
import com.garbenor.fangli.adapter.ViewHolder;
import com.garbenor.fangli.modle.CollectBaseAdaperInterface;
import com.garbenor.fangli.modle.CollectionItem;
import com.garbenor.fangli.modle.HttpPageParam;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.view.CircleImageView;
import com.garbenor.fangli.view.ColVoiceView;
import com.zalsaro.view.NoScrollGridView;
import com.garbenor.util.DensityUtils;
import com.zalsaro.view.ToastUtils;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and long-click listener for the row views, and the view factory
 * for its list adapter through CollectBaseAdaperInterface.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyCollectionActivity extends PagedListActivity implements OnClickListener, OnLongClickListener, CollectBaseAdaperInterface{
	
	/**
	 * initView registers this activity as the adapter's callback, which the adapter needs before
	 * it can create any row.
	 */
	private CollectBaseAdapter mCollectBaseAdapter = new CollectBaseAdapter();
	/**
	 * Holds only the most recent page from the server in either mode; the adapter and the picture
	 * lists keep the accumulated data.
	 */
	private List<CollectionItem> mListCollectionItems = new ArrayList<CollectionItem>();
	/**
	 * Page size for list requests.
	 */
	private int mSize = 10;
	
	/**
	 * True while list mode is shown; list replies are only applied when it is true, and picture
	 * pages only when it is false.
	 */
	private boolean mIsFromList = true;
	private EditText mEditSearchInput;
	
	private ImageView modeToggle;
	/**
	 * True while the picture grid is shown; the toggle reads it to decide which way to switch.
	 */
	private boolean mSearchPics;
	private ImageView mImageSearchPics;
	private ScrollView mPicsScroll;
	/**
	 * Thumbnail URLs given to the grid adapter, in grid order.
	 */
	private List<String> mPicThumbs = new ArrayList<String>();
	/**
	 * One map per grid picture with the keys "index", "id", "urlx" (full picture) and "url"
	 * (thumbnail).
	 */
	private List<HashMap<String,String>> mPicItems = new ArrayList<HashMap<String,String>>();
	/**
	 * Page size for picture requests.
	 */
	private int mSizePic = 30;
	private NoScrollGridView mGridImages;
	private TextView mTextNoMore;
	/**
	 * Offset of the next picture page, taken from the previous reply's pager.getLast().
	 */
	private int mOffsetPic;
	/**
	 * False for the first picture page of a load and true for every page after it.
	 */
	private boolean mIsFromMore;
	/**
	 * Position in mPicThumbs where the next new picture is inserted.
	 */
	private int mIndex;
	/**
	 * Counts follow-up picture pages in the current load; it is reset to 0 whenever a new picture
	 * load starts.
	 */
	private int mCount;
	/**
	 * Offset of the next list page, taken from the previous reply's pager.getLast().
	 */
	private int mOffset;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		// Runs after super.onCreate because initView looks views up with findViewById, which needs
		// the content view already set.
		initView();
	}
	@Override
	protected void onInitAttribute(ActivityConfig ba) {
		super.onInitAttribute(ba);
		ba.titleTextId = R.string.my_collection_title;
		ba.showBackButton = true;
	}
	
	private void initView() {
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.viewTitle);
		// The toggle is built in code and added to the title bar, aligned right; the ellipse icon
		// is the one shown while in list mode.
		modeToggle = new ImageView(this);
		modeToggle.setRight(7);
		modeToggle.setImageResource(R.drawable.search_btn_ellipse);
		LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rl.topMargin=DensityUtils.dipToPixel(this, 2);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleBar.addView(modeToggle,rl);
		modeToggle.setOnClickListener(this);
		
		mEditSearchInput = (EditText) findViewById(R.id.collection_search_input);
		
		mImageSearchPics = (ImageView) findViewById(R.id.search_pics);
		mImageSearchPics.setOnClickListener(this);
		
		// Pressing Enter in the search field runs a keyword search in list mode.
		mEditSearchInput.setOnKeyListener(onKeyListener);
		
		mCollectBaseAdapter.setOnBaseAdaperInterface(this);
		listView2.setAdapter(mCollectBaseAdapter);
		
		mPicsScroll = (ScrollView) findViewById(R.id.sc);
		mGridImages = (NoScrollGridView) findViewById(R.id.grid_images);
		mTextNoMore = (TextView) findViewById(R.id.no_more_text);
		
		// Only the picture grid gets a context menu; list rows use the dialog in onLongClick
		// instead.
		registerForContextMenu(mGridImages);
	}
	
	/**
	 * The transition is set on act's parent activity, so act must be hosted in a parent or
	 * getParent() returns null.
	 */
	public static void launch(Activity act){
		Intent it = new Intent(act, MyCollectionActivity.class);
		act.startActivity(it);
		act.getParent().overridePendingTransition(R.anim.right_to_left_in,
				R.anim.right_to_left_out);
	}
	
	/**
	 * Set at construction, so a toggle tap within 450 ms of the activity being created is ignored.
	 */
	private long mLastClickTime = System.currentTimeMillis();
	/**
	 * Counts accepted toggle taps in both directions, so it is 1 only on the first tap after a
	 * reset; taps 1, 2 and 3 go to pictures, list, pictures, and only tap 1 loads.
	 */
	private int mToggleCount;
	
	@Override
	public void onClick(View v) {
		if(v == modeToggle){
			// ignore rapid repeated taps on the list/picture toggle
			if(System.currentTimeMillis() - mLastClickTime > 450){
				mToggleCount++;
				// Switching back to list mode always reloads the list from offset 0.
				if(mSearchPics){
					mOffset = 0;
					// Arguments are the search keyword (null for all), the item type "0", the
					// offset and the page size, matching the search in onKeyListener.
					pushRunningEvent(EventCodes.HTTP_GetCollections, null, "0", mOffset, mSize);
					modeToggle.setImageResource(R.drawable.search_btn_ellipse);
					mSearchPics = false;
					mPicsScroll.setVisibility(View.GONE);
					mTextNoMore.setVisibility(View.GONE);
					listView2.setVisibility(View.VISIBLE);
					mIsFromList = true;
					mLastClickTime = System.currentTimeMillis();
				}else{
					// The first switch to picture mode loads all pictures from offset 0. Later
					// switches reuse the grid already built, unless a delete in list mode has
					// reset mToggleCount to 0.
					if(mToggleCount == 1){
						mOffsetPic = 0;
						mIndex = 0;
						mCount = 0;
						mPicThumbs.clear();
						mPicItems.clear();
						mIsFromMore = false;
						// The picture load goes through pushEvent; its replies are handled in
						// onEventRunEnd, not in the list handlers.
						pushEvent(EventCodes.HTTP_GetCollections, null, "2", mOffsetPic, mSizePic);
					}
					modeToggle.setImageResource(R.drawable.search_btn_list);
					mSearchPics = true;
					listView2.setVisibility(View.GONE);
					mPicsScroll.setVisibility(View.VISIBLE);
					mTextNoMore.setVisibility(View.VISIBLE);
					mIsFromList = false;
					mLastClickTime = System.currentTimeMillis();
				}
			}
		}else if(v.getId() == R.id.location){
			CollectionItem ci = (CollectionItem) v.getTag();
			JSONObject jo;
			try {
				jo = new JSONObject(ci.getData());
				// The user's own items are labelled with the "me" string instead of the sender's
				// name.
				if(ci.getUser_id().equals(AppContext.getLocalUser())){
					AmapActivity.launch(this, jo.getDouble("la"), jo.getDouble("lo"), getString(R.string.me),jo.getString("data"));
				}else{
					AmapActivity.launch(this, jo.getDouble("la"), jo.getDouble("lo"), ci.getName(),jo.getString("data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(v.getId() == R.id.headpic){
			CollectionItem ci = (CollectionItem) v.getTag();
			if(ci.getUser_id().equals(AppContext.getLocalUser())){
				UserInfoActivity.start(this,false);
			}else{
				UserDetailinfoActivity.startLookAndVerify(this, ci.getUser_id());
			}
		}else if(v.getId() == R.id.image){
			CollectionItem ci = (CollectionItem) v.getTag();
			LookPhotoActivity.startWithUrl(this,ci.getData());
		}else if(v.getId() == R.id.video){
			CollectionItem ci = (CollectionItem) v.getTag();
			// The extra holds the local video path that updateView stored from opVideo.
			if(ci.getExtra() != null)
				VideoPlayActivity.launch(this,ci.getExtra());
		}else if(v.getId() == R.id.text){
			CollectionItem ci = (CollectionItem) v.getTag();
			// Only text items linked to a notice open a detail page; onClick ignores any other
			// text item.
			if(ci.getNotice_id() != null){
				NotifyDetailActivity.start(this, ci.getNotice_id(), false);
			}
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onLongClick(View v) {
		// Every content view of a row carries its CollectionItem as its tag, so one handler serves
		// them all; true is returned for any view, consuming the long click.
		if(v.getId() == R.id.ll || v.getId() == R.id.audio || v.getId() == R.id.video || 
				v.getId() == R.id.image || v.getId() == R.id.location || v.getId() == R.id.text){
			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(50);
			final CollectionItem ci = (CollectionItem) v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);  
			// The dialog is created before its view is built so the confirm handler can dismiss
			// it.
			final AlertDialog dialog = builder.create();
			// Only the collect_delete child is given to the dialog, and the collect_text view
			// inside it confirms the delete.
			View view = LayoutInflater.from(this).inflate(R.layout.view_collectdeletedialog, null);
			View layout = view.findViewById(R.id.collect_delete);			
			View text = view.findViewById(R.id.collect_text);
			text.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The result is handled in onEventRunEnd, which reloads the mode that is
					// showing.
					pushEvent(EventCodes.HTTP_DeleteCollect, ci.getCollect_id());
					dialog.dismiss();
				}
			});
			dialog.setView(layout,0,0,0,0);
			dialog.show();
			// Applied after show so the dialog window spans the full screen width.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		return true;
	}

	@Override
	public void onPulldown(PulldownableListView view) {
		if(mIsFromList){
			mOffset = 0;
			pushRunningEvent(EventCodes.HTTP_GetCollections, null, "0" ,mOffset, mSize);
		}
	}
	
	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		if(mIsFromList){
			requestPage(EventCodes.HTTP_GetCollections, null, "0" , mOffset, mSize);
		}
	}
	@Override
	public View createItemView() {
		// Called by the adapter only when there is no recycled row to reuse.
		return View.inflate(this, R.layout.adapter_collectionitem, null);
	}
	
	@Override
	public ViewHolder createItemHolder(View view) {
		return new MyViewHolder(view);
	}
	
	/**
	 * Renders rows from SetBaseAdapter's mListObject and asks the registered callback for new row
	 * views and holders; a recycled row reuses the holder stored in its tag.
	 */
	public class CollectBaseAdapter<E> extends SetBaseAdapter<Object>{
		private CollectBaseAdaperInterface mCollectBaseAdaperInterface;
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
	        // The callback returns true for a null convertView, so only a real recycled view takes
	        // the reuse path.
	        if (mCollectBaseAdaperInterface != null && !mCollectBaseAdaperInterface.checkeCreateNewView(convertView)) {
	        	viewHolder = (ViewHolder) convertView.getTag();
	        	resetViewHolder(viewHolder);
	        }
	        else{
	        	// Without a callback nothing is created or bound, and the given convertView,
	        	// possibly null, is returned.
	        	if(mCollectBaseAdaperInterface != null){
	        		convertView = mCollectBaseAdaperInterface.createItemView();
		            viewHolder = mCollectBaseAdaperInterface.createItemHolder(convertView);
		            convertView.setTag(viewHolder);
	        	}
	        }
	        if(viewHolder != null){
	        	// Binding runs for new and recycled rows alike, so each row always shows the item
	        	// at its position.
	        	viewHolder.updateView(mListObject.get(position));
	        }
	        
	       return convertView;
		}
		
		public void setOnBaseAdaperInterface(CollectBaseAdaperInterface m){
			mCollectBaseAdaperInterface = m;
		}
		

		// reset the voice icon of a recycled row
		protected void resetViewHolder(ViewHolder pViewHolder) {
			// The cast holds because createItemHolder only ever makes MyViewHolder instances.
			MyViewHolder nHolder = (MyViewHolder) pViewHolder;
			nHolder.audio.icon.setImageResource(R.drawable.voice_played);
		}
	}
	
	@Override
	public boolean checkeCreateNewView(View convertView) {
		// A null convertView means there is no recycled row, so a new one must be built.
		return convertView == null;
	}
	
	/**
	 * Finds a row's views and attaches the shared listeners once, when the row view is created;
	 * updateView then only changes tags and content, so the listeners find the current item
	 * through the tags.
	 */
	public class MyViewHolder extends ViewHolder{
		
		private LinearLayout ll;
		private CircleImageView headPic;
		private ImageView role;
		private TextView name;
		private TextView time;
		
		private TextView text;
		private ImageView image;
		private ColVoiceView audio;
		private FrameLayout video;
		private ImageView videoImage;
		
		public MyViewHolder(View view) {
			super(view);
			ll = (LinearLayout) view.findViewById(R.id.ll);
			headPic = (CircleImageView) view.findViewById(R.id.headpic);
			role = (ImageView) view.findViewById(R.id.role);
			name = (TextView) view.findViewById(R.id.name);
			time = (TextView) view.findViewById(R.id.time);
			
			text = (TextView) view.findViewById(R.id.text);
			image = (ImageView) view.findViewById(R.id.image);
			audio = (ColVoiceView) view.findViewById(R.id.audio);
			video = (FrameLayout) view.findViewById(R.id.video);
			videoImage = (ImageView) view.findViewById(R.id.video_image);
			
			// Image and video taps go to onClick; the text view gets its click listener only for
			// type "5" items in updateView.
			image.setOnClickListener(MyCollectionActivity.this);
			video.setOnClickListener(MyCollectionActivity.this);
			
			ll.setOnLongClickListener(MyCollectionActivity.this);
			image.setOnLongClickListener(MyCollectionActivity.this);
			video.setOnLongClickListener(MyCollectionActivity.this);
			audio.setOnLongClickListener(MyCollectionActivity.this);
			text.setOnLongClickListener(MyCollectionActivity.this);
		}
		
		@SuppressLint("HandlerLeak")
		@Override
		public void updateView(Object data) {
			// Data that is not a CollectionItem leaves the row as it was.
			if(data instanceof CollectionItem){
				CollectionItem ci = (CollectionItem) data;
				ci.setHolder(this);
				// The tags let the activity's shared listeners recover the item a view shows.
				ll.setTag(ci);
				text.setTag(ci);
				video.setTag(ci);
				audio.setTag(ci);
				image.setTag(ci);
				
				String type = ci.getType();
				// The time string is parsed as a long, so a non-numeric time throws
				// NumberFormatException.
				time.setText(AppUtils.formatRelativeTime(Long.valueOf(ci.getTime()), false));
				name.setText(ci.getNickname());
				// Types "1" to "4" load the avatar by user id and make it open the profile through
				// its tag; type "5" shows the avatar thumbnail URL, is not clickable, and hides
				// the role icon while keeping its space.
				if("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type)){
					UserCacheManager.getInstance2().loadPicture(headPic, ci.getUser_id(), false);
					headPic.setTag(ci);
					role.setVisibility(View.VISIBLE);
				}else if("5".equals(type)){
					CoreApplication.displayImage(headPic, ci.getAvatar_thumb(), R.drawable.avatar_uaser_info);
					headPic.setClickable(false);
					role.setVisibility(View.INVISIBLE);
				}
				
				// Exactly one content view is made visible by type: "1" and "5" text, "2" image,
				// "3" audio, "4" video; any other type keeps whatever visibility the recycled row
				// last had.
				if("1".equals(type)){
   					text.setText(ci.getData());
   					setVisibility(text,image,audio,video);
   				}else if("2".equals(type)){
   					CoreApplication.displayImage(image, ci.getThumb_pic(), R.drawable.default_pic_126);
   					setVisibility(image,text,audio,video);
   				}else if("3".equals(type)){
   					audio.initData(ci.getData(),ci.getRadiotime(),true,audio);
   					setVisibility(audio,text,image,video);
   				}else if("4".equals(type)){					
   					CoreApplication.displayImage(videoImage, ci.getVideopic(), R.drawable.default_pic_126);
   					setVisibility(video,text,image,audio);
   					// opVideo shows a local thumbnail or starts a download, and returns the local
   					// path either way; it is kept as the item's extra for playback.
   					String path = opVideo(ci, videoImage);
   					ci.setExtra(path);
   				}else if("5".equals(type)){
   					text.setOnClickListener(MyCollectionActivity.this);
   					text.setText(ci.getData());
   					setVisibility(text,image,audio,video);
   				}
			}
		}
		
	}

	/**
	 * The menu has one item, id 1, for deleting a grid picture.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0,1,0,R.string.delete_collection);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Id 1 is the delete item added in onCreateContextMenu.
		if(item.getItemId() == 1){
			int position = ((AdapterContextMenuInfo)item.getMenuInfo()).position;
			if(!mIsFromList && mPicItems != null){
				// The context menu is registered only on the picture grid, so the position indexes
				// mPicItems. This relies on mPicItems being in the same order as the grid's mPicThumbs.
				pushEvent(EventCodes.HTTP_DeleteCollect, mPicItems.get(position).get("id"));
			}
			
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		if(event.getCode() == EventCodes.HTTP_GetCollections && event.isSuccess()){
			if(mIsFromList){
				mListCollectionItems = (List<CollectionItem>) event.getValueAt(1);
				mCollectBaseAdapter.replaceAll(mListCollectionItems);
				HttpPageParam pager =  (HttpPageParam) event.getValueAt(0);
				// parseInt throws if getLast() is not a number.
				mOffset = Integer.parseInt(pager.getLast());
				listView2.hasMoreLoad(pager.hasMore());
				listView2.endRun();
			}
		}
	}
	
	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		if(event.getCode() == EventCodes.HTTP_GetCollections && event.isSuccess()){
			if(mIsFromList){
				mListCollectionItems = (List<CollectionItem>) event.getValueAt(1);
				mCollectBaseAdapter.addAll(mListCollectionItems);
				HttpPageParam pager =  (HttpPageParam) event.getValueAt(0);
				mOffset = Integer.parseInt(pager.getLast());
				listView2.hasMoreLoad(pager.hasMore());
				listView2.endRun();
			}
		}
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if(event.getCode() == EventCodes.HTTP_DownAudio && event.getArg(5) instanceof CollectionItem){
			if(!event.isSuccess()){
				ToastUtils.showToast(R.string.file_read_fail);
			}
		}else if(event.getCode() == EventCodes.HTTP_DeleteCollect){
			if(event.isSuccess()){
				if(mIsFromList){
					mOffset = 0;
					// After a delete in list mode, mToggleCount is reset so the next switch to picture
					// mode reloads the grid, which may still show the deleted picture.
					mToggleCount = 0;
					pushRunningEvent(EventCodes.HTTP_GetCollections, null, "0" , mOffset, mSize);
				}else{
					// In picture mode a delete rebuilds the whole grid from offset 0, so grid
					// positions and mPicItems stay aligned.
					mPicThumbs.clear();
					mPicItems.clear();
					mIsFromMore = false;
					mOffsetPic = 0;
					mIndex = 0;
					mCount = 0;
					pushEvent(EventCodes.HTTP_GetCollections, null, "2", mOffsetPic, mSizePic);
				}
				
			}
		}else if(event.getCode() == EventCodes.HTTP_GetCollections && event.isSuccess()){
			if(!mIsFromList){
				boolean has = false;
				HttpPageParam pager =  (HttpPageParam) event.getValueAt(0);
				// Next picture page offset.
				mOffsetPic = Integer.parseInt(pager.getLast());
				mListCollectionItems = (List<CollectionItem>) event.getValueAt(1);
				
				// On follow-up pages the insert position continues at the end of mPicThumbs, so pages
				// that added fewer than 30 pictures leave no gap.
				if(mIsFromMore){
					mCount++;
					mIndex = mPicThumbs.size();
				}
				// Only type "2" items become grid pictures; every other type in the page is
				// skipped.
				for(int i=0; i < mListCollectionItems.size();i++){
					if(mListCollectionItems.get(i).getType().equals("2")){
						String url = mListCollectionItems.get(i).getThumb_pic();
						String urlX = mListCollectionItems.get(i).getData();
						String colId = mListCollectionItems.get(i).getCollect_id();
						has = false;
						// skip pictures that are already in the grid
						for(int j=0;j < mPicItems.size();j++){
							// Duplicates are matched by collect id, which is the same id a grid
							// delete sends to the server.
							if(mPicItems.get(j).get("id").equals(colId)){
								has = true;
							}
						}
						if(!has){
							// mPicThumbs feeds the grid adapter and mPicItems feeds the photo viewer and
							// deletion. Both must grow together so a grid position maps to the
							// same entry in mPicItems.
							mPicThumbs.add(mIndex, url);
							HashMap<String,String> map = new HashMap<>();
							// Records the insert position; a first page with 12 pictures takes
							// positions 0 to 11, and the next page starts at 12.
							map.put("index", String.valueOf(mIndex));
							map.put("id", colId);
							map.put("urlx",urlX);
							map.put("url",url);
							mPicItems.add(map);
							mIndex++;
						}
					}
				}
				// keep loading pages until all pictures are fetched, then show the grid
				if(pager.hasMore()){
					// Each reply requests the next page, so the whole collection is fetched before
					// the grid appears.
					pushEvent(EventCodes.HTTP_GetCollections, null, "2" , mOffsetPic, mSizePic);
					mIsFromMore = true;
				}else{
					// A new adapter is built only after the last page, so the grid shows nothing
					// new while pages are still loading.
					CollectionGridViewAdapter adapter = new CollectionGridViewAdapter(this,mPicThumbs);
					mGridImages.setAdapter(adapter);
					mGridImages.setOnItemClickListener(itemClickListener);
					mTextNoMore.setVisibility(View.VISIBLE);
				}
				
			}
		}
		
	}

	/**
	 * Opens the photo viewer at the tapped position with every grid picture, using mPicItems in
	 * grid order for the full and thumbnail URLs.
	 */
	public OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(mPicItems != null){
				ArrayList<PicUrl> pics = new ArrayList<>();
				ArrayList<String> nPics = new ArrayList<>();
				for(HashMap<String,String> map : mPicItems){
					PicUrl pu = new PicUrl();
					pu.setPicUrl(map.get("urlx"));
					pu.setThumbUrl(map.get("url"));
					pics.add(pu);
					nPics.add(map.get("urlx"));
				}
				LookPhotoActivity.startWithUrls(MyCollectionActivity.this,pics,position);
			}
		}
	};
	
	/**
	 * Shows v1 and removes the other three from the layout.
	 */
	private void setVisibility(View v1,View v2,View v3,View v4){
		v1.setVisibility(View.VISIBLE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.GONE);
		v4.setVisibility(View.GONE);
	}
	
	/**
	 * The local path is derived from the item's data; if that data is non-empty and the file
	 * exists, a thumbnail made from it replaces the network preview, otherwise a download to that
	 * path is started.
	 */
	private String opVideo(CollectionItem ci,View view){
		String path = FLFilePaths.getCollectionVideoFolderPath(ci.getData());
		if(!TextUtils.isEmpty(ci.getData()) && new File(path).exists()){
			((ImageView)view).setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
		}else{
			pushEvent(EventCodes.HTTP_DownAudio, ci.getData(), path,null,null,null);
		}
		return path;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_to_right_in,
				R.anim.left_to_right_out);
	}
	
	/**
	 * On Enter, hides the keyboard and runs a list search from offset 0; blank text sends a null
	 * keyword, so the full list comes back.
	 */
	public OnKeyListener onKeyListener = new OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_ENTER){
				InputMethodManager imm = (InputMethodManager) getSystemService(MyCollectionActivity.this.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(MyCollectionActivity.this.getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				String searchText = mEditSearchInput.getText().toString().trim();
				mOffset = 0;
			 	// The search switches to list mode without resetting mToggleCount.
			 	pushRunningEvent(EventCodes.HTTP_GetCollections, searchText.length() > 0 ? searchText : null, "0" , mOffset, mSize);
			 	modeToggle.setImageResource(R.drawable.search_btn_ellipse);
				mSearchPics = false;
				mPicsScroll.setVisibility(View.GONE);
				mTextNoMore.setVisibility(View.GONE);
				listView2.setVisibility(View.VISIBLE);
				mIsFromList = true;
			}
			// Returning false lets the EditText still handle the key.
			return false;
		}
	};
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
              hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
	
	// true when an EditText has focus and the touch lies outside of it
	private boolean isShouldHideInput(View v, MotionEvent event) {
        // The comparisons are strict, so a touch exactly on an edge counts as outside and hides
        // the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
              return false;
            } else {
              return true;
            }
        }
        return false;
    }

	
	private void hideSoftInput(IBinder token) {
        // A null token means there is no window to hide the keyboard from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
