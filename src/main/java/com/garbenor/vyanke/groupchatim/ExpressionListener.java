/*
 * Single-method callback; implementers receive the clicked gif's name through clickGif.
 */
package com.garbenor.vyanke.groupchatim;

/**
 * 点击gif表情的callBack
 */
public interface ExpressionListener {
    public void clickGif(String gifName);
}
