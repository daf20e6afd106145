/*
 * Feeds the banner ViewPager from a list of JSON items and fakes an endless carousel by reporting
 * a huge page count, then mapping each page back to an item by modulo. Each page is a freshly
 * inflated view that shows the item's "title" and its "picture", loaded through the fragment's
 * image loader. A click listener on the picture opens the item.
 */
package com.zalsaro.main;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    final NewsBoardFragment fragment;
    private LayoutInflater inflater;
    List items;

    public BannerPagerAdapter(NewsBoardFragment fragment, LayoutInflater inflater, List list) {
        this.fragment = fragment;
        this.inflater = inflater;
        this.items = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // More than one item reports Integer.MAX_VALUE pages so swiping keeps going; one item
        // gives 1 page, and a null or empty list gives 0.
        return items != null ? items.size() > 1 ? Integer.MAX_VALUE : items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        View view = inflater.inflate(R.layout.zalsaro_banner_item, null);
        NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.banner_pic_iv_pic);
        ((TextView) view.findViewById(R.id.title))
                .setText(((JsonWrapper) items.get(pos % items.size())).getString("title"));
        String imageUrl = AppUtils
                .withServerBase(((JsonWrapper) items.get(pos % items.size())).getString("picture"));
        imageView.setDefaultImageResId(R.drawable.image_load_default);
        imageView.setErrorImageResId(R.drawable.image_fail_default);
        imageView.setImageUrl(imageUrl, fragment.getImageLoader());
        // The raw pager position is stored and only folded into the list when the banner is
        // tapped.
        imageView.setOnClickListener(new BannerItemClickListener(this, pos));
        // The page view itself is the key handed back to the pager, which is why isViewFromObject
        // compares by identity and destroyItem removes the object directly.
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
