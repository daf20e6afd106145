/*
 * Binds one Course to a list row: cover image, title, a progress bar whose width follows the share
 * of completed levels, a done icon, a percent text and star counts. The course is stored as the
 * menu button's tag. Tapping the button opens a four-row dialog whose choice
 * CourseMenuClickListener handles, reaching the activity back through this holder.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.Course;
import com.garbenor.util.DensityUtils;

class CourseViewHolder2 extends BaseHolder implements View.OnClickListener{
    final ListenCourseActivity activity;

	ImageView coverPic;
	TextView title;
	ImageView menuButton;
	
	ImageView typeIcon;
	ImageView progressBar;
	ImageView doneIcon;
	TextView percentText;
	TextView starText;

    public CourseViewHolder2(ListenCourseActivity activity,View view) {
        super(view);
        this.activity = activity;
        
        coverPic = (ImageView) view.findViewById(R.id.coverPic);
        title = (TextView) view.findViewById(R.id.title);
        menuButton = (ImageView) view.findViewById(R.id.menuButton);
        
        typeIcon = (ImageView) view.findViewById(R.id.typeIcon);
        progressBar = (ImageView) view.findViewById(R.id.progress);
        doneIcon = (ImageView) view.findViewById(R.id.doneIcon);
        percentText = (TextView) view.findViewById(R.id.percentText);
        starText = (TextView) view.findViewById(R.id.starText);

        menuButton.setOnClickListener(this);
    }
    
    @Override
	public void bind(Object obj) {
    	Course course = ((Course)obj);
    	// A null item leaves the row's views as they were last bound.
    	if(course!=null){
    		CoreApplication.displayImage(coverPic, course.getPic(), R.drawable.skin_mp3_bg_pic);
    		title.setText(course.getTitle());
    		
    		// Percent of levels done, truncated to an int; zero levels gives 0 instead of dividing
    		// by zero. Example: 3 of 8 done gives 37.5, stored as 37.
    		int persent = 0;
  			if(course.getLevelnum()==0){
  				persent = 0;
  			}else{
  				persent = (int)(((float)course.getDolevelnum()/(float)course.getLevelnum())*100f);
  			}
  			
  			ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
  			// Full bar width is the screen width less 24dp on each side (the shift doubles it).
  			// Example: a 1080px screen at density 3 loses 72px per side, leaving 936px, so 37
  			// percent gives 346px.
  			int fullWidth = CoreApplication.getScreenWidth() - (DensityUtils.dipToPixel(activity, 24)<<1);
  			lp.width = fullWidth * persent/100;
  			progressBar.setLayoutParams(lp);
  			progressBar.invalidate();
  			
  			// Also true when both counts are 0, so a course with no levels shows the done icon.
  			if(course.getDolevelnum()==course.getLevelnum()){
  				doneIcon.setVisibility(View.VISIBLE);
  			}else{
  			    doneIcon.setVisibility(View.GONE);
  			}
  			
  			percentText.setText(persent+"%"+activity.getString(R.string.course_done_persent));
  			starText.setText(course.getHavestar()+"/"+course.getAllstar());
  			
    		// onClick reads this tag back to know which course the menu acts on.
    		menuButton.setTag(course);
    	}
	}

    @Override
    public void onClick(View v) {
        if(menuButton == v){
            Course course = (Course) menuButton.getTag();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            
            ActionMenuAdapter menuAdapter = new ActionMenuAdapter(activity);
            menuAdapter.addItem(new ActionMenuItem(1, R.string.action_downloadFull));
            menuAdapter.addItem(new ActionMenuItem(2, R.string.pause));
            menuAdapter.addItem(new ActionMenuItem(3, R.string.course_back_course_per_level));
            menuAdapter.addItem(new ActionMenuItem(4, R.string.cancel));
            // The listener gets the row position, so rows must stay in this order for its switch
            // to match.
            builder.setAdapter(menuAdapter,new CourseMenuClickListener(this,course));
            builder.show();
        }
    }
}
