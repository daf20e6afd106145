/*
 * Single-method callback; implementers receive the clicked image's url through imageOnClick.
 */
package com.garbenor.vyanke.groupchatim.imageClickListener;

/**
 * 点击图片的时候打开图片查看或者下载
 */
public interface ImageClick {
    public void imageOnClick(String url);
}
