/*
 * Builds the single header row of a mood details list and wires its views to the details activity.
 * The constructor inflates the header once and keeps it hidden. bindMood fills it from a
 * CircleMood: author, text with smileys, relative time, praise and comment counts, photo grid and
 * a short list of praiser names. Taps and long presses are either sent to the activity directly or
 * handled here and forwarded through activity.choiceState, showActionDialog, showDeleteDialog and
 * pushEvent. The share view gets its own listener, which calls back into showShareDialog.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.CirclePhotoAdapter;
import com.garbenor.fangli.modle.ChoiceState;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleMood.Photo;
import com.garbenor.fangli.modle.CircleMood.Praise;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.SmileyManager;

import java.util.List;

/**
 * Works as a one-row adapter whose only row is rootView, so the header scrolls together with the
 * list it belongs to.
 */
public class CircleMoodHeaderAdapter extends BaseListAdapter
		implements OnClickListener,OnLongClickListener,OnItemLongClickListener{
	protected ImageView avatarImage;
	protected TextView nameText;
	protected TextView locationText;
	protected TextView timeText;
	protected TextView contentText;
	
	protected TextView ownerActionText;
	protected TextView praiseText;
	protected TextView commentText;

	protected GridView photoGrid;
	
	protected View rootView;
	protected LinearLayout praiseLayout;
	protected TextView praiserNamesText;
	protected TextView praiseCountText;
	/**
	 * Recomputed on every bindMood call; it is true only when the local user's praise was found in
	 * the mood's praise list.
	 */
	protected boolean selfPraised = false;
	
	protected ImageView headerImage;
	
	protected TextView shareText;
    
	final CircleMoodDetailsActivity activity;
	
	/**
	 * The layout is inflated with no parent and kept for the adapter's whole life, so getView can
	 * hand out the same view every time.
	 */
	public CircleMoodHeaderAdapter(CircleMoodDetailsActivity activity){
		this.activity = activity;
		rootView = LayoutInflater.from(activity).inflate(R.layout.activity_mood_details_head, null);
		avatarImage = (ImageView)rootView.findViewById(R.id.ivAvatar);
		headerImage = (ImageView)rootView.findViewById(R.id.imageHeader);
		nameText = (TextView)rootView.findViewById(R.id.tvName);
		locationText = (TextView)rootView.findViewById(R.id.tvAddress);
		contentText = (TextView)rootView.findViewById(R.id.tvContent);
		photoGrid = (GridView)rootView.findViewById(R.id.photoGridView);
		timeText = (TextView)rootView.findViewById(R.id.tvTime);
		ownerActionText = (TextView)rootView.findViewById(R.id.tvOwnerAction);
		praiseText = (TextView)rootView.findViewById(R.id.tvPraise);
		commentText = (TextView)rootView.findViewById(R.id.tvComment);
		
		praiseLayout = (LinearLayout) rootView.findViewById(R.id.praiseLayout);
		praiserNamesText = (TextView) rootView.findViewById(R.id.praiserNamesText);
		praiseCountText = (TextView) rootView.findViewById(R.id.praiseCountText);
		shareText = (TextView)rootView.findViewById(R.id.tvShare);
		
		photoGrid.setOnItemClickListener(activity);
		ownerActionText.setOnClickListener(this);
		praiseText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		contentText.setOnLongClickListener(this);
		photoGrid.setOnItemLongClickListener(this);
		commentText.setOnClickListener(activity);
		// Stays hidden until bindMood first runs, so an empty header never shows while the mood is
		// loading.
		rootView.setVisibility(View.GONE);
		shareText.setOnClickListener(new CircleMoodShareListener(this,activity));
	}

	/**
	 * Initialises ShareSDK on every call and then opens the one-key share panel with the given
	 * text and image URL.
	 */
	final void showShareDialog(String text,String imageUrl){
		ShareSDK.initSDK(activity);
		OnekeyShare share = new OnekeyShare();
		
        //关闭sso授权
        share.disableSSOWhenAuthorize(); 
        // WeChat and QQ are left out of the platforms the panel offers.
        share.addHiddenPlatform(Wechat.NAME);
        share.addHiddenPlatform(QQ.NAME);
        share.setText(text);
        share.setImageUrl(imageUrl);
        share.show(activity);
	}
	
	/**
	 * Can be called again for a new mood; every view is set again, apart from the location text
	 * described below.
	 */
	public void bindMood(CircleMood mood){
		rootView.setVisibility(View.VISIBLE);
		CoreApplication.displayImage(avatarImage, mood.getUpic(), R.drawable.default_useravatar);
		avatarImage.setTag(mood);
		praiseText.setTag(mood);
		commentText.setTag(mood);
		
		nameText.setText(mood.getUnickname());
		// The location is written only when both the province and the grade are present; otherwise
		// the text left from an earlier bind stays.
		if(mood.getProvince_abbr() != null && mood.getSchool_grade()!=null){
			locationText.setText(mood.getProvince_abbr()+" "+mood.getSchool_grade());
		}
		// The 0.6f scale and the 0 are passed unchanged to SmileyManager.buildSpannable when it
		// turns smiley codes in the content into spans.
		contentText.setText(SmileyManager.buildSpannable(activity, mood.getContent(), 0.6f, 0));
		contentText.setTag(mood);
		
		timeText.setText(AppUtils.formatRelativeTime(mood.getTime(),false));
		
		// The delete action is shown only on the local user's own moods.
		if(AppContext.isLocalUser(mood.getUser_id())){
			ownerActionText.setVisibility(View.VISIBLE);
			
		}else{
			ownerActionText.setVisibility(View.GONE);
		}

		praiseText.setText(String.valueOf(mood.getPraise_num()));
		
		if(mood.isIspraise()){
			praiseText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.zb_sd_08), null, null, null);
		}else{
			praiseText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.zb_d_21), null, null, null);
		}
		praiseText.invalidate();
		
		commentText.setText(String.valueOf(mood.getComm_num()));

		// A new CirclePhotoAdapter is made on each bind. The grid's tag carries the mood, which
		// onItemLongClick reads back to find the photo's owner.
		if(mood.getPhotos().size()>0){
			photoGrid.setTag(mood);
			photoGrid.setVisibility(View.VISIBLE);
			CirclePhotoAdapter adapter = new CirclePhotoAdapter(activity);
			photoGrid.setAdapter(adapter);
			photoGrid.setTag(mood);
			adapter.replaceAll(mood.getPhotos());
		}else{
			photoGrid.setVisibility(View.GONE);
		}
		
		List<Praise> praises = mood.getPraises();
		// Reset before scanning, so a value left from an earlier mood cannot carry over.
		selfPraised = false;
		if (praises.size()>0) {
			praiseLayout.setVisibility(View.VISIBLE);
			
			// Removes the local user's entry from the mood's own praise list, so the object passed
			// in is changed. The loop breaks straight after remove so the iterator is not advanced
			// over a changed list, and only the first match is removed.
			for(Praise p:praises){
				if(AppContext.isLocalUser(p.getId())){
					praises.remove(p);
					selfPraised = true;
					break;
				}
			}
			
			// at most three names are shown, the current user counting as one of them
			StringBuilder sb = new StringBuilder();
			// Up to three other names are shown, or two if the user praised it too. Example: four
			// praises including the user's leave three others, so size starts at 3 and is cut to
			// 2, giving 我、A、B.
			int size = praises.size()>2?3:praises.size();
			if(selfPraised){
				sb.append("我、");
				if(size>2){
					size = 2;
				}
			}
			for (int i=0;i<size;i++) {
				sb.append(praises.get(i).getNickName());
				sb.append("、");
			}
			String s = sb.toString();
			// Drops the trailing separator. The text is never empty here: it holds at least 我、 or
			// one name. For example, if only the user praised, the result is 我.
			s = s.substring(0,s.length()-1);
			praiserNamesText.setText(s);
			// The total count string is shown only above three praises; otherwise the fixed string
			// without a count is used.
			if(mood.getPraise_num() > 3){
				praiseCountText.setText(activity.getString(R.string.info_praise_count,mood.getPraise_num()));
			}else{
				praiseCountText.setText(R.string.info_praise_count_none);
			}
			
		} else {
			praiseLayout.setVisibility(View.GONE);
		}


	}
	
	@Override
	public int getCount() {
		// The header is always exactly one row.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Ignores convertView and position and always returns the one inflated header.
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if(v==ownerActionText){
			activity.showDeleteDialog();
		}else if(v==praiseText){
			// The praise tap sends event 58 with the activity's current momentId, not with the tag
			// set on praiseText.
			activity.pushEvent(EventCodes.eventId58, activity.momentId);
		}else if(v==avatarImage){
			// The avatar tap does nothing until the activity has loaded its mood.
			if(activity.mood!=null){
				CircleHomePageActivity.start(activity, activity.mood.getUser_id());
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Type 1 choice state stores the shown content text and the author's id before opening the
		// action dialog. Returning false leaves the long click marked as not consumed.
		if(v==contentText){
			CircleMood mood = (CircleMood)v.getTag();
			activity.choiceState = new ChoiceState(1);
			activity.choiceState.setPair(contentText.getText().toString(),mood.getUser_id());
			activity.showActionDialog();
		}
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = null;
		// Only Photo items react. The mood comes from the grid tag set in bindMood, and the type 2
		// state stores the full and thumbnail URLs along with the owner's id. Returning true
		// consumes the long press.
		if((obj = parent.getItemAtPosition(position))!=null){
			if(obj instanceof Photo){
				Photo p = (Photo)obj;
				CircleMood mood = (CircleMood)parent.getTag();
				activity.choiceState = new ChoiceState(2);
				activity.choiceState.setTriple(p.getPicUrl(),p.getThumb_pic(),mood.getUser_id());
				activity.showActionDialog();
				return true;
			}
		}
		return false;
	}
	
}
