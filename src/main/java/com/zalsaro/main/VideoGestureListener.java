/*
 * Turns touch gestures on the video screen into player actions. A double tap pauses or resumes
 * playback. A mostly vertical drag changes the volume on the right half of the screen and the
 * brightness on the left half.
 */
package com.zalsaro.main;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener
{
  private final VideoPlayActivity activity;
  
  public VideoGestureListener(VideoPlayActivity videoPlayActivity)
  {
    this.activity = videoPlayActivity;
  }
  
  private void togglePlayback()
  {
    if (activity.videoView != null) {
      if (this.activity.videoView.isPlaying()) {
        this.activity.videoView.pause();
      } else {
        this.activity.videoView.start();
      }
    } else {
      Toast.makeText(this.activity, "videoview==null", Toast.LENGTH_SHORT).show();
    }
  }
  
  public boolean onDoubleTap(MotionEvent motionEvent)
  {
    togglePlayback();
    return true;
  }
  
  /**
   * Returning true claims the gesture, so the detector goes on to deliver the later scroll and
   * double-tap callbacks.
   */
  public boolean onDown(MotionEvent motionEvent)
  {
    return true;
  }
  
  public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY)
  {
    float startX = motionEvent1.getRawX();
    float startY = motionEvent1.getRawY();
    float endY = motionEvent2.getRawY();
    float endX = motionEvent2.getRawX();

    Display display = this.activity.getWindowManager().getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight();
    
    float dx = Math.abs(endX - startX);
    float dy = Math.abs(startY - endY);
    // Vertical swipe: the half of the screen it starts on picks the level to adjust
    if(dx<dy){
    	if (startX > width / 2) {
            // The change is the upward distance as a share of screen height. For example, on a
            // 1920-pixel screen a drag from y 1500 to y 1020 passes 480/1920 = 0.25. A downward
            // drag gives a negative value, and a drag that starts exactly on the middle line
            // changes nothing.
            this.activity.adjustVolume((startY - endY) / height);
          } else if (startX < width / 2) {
            this.activity.adjustBrightness((startY - endY) / height);
          }
    	
    }
    
    return super.onScroll(motionEvent1, motionEvent2, distanceX, distanceY);
  }
}
