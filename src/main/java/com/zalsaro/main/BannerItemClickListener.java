/*
 * Opens NewsViewActivity for a tapped banner, passing that item's "id" value as the "id" extra.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.network.JsonWrapper;

class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerItemClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getContext(), NewsViewActivity.class);
        // The pager position can be larger than the list, so it is folded into it: with 3 items,
        // position 7 reads item 1.
        intent.putExtra("id", ((JsonWrapper) adapter.items.get(position % adapter.items.size())).getInt("id"));
        adapter.fragment.startActivity(intent);
    }
}
