/*
 * Turns one question's HTML into styled text with LaTeX formulas shown as images, and feeds it to
 * a QuestionPagerFragment. The constructor rewrites img tags into custom tex, pic, vid and blank
 * tags. renderHtml then parses with QuestionTagHandler, records each formula name in imageCache
 * and loads its image from the LaTeX directory, unzipping or downloading the question's zip when
 * needed. Once every formula image is ready, replaceLatexSpans swaps the name spans for scaled
 * images, adds a NetworkPlaceholderM end marker and calls updateContent, which proceeds only after
 * that marker exists and getPager has created the fragment. When a download finishes,
 * onDataChanged completes the same steps.
 */
package com.zalsaro.main;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.android.volley.VolleyError;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.DownloadHandler;
import com.zalsaro.network.MediaSpan;
import com.zalsaro.network.NetworkCallback;
import com.zalsaro.network.NetworkPlaceholderM;
import com.zalsaro.network.NetworkPlaceholderO;
import com.zalsaro.network.StringHolder;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.ScaledImageSpan;
import com.garbenor.fangli.FLApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class QuestionRenderer extends SelectionListener
    implements NetworkCallback {
    private String rawHtml;
    private int questionId;
    private List questionItems;
    private List segments;
    /**
     * Starts at 1 and drops to 0 once convertImgTag meets a blank; it is passed unchanged to
     * setQuestions.
     */
    private int blankFlag = 1;
    private SpannableStringBuilder htmlText;
    /**
     * Keys are "<name>.latex"; a null value marks a formula that is registered but not yet loaded.
     */
    private Map imageCache;
    private boolean forceRefresh;
    /**
     * Number printed in the next blank; starts at startNumber and rises by one for each converted
     * blank.
     */
    private int blankCounter;
    /**
     * pager, activity and blankIndex are package-visible because QuestionTagHandler reads them
     * while parsing.
     */
    QuestionPagerFragment pager;
    Activity activity;
    int blankIndex;
    private int startNumber;
    private int courseId;
    private String courseName;
    /**
     * Guards imageCache between renderHtml on the background task and loadMissingDrawables.
     */
    private Lock lock;
    private DownloadHandler downloader;

    public QuestionRenderer(Activity activity,
                            int questionId,
                            String rawHtml,
                            List questionItems,
                            int startNumber,
                            int courseId,
                            String courseName) {
        htmlText = new SpannableStringBuilder();
        imageCache = new HashMap();
        lock = new ReentrantLock();

        forceRefresh = false;
        blankCounter = 0;
        blankIndex = 0;

        this.activity = activity;
        this.questionId = questionId;
        this.courseName = courseName;
        this.startNumber = startNumber;
        // blankCounter must be set before replaceImgTags runs below, because converting blanks
        // reads and increments it.
        this.blankCounter = startNumber;
        this.blankIndex = 0;
        this.courseId = courseId;
        this.rawHtml = replaceImgTags(rawHtml);
        this.questionItems = questionItems;
    }

    /**
     * 根据图像标记将字符串分成多个段落
     *
     * @param s 以HTML格式字符串
     * @return 段落列表
     */
    private List splitBySpans(SpannableStringBuilder s) {
        // Walks the media spans, adding the trimmed text before each span, then the span itself,
        // then any text after the last one; each span is taken to cover one character. For "ab",
        // an object character, then "cd", with the span at 2, the list is "ab", the span, "cd"; an
        // empty string with no spans gives an empty list.
        MediaSpan spans[] = s.getSpans(0, s.length(), MediaSpan.class);
        List tagList = new ArrayList();
        int index = 0;
        int i = spans.length;

        int j = 0;
        do {
            if (j >= i) {
                if (index < s.length()) {
                    SpannableStringBuilder sub =
                        new SpannableStringBuilder(s.subSequence(index, s.length()));
                    AppUtils.trimControlChars(sub);
                    tagList.add(sub);
                }

                break;
            }
            MediaSpan span = spans[j];
            int start = s.getSpanStart(span);
            if (start > index) {
                SpannableStringBuilder sub =
                    new SpannableStringBuilder(s.subSequence(index, start));
                AppUtils.trimControlChars(sub);
                tagList.add(sub);
            }
            tagList.add(span);
            // Skips the single character under the span so it is not copied as text.
            index = start + 1;
            j++;
        } while (true);

        return tagList;
    }

    /**
     * 缓存已加载的Drawable
     *
     * @param drawable 要缓存的图像
     */
    private void cacheDrawable(Drawable drawable, String key) {
        // Only a real image with positive size replaces an entry, and only for a key renderHtml
        // already registered, so no other key enters the cache.
        if (drawable != null
            && drawable.getIntrinsicWidth() > 0
            && drawable.getIntrinsicHeight() > 0
            && imageCache.containsKey(key)) {
            imageCache.put(key, drawable);
            Iterator iterator = imageCache.keySet().iterator();
            String k;
            do {
                if (!iterator.hasNext())
                    break;
                k = (String) iterator.next();
            } while (imageCache.get(k) != null);
        }
    }

    /**
     * 检查缓存目录中的latex文件是否比ZIP文件新，否则解压缩或下载ZIP文件
     *
     * @param path 缓存路径
     * @return 缓存是否存在
     */
    private boolean isLatexCached(String path) {
        // Cached means both files exist and the formula file is newer than the zip; otherwise
        // unzipOrDownload is tried, and it returns true only when it could unzip a local zip.
        File latexFile = new File(path);
        File zipFile = new File(AppUtils.getLatexDir() + questionId + ".zip");
        return latexFile.exists()
            && zipFile.exists()
            && latexFile.lastModified() > zipFile.lastModified()
            || unzipOrDownload();
    }

    /**
     * 将HTML中的IMG标签替换成自定义标签，便于保存和显示
     *
     * @param s html内容
     * @return 替换过的过的内容
     */
    private String replaceImgTags(String s) {
        while (s.indexOf("<img") >= 0) {
            int tagStart = s.indexOf("<img");
            // When there is no "/>", indexOf gives -1, so tagEnd is 1 and the check below picks
            // just "<img".
            int tagEnd = s.indexOf("/>", tagStart) + 2;
            String substitue = "";
            // 没有找到结束的"/>"时只去掉"<img"
            if (tagEnd < tagStart + 2)
                substitue = "<img";
            else
                substitue = s.substring(tagStart, tagEnd);
            // Every copy of the tag text is replaced, so it leaves s and the loop can end; e.g.
            // "a<img src" with no "/>" has only "<img" replaced by an empty string, leaving "a
            // src".
            s = s.replace(substitue, convertImgTag(substitue));
        }
        return s;
    }

    void updateContent(boolean refresh) {
        // Only replaceLatexSpans adds the NetworkPlaceholderM marker, so nothing happens until the
        // formulas are in place and getPager has been called.
        if (pager == null
            || htmlText == null
            || AppUtils.getLastSpan(htmlText,
            NetworkPlaceholderM.class) == null)
            return;

        Resources resources = activity.getResources();
        int fontSize = resources.getDimensionPixelOffset(
            R.dimen.question_font_size
        );
        // 正文文字大小根据“用户习惯”作用
        int zoom = AppPrefs.getInt("key_question_zoom_level",
            0);
        // The text size grows by 5 px per zoom step before conversion to dip; e.g. a 32 px base at
        // zoom 2 converts 42 px.
        int textLevel = FLApplication.pxToDip(
            fontSize + zoom * 5);

        AppPrefs.putInt("key_text_level",
            textLevel);

        // 缩放图片大小
        Double scale = Double.valueOf(((double) textLevel)
            / FLApplication.pxToDip(fontSize));
        ScaledImageSpan spans[] = htmlText.getSpans(0, htmlText.length(),
            ScaledImageSpan.class);
        int j = spans.length;
        for (int i = 0; i < j; i++) {
            ScaledImageSpan span = spans[i];
            span.setScale(scale);
        }

        // Only the last question region marked by QuestionTagHandler is split into segments;
        // without one, segments keeps its earlier value.
        NetworkPlaceholderO loadingSpan = (NetworkPlaceholderO) AppUtils.getLastSpan(
            htmlText, NetworkPlaceholderO.class);
        if (loadingSpan != null) {
            int loadingStart = htmlText.getSpanStart(loadingSpan);
            int loadingEnd = htmlText.getSpanEnd(loadingSpan);
            SpannableStringBuilder sub = new SpannableStringBuilder(htmlText,
                loadingStart,
                loadingEnd);

            segments = splitBySpans(sub);
        }
        // With refresh false the text is prepared but the pager is left unchanged.
        if (refresh)
            pager.setQuestions(segments, questionItems, textLevel, startNumber, blankFlag, forceRefresh);
    }

    /**
     * HTML的IMG标签替换为自定义标签，便于缓存
     *
     * @param s HTML标签字符串
     * @return 替换后的字符串
     */
    private String convertImgTag(String s) {
        String src = "";
        String title = "";
        if (s.contains("src=\"")) {
            // Each attribute value runs from after its opening quote to the next quote; a missing
            // closing quote gives -1 and leaves the value empty.
            int sstart = s.indexOf("src=\"") + 5;
            int send = s.indexOf("\"",
                sstart);
            if (send >= sstart)
                src = s.substring(sstart,
                    send);
        }
        if (s.contains("title=\"")) {
            int tstart = s.indexOf("title=\"") + 7;
            int tend = s.indexOf("\"",
                tstart);
            if (tend >= tstart)
                title = s.substring(tstart,
                    tend);
        }
        if (s.contains("alt=\"")) {
            int astart = s.indexOf("alt=\"") + 5;
            int aend = s.indexOf("\"",
                astart);
            String alt = "";
            if (aend >= astart)
                alt = s.substring(astart,
                    aend);
            if (alt.equals("latex")) {
                // A latex image keeps only the last path segment of src, e.g. "formulas/f1"
                // becomes <tex>f1</tex>.
                String filename[] = src.split("/");
                s = (new StringBuilder("<tex>")).append(filename[filename.length - 1]).append("</tex>").toString();
                return s;
            }
            if (alt.equals("image")) {
                s = (new StringBuilder("<pic>")).append(src).append("</pic>").toString();
                return s;
            }
            if (alt.equals("video")) {
                s = (new StringBuilder("<vid>")).append(src).append("//").append(title).append("</vid>").toString();
                return s;
            }
            if (alt.equals("blank")) {
                // A blank shows its number padded by non-breaking spaces.
                s = (new StringBuilder("<blank>&nbsp;&nbsp;&nbsp;")).append(blankCounter++).append("&nbsp;&nbsp;&nbsp;</blank>").toString();
                blankFlag = 0;
                return s;
            }
        }
        // An img with no alt, or an unknown alt, is dropped from the HTML.
        return "";
    }

    /**
     * 用字符图像格式替换LaTex编码
     */
    private void replaceLatexSpans(boolean refresh) {
        // Each formula placeholder becomes an image over its single object character, using the
        // cached drawable for "<name>.latex", which may still be null.
        StringHolder strings[] = htmlText.getSpans(0, htmlText.length(), StringHolder.class);
        int k = strings.length;
        for (int i = 0; i < k; i++) {
            StringHolder span = strings[i];
            int spanloc = htmlText.getSpanStart(span);
            htmlText.removeSpan(span);
            ScaledImageSpan image = new ScaledImageSpan(
                (Drawable) imageCache.get((new StringBuilder(String.valueOf(span.value))).append(".latex").toString())
            );
            htmlText.setSpan(image, spanloc, spanloc + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The zero-length marker at the end tells updateContent that the formula images are in
        // place.
        htmlText.setSpan(new NetworkPlaceholderM(), htmlText.length(), htmlText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //供更新界面使用
        updateContent(refresh);
    }

    /**
     * 解析或下载LaTex编码文件
     *
     * @return LaTex文件是否已可用
     */
    private boolean unzipOrDownload() {
        File zipFile = new File(AppUtils.getLatexDir() + questionId + ".zip");
        // A local zip is unpacked into the LaTeX directory right away; otherwise the zip for this
        // question is requested and saved under the same path, and onDataChanged continues once it
        // arrives.
        if (zipFile.exists()) {
            AppUtils.unzipLatexFiles(zipFile, AppUtils.getLatexDir());
            return true;
        } else {
            ApiRequest request = new ApiRequest("HS_Download");
            request.setHost("download.php");
            request.putIntParam("question_id", questionId);
            String downloadPath = AppUtils.getLatexDir() + questionId + ".zip";
            downloader = new DownloadHandler(activity, downloadPath);
            downloader.download(request, this);
            return false;
        }
    }

    /**
     * 加载本地Drawable文件
     *
     * @param path Drawable文件
     * @return Drawable对象
     */
    private Drawable loadDrawable(String path) {
        Drawable d;
        File file = new File(path);
        if (file.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(path);
            d = new BitmapDrawable(activity.getResources(),
                bm);
        } else {
            d = activity.getResources().getDrawable(
                R.drawable.missing
            );
        }
        return d;
    }


    /**
     * 加载本地Drawable文件
     *
     */
    private void loadMissingDrawables() {
        // Fills every entry still null after a download, holding the lock so renderHtml does not
        // change the map at the same time.
        lock.lock();
        for (Iterator i = imageCache.keySet().iterator(); i.hasNext(); ) {
            String k = (String) i.next();
            if (imageCache.get(k) == null) {
                cacheDrawable(
                    loadDrawable(AppUtils.getLatexDir() + k),
                    k
                );
            }
        }
        lock.unlock();
    }

    public QuestionPagerFragment getPager() {
        // Created once and reused; the course is set only at creation.
        if (pager == null) {
            pager = new QuestionPagerFragment();
            pager.setCourse(courseId, courseName);
        }
        return pager;
    }

    @Override
    public void onItemSelected(int position) {
        // forceRefresh is true only for this call, so setQuestions rebuilds content it has already
        // loaded.
        forceRefresh = true;
        updateContent(true);
        forceRefresh = false;
    }

    /**
     * 渲染Latex编码
     */
    public void renderHtml(boolean refresh) {
        // Parsing runs QuestionTagHandler, which leaves a StringHolder span for each formula.
        htmlText = (SpannableStringBuilder) Html.fromHtml(rawHtml, null,
            new QuestionTagHandler(this));
        StringHolder spans[] = htmlText.getSpans(0, htmlText.length(), StringHolder.class);
        lock.lock();

        boolean allCached = true;
        for (int i = 0; i < spans.length; i++) {
            StringHolder span = spans[i];
            // Every formula is registered with a null image first, so cacheDrawable accepts it now
            // and loadMissingDrawables can fill it after a download.
            imageCache.put((new StringBuilder(String.valueOf(span.value))).append(".latex").toString(), null);
            String path = (new StringBuilder(String.valueOf(AppUtils.getLatexDir()))).append(span.value).append(".latex").toString();
            // After the first formula that is not ready, the rest are only registered: all
            // formulas of a question share one zip, so one unzip or download serves them all.
            if (allCached) {
                if (!isLatexCached(path))
                    allCached = false;
                else
                    cacheDrawable(loadDrawable(path), (new StringBuilder(String.valueOf(span.value))).append(".latex").toString());
            }
        }
        lock.unlock();

        // Images replace the formula spans only when all formulas were ready; otherwise
        // onDataChanged does it after the download.
        if (allCached)
            replaceLatexSpans(refresh);
    }

    @Override
    public void onDismiss() {
        // Renders off the main thread; RenderTask then refreshes the pager on the main thread.
        new RenderTask(this).execute();
    }

    @Override
    public void onDataChanged(String filePath, int requestCode) {
        // 下载LaTex文件后，更新渲染器，用LaTex图像替换编码
        AppUtils.unzipLatexFiles(new File(AppUtils.getLatexDir() + questionId + ".zip"), AppUtils.getLatexDir());
        // Fills the formulas renderHtml left null, then swaps in the images and pushes the content
        // to the pager.
        loadMissingDrawables();
        replaceLatexSpans(true);
    }

    @Override
    public boolean onServerError(int errorCode, String message, int requestCode) {
        return false;
    }

    @Override
    public boolean onVolleyError(VolleyError error, int requestCode) {
        return false;
    }


}
