/*
 * A list adapter base that holds JsonWrapper items and leaves row views to subclasses. Every
 * change goes through refresh, which first calls the single observer given to setObserver and then
 * notifies the list. setItems replaces the contents and clears the appended flag; appendItems adds
 * to them and sets it.
 */
package com.zalsaro.common;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsaro.network.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

public class DataListAdapter extends BaseAdapter {

    private DataSetObserver observer;
    private List items = new ArrayList();
    private boolean appended = false;

    private void notifyObserver() {
        if (observer != null) {
            observer.onChanged();
        }
    }

    public JsonWrapper getResultAt(int position) {
        return (JsonWrapper) items.get(position);
    }

    public void refresh() {
        notifyObserver();
        this.notifyDataSetChanged();
    }

    public void setObserver(DataSetObserver observer) {
        this.observer = observer;
    }

    public void setItems(List newItems) {
        if (newItems == null || newItems.size() <= 0) {
            // Null or empty input empties the current list and still notifies.
            items.clear();
        } else {
            // The caller's list itself is kept, not copied, so later appendItems calls add into
            // that list.
            items = newItems;
        }
        appended = false;
        refresh();
    }

    public List getItems() {
        return items;
    }

    public void appendItems(List newItems) {
        // A null or empty page changes nothing and sends no notification.
        if (newItems != null && newItems.size() > 0) {
            items.addAll(newItems);
            appended = true;
            refresh();
        }
    }

    public boolean isAppended() {
        return appended;
    }

    public String getLastId() {
        // Id of the last row, read as a string; null when empty. With three items it reads index
        // 2.
        return getSize() <= 0 ? null : getResultAt(getSize() - 1).getString("id");
    }

    public int getSize() {
        return items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getResultAt(position);
    }

    @Override
    public long getItemId(int position) {
        return getResultAt(position).getInt("id");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
