/*
 * Lowers the indicator paint's alpha by fadeBy every 30 ms, stopping at zero and redrawing each
 * time; it does nothing while fades is false. An alpha of 255 with fadeBy 51 takes five runs.
 */
package com.garbenor.fangli.view.viewpagerindicator;

class FadeRunnable implements Runnable {
  final UnderlinePageIndicator indicator;

  FadeRunnable(UnderlinePageIndicator indicator) {
    this.indicator = indicator;
  }

  @Override
  public void run() {
    if (indicator.fades) {
      final int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeBy, 0);
      indicator.paint.setAlpha(alpha);
      indicator.invalidate();
      if (alpha > 0) {
        indicator.postDelayed(this, 30L);
      }
    }
  }
}
