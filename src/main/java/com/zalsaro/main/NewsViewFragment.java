/*
 * Loads one news item chosen by the host activity's "id" extra and renders it. It sets the title,
 * time, author and header picture, then shows either a picture gallery or the HTML body split into
 * text and media blocks, then any survey questions. onCreateView binds the views and starts the
 * first load, responses arrive through onJsonResult, and refresh sends the same request again. The
 * last response is kept so that reload can render it again.
 */
package com.zalsaro.main;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.common.DispatchLinearLayout;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.common.RichContentRenderer;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.HtmlTagHandler;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.network.MediaSpan;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.List;

public class NewsViewFragment extends MenuFragment implements JsonCallback {
    private ApiRequest request;
    private NewsDataCallback callback;
    /**
     * Last rendered response; it stays null until the first one arrives, so reload does nothing
     * before then.
     */
    private JsonWrapper newsData;
    private int newsId = 0;
    public boolean loaded = false;
    /**
     * Width handed to RichContentRenderer; onCreateView derives it from the text size and zoom
     * level, and setContentWidth can replace it.
     */
    private int contentWidth = 0;
    private SpannableStringBuilder content = new SpannableStringBuilder();
    /**
     * Filled on each gallery response and read at tap time by GalleryItemClickListener; URLs and
     * summaries stay aligned by index.
     */
    ArrayList galleryUrls = new ArrayList();
    ArrayList gallerySummaries = new ArrayList();
    private TextView timeView;
    private NetworkImageView imageView;
    private TextView titleView4;
    private LinearLayout galleryLayout;
    private DispatchLinearLayout surveyLayout;
    private TextView authorView;

    public NewsViewFragment() {
    }

    public void setCallback(NewsDataCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onResponse(JsonWrapper data) {
        this.newsData = data;
        String pubTime = data.getString("pub_time");
        String title = data.getString("title");
        String author = data.getString("author");
        this.titleView4.setText(title);
        this.timeView.setText(pubTime);
        this.authorView.setText(author);
        ArrayList arrayList = new ArrayList();
        String w = AppUtils.withServerBase(data.getString("picture"));
        arrayList.add(w);
        this.imageView.setImageUrl(w, this.getImageLoader());
        this.imageView.setVisibility(View.VISIBLE);
        // The one-element list lets the header picture open in the same full-screen viewer that
        // the gallery uses.
        this.imageView.setOnClickListener(new ImageClickListener(this, arrayList, w));
        // The callback runs before the gallery, body and survey are rebuilt, so at that moment
        // those views still show the previous content.
        if (this.callback != null) {
            this.callback.onNewsLoaded(data);
        }
        List list = data.getJsonList("com.gallery");
        // A non-empty "com.gallery" list replaces the HTML body entirely; the body is rendered
        // only when the gallery is empty.
        if (list.size() > 0) {
            // Clearing the layout and both lists first stops reload and refresh from appending a
            // second copy of the gallery.
            this.galleryLayout.removeAllViews();
            this.galleryUrls.clear();
            this.gallerySummaries.clear();
            for (JsonWrapper jsonWrapper : (List<JsonWrapper>) list) {
                String ww = AppUtils.prependHost(jsonWrapper.getString("picture"));
                String t = jsonWrapper.getString("summary");
                this.galleryUrls.add(ww);
                this.gallerySummaries.add(t);
                NetworkImageView galleryView = new NetworkImageView(this.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.getContext().getResources().getDimensionPixelSize(R.dimen.picture_span_width), LinearLayout.LayoutParams.WRAP_CONTENT);
                // Gravity 1 is Gravity.CENTER_HORIZONTAL, so each fixed-width picture is centred
                // in the vertical layout.
                lp.gravity = 1;
                galleryView.setLayoutParams(lp);
                galleryView.setMaxWidth(this.getContext().getResources().getDimensionPixelSize(R.dimen.picture_span_width));
                galleryView.setAdjustViewBounds(true);
                galleryView.setDefaultImageResId(R.drawable.image_load_default);
                galleryView.setErrorImageResId(R.drawable.image_fail_default);
                galleryView.setOnClickListener(new GalleryItemClickListener(this, ww));
                galleryView.setImageUrl(ww, this.getImageLoader());
                TextView description = new TextView(this.getContext());
                description.setText(t);
                this.galleryLayout.addView(galleryView);
                this.galleryLayout.addView(description);
            }
        } else {
            this.galleryLayout.removeAllViews();
            List contentList = new ArrayList();
            // The body HTML first goes through replaceImgTags, then is parsed with HtmlTagHandler,
            // and the result is kept in content.
            this.content = (SpannableStringBuilder) Html.fromHtml(AppUtils.replaceImgTags(data.getString("content")), null, new HtmlTagHandler());
            MediaSpan[] spans = this.content.getSpans(0, this.content.length(), MediaSpan.class);
            // split the text around each media span so media blocks are rendered on their own
            int count = 0;
            for (MediaSpan media : spans) {
                int spanStart = this.content.getSpanStart(media);
                // No empty text block is added when a media span starts right at the current
                // position, for example at the very start or for two media in a row.
                if (spanStart > count) {
                    SpannableStringBuilder cc = new SpannableStringBuilder(this.content.subSequence(count, spanStart));
                    AppUtils.trimControlChars(cc);
                    contentList.add(cc);
                }
                contentList.add(media);
                // Each media span is taken to cover one character, so text resumes just after it:
                // for "ab", a marker at 2, then "cd", this gives "ab", the media, count 3, and a
                // tail of "cd".
                count = spanStart + 1;
            }
            // Text after the last media span becomes the final block, or the whole body when there
            // are no spans.
            if (count < this.content.length()) {
                SpannableStringBuilder tail = new SpannableStringBuilder(this.content.subSequence(count, this.content.length()));
                AppUtils.trimControlChars(tail);
                contentList.add(tail);
            }
            new RichContentRenderer(this.getContext(), this.contentWidth).render(this.galleryLayout, contentList);
        }
        int surveyId = data.getInt("survey_id");
        List surveyItems = data.getJsonList("survey_items");
        // The survey layout is cleared on every response and is hidden when there are no survey
        // items.
        this.surveyLayout.removeAllViews();
        if (surveyItems.size() > 0) {
            for (int i = 0; i < surveyItems.size(); i++) {
                SurveyQuestionBlock questionBlock = new SurveyQuestionBlock(this.getActivity(), (JsonWrapper) surveyItems.get(i), 0, i + 1);
                this.surveyLayout.addView(questionBlock.getView());
            }
            // A tap anywhere in the survey layout opens the survey with this response's
            // "survey_id".
            this.surveyLayout.setOnClickListener(new SurveyClickListener(this, surveyId));
            this.surveyLayout.setVisibility(View.VISIBLE);
        } else {
            this.surveyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onJsonResult(JsonWrapper result, int requestCode) {
        // The refresh indicator is stopped before rendering, both here and on either error path.
        this.finishRefresh();
        this.onResponse(result);
    }

    @Override
    public void refresh(boolean refresh) {
        super.refresh(refresh);
        if (refresh) {
            // A pull refresh sets the request's version parameter to 0 before sending again; a
            // non-refresh call resends the request as it is.
            this.request.putIntParam("version", 0);
        }

        // Reuses the request built in onCreateView, so refresh must not run before the view has
        // been created.
        new JsonRequestHandler(this.getActivity()).request(this.request, this);
    }

    @Override
    public boolean onJsonServerError(int errorCode, String errorMessage, int requestCode) {
        this.finishRefresh();
        // Both error callbacks only stop the refresh indicator and return false; the views keep
        // whatever was rendered last.
        return false;
    }

    @Override
    public boolean onJsonVolleyError(VolleyError error, int requestCode) {
        this.finishRefresh();
        return false;
    }

    public void setContentWidth(int w) {
        this.contentWidth = w;
    }

    /**
     * Re-renders the kept response without a network call, so a width set through setContentWidth
     * takes effect.
     */
    public void reload() {
        if (this.newsData != null) {
            this.onResponse(this.newsData);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zalsaro_news_view, container, false);
        this.bindViews(view);
        // Each zoom step adds 5 px to the normal text size before pxToDip: at zoom level 2,
        // text_size_normal plus 10 px is converted.
        this.contentWidth = FLApplication.pxToDip(this.getResources().getDimensionPixelSize(R.dimen.text_size_normal) + 5 * AppPrefs.getInt("key_news_zoom_level", 0));
        this.newsId = this.getActivity().getIntent().getIntExtra("id", 0);
        this.galleryLayout = (LinearLayout) view.findViewById(R.id.container);
        this.titleView4 = (TextView) view.findViewById(R.id.title);
        this.timeView = (TextView) view.findViewById(R.id.time);
        this.authorView = (TextView) view.findViewById(R.id.author);
        this.imageView = (NetworkImageView) view.findViewById(R.id.picture);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.getContext().getResources().getDimensionPixelSize(R.dimen.picture_span_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 1;
        layoutParams.setMargins(0, this.getContext().getResources().getDimensionPixelSize(R.dimen.margin_large), 0, this.getContext().getResources().getDimensionPixelSize(R.dimen.margin_large));
        this.imageView.setLayoutParams(layoutParams);
        this.imageView.setMaxWidth(this.getContext().getResources().getDimensionPixelSize(R.dimen.picture_span_width));
        this.imageView.setAdjustViewBounds(true);
        this.imageView.setDefaultImageResId(R.drawable.image_load_default);
        this.imageView.setErrorImageResId(R.drawable.image_fail_default);
        this.surveyLayout = (DispatchLinearLayout) view.findViewById(R.id.survey);
        this.request = new ApiRequest("HS_News/View", 300);
        this.request.setHost("news_view.php");
        this.request.putIntParam("id", this.newsId);
        // The first load starts only after every view field is bound, because the response handler
        // writes into all of them.
        this.load(this.request);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page tracking is paired: the same page name ends here and starts in onResume.
        MobclickAgent.onPageEnd("NewsViewFM");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewsViewFM");
    }
}
