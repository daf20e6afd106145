/*
 * Turns gestures on the horizontal list into list actions. Down and fling go to the list itself,
 * and scrolling moves nextX. Taps and long presses find the child under the finger and call the
 * item listeners with its adapter position.
 */
package com.garbenor.fangli.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener{

	final HorizontalListView listView;
	
	HorizontalListGestureListener(HorizontalListView view){
		listView = view;
	}
	
	  /**
	   * Compares the child's on-screen rectangle with the raw touch point, so the hit test ignores
	   * the list's own offset and scroll.
	   */
	  private boolean isViewTouched(MotionEvent e, View child) //判断触摸点是否落在view上
      {
          Rect frame = new Rect();
          int[] loc=new int[2];
          child.getLocationOnScreen(loc);
          int viewleft=loc[0];
          int viewtop=loc[1];   
          frame.set(viewleft, viewtop, viewleft + child.getWidth(), viewtop
                  + child.getHeight());
          return frame.contains((int)e.getRawX(), (int) e.getRawY());
      }
	  @Override
		public boolean onDown(MotionEvent e) {
			return listView.handleDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return listView.handleFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			 int childcount = listView.getChildCount();  
	            for (int i = 0; i < childcount; i++) {  
	                View child = listView.getChildAt(i);  
	                if (isViewTouched(e, child)) {  
	                    if (listView.onItemLongClickListener != null) {  
	                    	// The adapter position is leftViewIndex+1+i; e.g. leftViewIndex 4 and
	                    	// the third child (i 2) give position 7.
	                    	listView.onItemLongClickListener.onItemLongClick(listView,child,
	                    			listView.leftViewIndex+1+i,
	                    			listView.adapter.getItemId(i+(listView.leftViewIndex+1)));
	                    }  
	                    break;  
	                }  
	            } 
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Shares the list's monitor with the data observer; distanceX is positive when the
			// finger moves left, which raises nextX.
			synchronized(listView) {
				listView.nextX+=(int)distanceX;
			}
			listView.requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Click and selection listeners both fire for the same hit child, the click listener
			// first.
			for(int i=0;i<listView.getChildCount();++i) {
				View child = listView.getChildAt(i);
				if(isViewTouched(e, child)) {
					if(listView.onItemClickListener!=null) {
						listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex+1+i, listView.adapter.getItemId(listView.leftViewIndex+1+i));
					}
					if(listView.onItemSelectedListener!=null) {
						listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex+1+i, listView.adapter.getItemId(listView.leftViewIndex+1+i));
					}
					break;
				}
			}
			// Returns true even when no child was hit, so the tap always counts as consumed.
			return true;
		}

}
