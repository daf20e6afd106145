/*
 * Text callback; CommonSearchView stores one through setTextChangeListener.
 */
package com.zalsaro.common;

public interface SearchTextChangeListener {
    void onTextChanged(String text);
}
