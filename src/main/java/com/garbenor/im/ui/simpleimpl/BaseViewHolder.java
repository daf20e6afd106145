package com.garbenor.im.ui.simpleimpl;

/**
 * The views of one list row, kept as the row's tag.
 */
public class BaseViewHolder {
}
