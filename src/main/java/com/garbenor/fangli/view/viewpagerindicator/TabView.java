/*
 * A text tab that holds its position and limits its width to the indicator's maximum.
 */
package com.garbenor.fangli.view.viewpagerindicator;

import android.content.Context;
import android.widget.TextView;
import com.garbenor.fangli.R;

class TabView extends TextView{
  int index;

  public int getIndex() {
    return index;
  }

  final TabPageIndicator indicator;

  public TabView(TabPageIndicator indicator,Context context) {
    // tab page indicator style attribute
    super(context, null, R.attr.vpiTabPageIndicatorStyle);
    this.indicator = indicator;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Re-measure if we went beyond our maximum size.
    if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
      // A maxTabWidth of zero or less means no limit; with a limit of 200, a tab that measured 260
      // is measured again at exactly 200.
      super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
  }
}
