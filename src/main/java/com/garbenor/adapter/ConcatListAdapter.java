package com.garbenor.adapter;

/** MergeAdapter under the name the rank list screen uses. */
public class ConcatListAdapter extends MergeAdapter {
}
