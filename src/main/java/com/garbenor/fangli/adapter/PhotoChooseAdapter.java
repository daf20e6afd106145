/*
 * Shows chosen photos as square thumbnails decoded from file paths, each with a delete button. The
 * adapter handles the delete clicks itself, using the row position stored on the button to drop
 * that path and refresh the list.
 */
package com.garbenor.fangli.adapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.view.SquareImageView;

public class PhotoChooseAdapter extends SetBaseAdapter<String> implements
        View.OnClickListener {

    Context context;

    public PhotoChooseAdapter(Context c) {
        this.context = c;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up the child views only for a fresh row; recycled rows carry their
        // holder in the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(
                    R.layout.adapter_photochoose, null);
            holder.img = (SquareImageView) v.findViewById(R.id.img);
            holder.del = (ImageView) v.findViewById(R.id.del);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        String FilePath = (String) getItem(position);
        // The file is decoded into a bitmap on every call, recycled rows included.
        holder.img.setImageBitmap(BitmapFactory.decodeFile(FilePath));

        holder.del.setOnClickListener(this);
        // Set again on each bind, or a recycled button would keep an earlier row's position.
        holder.del.setTag(position);

        v.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.del:
            // Read from the tag set in getView; after removal, later items shift and the refresh
            // rebinds them with their new positions.
            int position = (Integer) v.getTag();
            mListObject.remove(position);
            this.notifyDataSetChanged();
            break;

        default:
            break;
        }

    }

    class ViewHolder {
        SquareImageView img;

        ImageView del;

    }
}
