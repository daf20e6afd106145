package com.garbenor.adapter;

/** MergeAdapter under the name the circle mood details screen uses. */
public class CompositeAdapter extends MergeAdapter {
}
