/*
 * Turns one ad record, read through JsonWrapper, into an inflated view, or returns null when
 * ad_url is empty or ad_type is not 1 to 4. Each type inflates its own layout and loads pictures
 * into Volley network image views through the caller's ImageLoader, with shared loading and
 * failure placeholders. It then fills text fields and attaches click listeners that each get the
 * same WebViewActivity intent, the context and one url. Types 1 and 4 fill the same fields and
 * differ only in layout and listener class.
 */
package com.zalsaro.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.zalsaro.R;
import com.zalsaro.main.WebViewActivity;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;

public class AdViewFactory {

	/**
	 * The caller must check the result for null and attach it to a parent; since it is inflated
	 * without a parent, the layout attributes on the XML root are dropped.
	 */
	public static View createAdView(Context context, JsonWrapper json, ImageLoader imageLoader) {
		View view = null;
		// One intent is built per call and shared by every listener this call creates.
		Intent webIntent = new Intent(context, WebViewActivity.class);
		// If no url provided, then don't create ad view.
		if (!TextUtils.isEmpty(json.getString("ad_url"))) {
			// Any value other than 1 to 4 matches no branch and leaves view null.
			int adType = json.getInt("ad_type");
			if (adType == 1) {
				view = View.inflate(context, R.layout.xadc_area_type1, null);
				NetworkImageView mAdImage =
						((NetworkImageView) view.findViewById(R.id.adarea_type1_image));
				TextView mAdTitle = ((TextView) view.findViewById(R.id.adarea_type1_title));
				TextView mAdMessage = ((TextView) view.findViewById(R.id.adarea_type1_message));
				TextView mAdPrice = ((TextView) view.findViewById(R.id.adarea_type1_price));
				TextView mAdCount = ((TextView) view.findViewById(R.id.adarea_type1_admcount));
				// Types 1 and 4 pass the picture path through AppUtils.prependHost, while types 2
				// and 3 hand the stored values to the image loader as they are.
				String pictureUrl =
						AppUtils.prependHost(json.getString("ad_picture"));
				// The default drawable shows while the picture loads, and the error drawable
				// replaces it if loading fails.
				mAdImage.setDefaultImageResId(R.drawable.image_load_default);
				mAdImage.setErrorImageResId(R.drawable.image_fail_default);
				mAdImage.setImageUrl(
						pictureUrl,
						imageLoader);
				// Each text field is trimmed of surrounding whitespace before display.
				mAdTitle.setText(json.getString("ad_title").toString().trim());
				mAdMessage.setText(json.getString("ad_message").toString().trim());
				mAdPrice.setText(json.getString("ad_price").toString().trim());
				mAdCount.setText(json.getString("ad_count").toString().trim());
				// add listener to open advertisements link after tapping the area
				String url = json.getString("ad_url");
				if (!TextUtils.isEmpty(url)){
					// The listener goes on the whole inflated view, so a tap anywhere in the area
					// triggers it.
					view.setOnClickListener(new OpenUrlClickListener(webIntent, url, context));
				}
			} else if (adType == 2) {
				view = LayoutInflater.from(context).inflate(R.layout.xadc_area_type2, null);
				// The three images pair by key suffix: image 1 with ad_picture and ad_url, image 2
				// with ad_picture1 and ad_url1, image 3 with ad_picture2 and ad_url2.
				MySmallSquareImageView mAdImage1 =
						(MySmallSquareImageView) view
								.findViewById(R.id.adarea_type2_image1);
				MySmallSquareImageView mAdImage2 =
						(MySmallSquareImageView) view
								.findViewById(R.id.adarea_type2_image2);
				MySmallSquareImageView mAdImage3 =
						(MySmallSquareImageView) view
								.findViewById(R.id.adarea_type2_image3);
				TextView mAdTitle =
						(TextView) view
								.findViewById(R.id.adarea_small_title);

				String mTitle = json.getString("ad_title");
				// An empty title hides the view with GONE, so it takes no space in the layout.
				if (TextUtils.isEmpty(mTitle)) {
					mAdTitle.setVisibility(View.GONE);
				} else {
					mAdTitle.setText(String.valueOf(mTitle));
				}
				mAdImage1.setDefaultImageResId(R.drawable.image_load_default);
				mAdImage1.setErrorImageResId(R.drawable.image_fail_default);
				mAdImage1.setImageUrl(json.getString("ad_picture"),
						imageLoader);

				mAdImage2.setDefaultImageResId(R.drawable.image_load_default);
				mAdImage2.setErrorImageResId(R.drawable.image_fail_default);
				mAdImage2.setImageUrl(json.getString("ad_picture1"),
						imageLoader);

				mAdImage3.setDefaultImageResId(R.drawable.image_load_default);
				mAdImage3.setErrorImageResId(R.drawable.image_fail_default);
				mAdImage3.setImageUrl(json.getString("ad_picture2"),
						imageLoader);
				
				String bUrl1 = json.getString("ad_url");
				String bUrl2 = json.getString("ad_url1");
				String bUrl3 = json.getString("ad_url2");
				// Each image gets its own listener class, and an image whose url is empty gets no
				// listener from this method.
				if (!TextUtils.isEmpty(bUrl1)) {
					mAdImage1.setOnClickListener(new ShareUrlClickListener(webIntent, bUrl1, context));
				}
				if (!TextUtils.isEmpty(bUrl2)) {
					mAdImage2.setOnClickListener(new ViewUrlClickListener(webIntent, bUrl2, context));
				}
				if (!TextUtils.isEmpty(bUrl3)) {
					mAdImage3.setOnClickListener(new WebLinkClickListener(webIntent, bUrl3, context));
				}

			} else if (adType == 3) {
				view = LayoutInflater.from(context).inflate(R.layout.xadc_area_type3, null);
				TextView mAdTitle =
						(TextView) view
								.findViewById(R.id.adarea_small_title);
				// This view's height is measured as a third of its width.
				MyLargeSquareImageView mAdImage =
						(MyLargeSquareImageView) view
								.findViewById(R.id.adarea_type3_content_img);
				String title = json.getString("ad_title");
				String url = json.getString("ad_url");
				String pictureUrl = json.getString("ad_picture");
				if (TextUtils.isEmpty(title)) {
					mAdTitle.setVisibility(View.GONE);
				} else {
					mAdTitle.setText(title);
				}
				mAdImage.setDefaultImageResId(R.drawable.image_load_default);
				mAdImage.setErrorImageResId(R.drawable.image_fail_default);
				mAdImage.setImageUrl(pictureUrl,
						imageLoader);
				// add listener to open advertisements link after tapping the area
				if (!TextUtils.isEmpty(url)){
					// Here only the picture is clickable, not the title or the rest of the area.
					mAdImage.setOnClickListener(new OpenLinkClickListener(webIntent, url, context));
				}
			} else if (adType == 4) {
				view = View.inflate(context, R.layout.xadc_area_type4, null);
				NetworkImageView mAdImage =
						((NetworkImageView) view.findViewById(R.id.adarea_type1_image));
				// Type 4 reuses the type 1 view ids in its own layout and differs only in its click
				// listener type.
				TextView mAdTitle = ((TextView) view.findViewById(R.id.adarea_type1_title));
				TextView mAdMessage = ((TextView) view.findViewById(R.id.adarea_type1_message));
				TextView mAdPrice = ((TextView) view.findViewById(R.id.adarea_type1_price));
				TextView mAdCount = ((TextView) view.findViewById(R.id.adarea_type1_admcount));
				String pictureUrl =
						AppUtils.prependHost(json.getString("ad_picture"));
				mAdImage.setDefaultImageResId(R.drawable.image_load_default);
				mAdImage.setErrorImageResId(R.drawable.image_fail_default);
				mAdImage.setImageUrl(
						pictureUrl,
						imageLoader);
				mAdTitle.setText(json.getString("ad_title").toString().trim());
				mAdMessage.setText(json.getString("ad_message").toString().trim());
				mAdPrice.setText(json.getString("ad_price").toString().trim());
				mAdCount.setText(json.getString("ad_count").toString().trim());
				// add listener to open advertisements link after tapping the area
				String url = json.getString("ad_url");
				if (!TextUtils.isEmpty(url)){
					view.setOnClickListener(new BrowseUrlClickListener(webIntent, url, context));
				}
			}
		}
		return view;
	}
}
