/*
 * Fills list rows for any item type by handing view creation and binding to a pluggable callback
 * object. Rows are recycled through the holder kept as each view's tag, and that holder's
 * updateView binds the item at each position.
 */
package com.garbenor.fangli.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.SetBaseAdapter;

public class CommonBaseAdapter<E> extends SetBaseAdapter<Object> {

    public interface CommonBaseAdaperInterface {
        boolean checkeCreateNewView(View convertView);

        View createItemView();

        ViewHolder createItemHolder(View convertView);

    }

    private CommonBaseAdaperInterface mCommonBaseAdaperInterface;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Reuse path: when the callback accepts the recycled view, its tag must already hold a
        // ViewHolder. With no callback set, the incoming view is returned untouched and nothing is
        // bound.
        if (mCommonBaseAdaperInterface != null
                && !mCommonBaseAdaperInterface
                        .checkeCreateNewView(convertView))
            vh = (ViewHolder) convertView.getTag();
        else if (mCommonBaseAdaperInterface != null) {
            convertView = mCommonBaseAdaperInterface.createItemView();
            vh = mCommonBaseAdaperInterface.createItemHolder(convertView);
            convertView.setTag(vh);
        }

        if (vh != null) {
            Object ber = mListObject.get(position);
            vh.updateView(ber);
        }
        return convertView;
    }

    public void setOnBaseAdaperInterface(CommonBaseAdaperInterface I) {
        this.mCommonBaseAdaperInterface = I;
    }

}
