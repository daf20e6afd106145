/*
 * A Gallery that moves one item per fling and sets its height from its width. Each fling becomes a
 * left or right d-pad key press, and reaching position 0 jumps the selection to
 * ImageAdapter.imgs.length so a looping adapter can keep scrolling left.
 */
package com.garbenor.vyanke.imagegallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGalleryStudy extends Gallery{

	public GuideGalleryStudy(Context context) {
        super(context);
    }

	public GuideGalleryStudy(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public GuideGalleryStudy(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	/**
	 * True when the finger ends right of where it started, which onFling maps to a left key press;
	 * it also prints the selected position.
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {  
        System.out.println(this.getSelectedItemPosition());  
        return e2.getX() > e1.getX();  
    } 
	
	@Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
            float velocityY) {  
        // move one item per fling by simulating a d-pad key press
        int keyCode;  
        if (isScrollingLeft(e1, e2)) {  
        	keyCode = KeyEvent.KEYCODE_DPAD_LEFT;  
        	System.out.println("AAAA"+this.getSelectedItemPosition());
        	
        } else {  
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;  
            System.out.println("BBB"+this.getSelectedItemPosition());
            
        }  
        this.onKeyDown(keyCode, null);  
        // Jumping from 0 to 4 shows the same picture in a four-image looping adapter, since 4 % 4
        // is 0, but leaves the strip's left end.
        if(this.getSelectedItemPosition()==0){
        	this.setSelection(ImageAdapter.imgs.length);
        }
        return true;  
    }  
	
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     // Height becomes width × 150 / 480 with the width's mode, e.g. 480 pixels wide gives 150
	     // high and 720 gives 225.
	     super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec)*150/480, MeasureSpec.getMode(widthMeasureSpec)));
	 }

	 @Override
	 public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
		 return super.onScroll(e1, e2, distanceX, distanceY);
		 
	 }
}
