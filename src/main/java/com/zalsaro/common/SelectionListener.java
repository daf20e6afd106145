/*
 * Receives the checked letters, such as 'AC', from ChoiceGroup after each change.
 */
package com.zalsaro.common;

public interface SelectionListener {
    public abstract void onSelected(String letters);
}
