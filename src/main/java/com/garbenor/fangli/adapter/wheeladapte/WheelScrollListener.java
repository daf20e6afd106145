package com.garbenor.fangli.adapter.wheeladapte;

/**
 * wheel 滚动事件的监听
 */
public interface WheelScrollListener {
    /**
     * 滚动开始
     */
    void onScrollStart(WheelViewMain wheel);
    /**
     * 滚动结束
     */
    void onScrollEnd(WheelViewMain wheel);
}
