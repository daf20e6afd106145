/*
 * Binds one Level to a row of the level list: picture, title, a score with a coloured tail, up to
 * three solid stars, a download state and a lock overlay. Every clickable view carries the level
 * as its tag. onClick reads the tag back to confirm a download or to open the rank, practise or
 * run screen for that level in the activity's course. Download progress comes from the level's
 * downing and persent fields, which LevelDownloadClickListener sets before refreshing the adapter.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.Level;

class LevelViewHolder extends BaseHolder implements View.OnClickListener{
    final LevelListActivity activity;
    
	private ImageView levelPic;
	private TextView title;
	private TextView score;
	private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private TextView downloadButton,runButton;
    private LinearLayout downloadedLayout;
    private TextView practiseButton;
    private FrameLayout lockLayout;
    private FrameLayout progressLayout;
    private ImageView progressBar;

    public LevelViewHolder(LevelListActivity activity,View view) {
        super(view);
        this.activity = activity;
        
        levelPic = (ImageView) view.findViewById(R.id.coverPic);
        title = (TextView) view.findViewById(R.id.title);
        score = (TextView) view.findViewById(R.id.score);
        star1 = (ImageView) view.findViewById(R.id.star1);
        star2 = (ImageView) view.findViewById(R.id.star2);
        star3 = (ImageView) view.findViewById(R.id.star3);
        downloadButton = (TextView) view.findViewById(R.id.downloadButton);
        // The field named downloadedLayout holds the view with id downloadingLayout; it is shown
        // once the level is downloaded.
        downloadedLayout = (LinearLayout) view.findViewById(R.id.downloadingLayout);
        runButton = (TextView) view.findViewById(R.id.runButton);
        practiseButton = (TextView) view.findViewById(R.id.practiseButton);
        progressLayout = (FrameLayout) view.findViewById(R.id.progressLayout);
        progressBar = (ImageView)view.findViewById(R.id.progress);
        lockLayout = (FrameLayout) view.findViewById(R.id.lockLayout);
        
        downloadButton.setOnClickListener(this);
        score.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        practiseButton.setOnClickListener(this);
        runButton.setOnClickListener(this);
    }
    
    @Override
	public void bind(Object obj) {
    	Level level = ((Level)obj);
    	if(level!=null){
    		// Tags are reset on every bind so a recycled row hands onClick the level of its
    		// current position.
    		downloadButton.setTag(level);
    		score.setTag(level);
    		star1.setTag(level);
    		star2.setTag(level);
    		star3.setTag(level);
    		practiseButton.setTag(level);
    		runButton.setTag(level);

    		CoreApplication.displayImage(levelPic,level.getPic(), R.drawable.skin_level_icon);
    		title.setText("lv"+level.getSort()+" "+level.getTitle());
    		
    		String scoreString = activity.getString(R.string.come_from_me_score,level.getScore());
    		SpannableString ss = new SpannableString(scoreString);
    		ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(252, 152, 41)); 
    		// Colours from the eighth character to the end. The formatted text needs at least
    		// seven characters, or setSpan throws.
    		ss.setSpan(span, 7, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
    		score.setText(ss);
    		
    		// All stars go back to outlines first, because a recycled row may still show solid
    		// stars.
    		star1.setImageResource(R.drawable.star_fram);
    		star2.setImageResource(R.drawable.star_fram);
    		star3.setImageResource(R.drawable.star_fram);
  			// Cases fall through: 3 fills star3, star2 and star1, 2 fills star2 and star1, and 1
  			// fills only star1. A value of 0 or any other number leaves all three outlined.
  			switch (level.getStar()) {
  			case 3:
  				star3.setImageResource(R.drawable.star_solid);
  			case 2:
  				star2.setImageResource(R.drawable.star_solid);
  			case 1:
  				star1.setImageResource(R.drawable.star_solid);
  				break;
  			default:
  				break;
  			}
  			
  			// There are three states. A downloaded level shows the downloaded layout, a
  			// downloading level shows the progress bar, and any other level shows the download
  			// button.
  			if(level.hasedowned){
  				downloadButton.setVisibility(View.GONE);
  				downloadedLayout.setVisibility(View.VISIBLE);
  				
  				progressLayout.setVisibility(View.GONE);
  			}else{
  				downloadedLayout.setVisibility(View.GONE);
  				if(level.downing){
  					downloadButton.setVisibility(View.GONE);
  	  				
	  				progressLayout.setVisibility(View.VISIBLE);
	  				ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
	  				// Width is the screen width less the activity's pixelOffset, scaled by
	  				// persent. Example: (1080 - 80) * 45 / 100 = 450px. Multiplying before
	  				// dividing keeps integer precision.
	  				lp.width = (CoreApplication.getScreenWidth() - activity.pixelOffset)*level.persent/100;
	  				
	  				progressBar.setLayoutParams(lp);
	  				progressBar.invalidate();
  				}else{
  					downloadButton.setVisibility(View.VISIBLE);
  					
  					progressLayout.setVisibility(View.GONE);
  				}
  			}
  			
  			// Levels with a sort number up to nextSort are playable; higher ones get the lock
  			// overlay.
  			if(activity.nextSort>=level.getSort()){
  			    lockLayout.setVisibility(View.GONE);
  			}else{
  			    lockLayout.setVisibility(View.VISIBLE);
  			}
    	}
	}
    
    @Override
    public void onClick(View v) {
        Level level = (Level) v.getTag();
        // A download first asks through a yes/no dialog; the listener starts it only on the
        // positive button.
        if (v == downloadButton && level != null) {
            activity.showYesNoDialog(R.string.tips_downloadShort, R.string.download,
                    R.string.cancel, new LevelDownloadClickListener(this,level));
        }else if((v == score || v == star1 || v ==star2 || v == star3) && level !=null){
            RankListActivity.start(activity,activity.courseId, level.getLevel_id());
        }else if(v == practiseButton){
        	PractiseActivity.start(activity,activity.courseId, level.getLevel_id());
        }else if(v==runButton){
        	RunActivity.start(activity,activity.courseId, level.getLevel_id());
        }
    }
}
