/*
 * Receives the search input text when CommonSearchView's search label is clicked.
 */
package com.zalsaro.common;

public interface SearchSubmitListener {
    void onSubmit(String text);
}
