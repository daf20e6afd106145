package com.garbenor.fangli.adapter.wheeladapte;

/**
 * Wheel adapter interface 滑轮数据的接口
 */
public interface WheelAdapter {
    /**
     * 根据索引获取文本
     * @param index the item index
     * @return 索引位置的文本
     */
    String getItemText(int index);
    
    /**
     * 获取 wheel item 数量
     * @return the items count
     */
    int getItemCount();

	/**
	 * Maximum index the wheel can show.
	 */
	int getMaxIndex();
}
