/*
 * Collects static helpers shared across the app: text and version parsing, size and relative-time
 * formatting, storage paths, network gating, and unpacking of downloaded archives. Content strings
 * use "//" as an entry separator; splitWithPrefix and wrapSegments split on it, while
 * replaceImgTags and convertImgTag rewrite HTML img tags into the short custom tags built by
 * wrapTag. encodeText and decodeText undo each other, sharing SUBSTITUTION_TABLE through
 * substituteChars and reverseSubstitute plus the chunk reordering of reverseString and
 * unreverseInterleave. Directory getters create the app folder under external storage on demand,
 * and the unzip methods write into it. Network checks read AppPrefs, where
 * DownloadConfirmClickListener stores a per-day override.
 */
package com.zalsaro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zalsaro.R;
import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.activity.LoginActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AppUtils {

    // Substitution table for the printable ASCII range 32-126 (placeholder values; must be a permutation of that range)
    public static final char[] SUBSTITUTION_TABLE =
        " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"
            .toCharArray();

    /**
     * Returns 0 for null and for any text Integer.parseInt rejects, so "2.5", "1a" or "" all
     * become 0; isVersionNewer relies on this to treat non-numeric version parts as 0.
     */
    public static int toInt(Object obj) {
        int result = 0;
        if (obj != null)
            try {
                result = Integer.parseInt(obj.toString());
            } catch (Exception e) {
            }
        return result;
    }

    public static int countMatching(String str, boolean isImage) {
        int count = 0;
        ArrayList list = splitEntries(str);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            // Counts the "//"-separated entries whose keyword test equals isImage, so passing false
            // counts the entries with no keyword.
            if (containsKeyword(s) == isImage)
                count++;
        }
        return count;
    }

    // Removes leading and trailing characters below ' '
    public static SpannableStringBuilder trimControlChars(SpannableStringBuilder spannable) {
        // Mutates and returns the same builder, so spans on the surviving text stay in place. For
        // "\n\tab\n" the first scan stops at index 2, the head is cut, and the backward scan
        // leaves "ab". Text made only of control characters ends up empty.
        int len = spannable.length();
        int start;
        int end;
        for (start = 0;; start++) {
            if (start >= len)
                break;
            if (spannable.charAt(start) >= ' ')
                break;
        }

        spannable.delete(0, start);
        // After the head is removed, end moves left over each trailing control character, so
        // delete(end, len) removes only the tail; if none trail, end stays len and nothing is
        // deleted.
        len = end = spannable.length();
        for (int start2 = end - 1; start2 >= 0; start2--) {
            if (spannable.charAt(start2) >= ' ')
                break;
            end = start2;
        }
        spannable.delete(end, len);
        return spannable;
    }

    public static Object getLastSpan(Spanned spanned, Class spanClass) {
        // Returns null when no span of the class covers the text, otherwise the element at the end
        // of the array getSpans returns.
        Object spans[] = spanned.getSpans(0, spanned.length(), spanClass);
        if (spans.length == 0)
            return null;
        else
            return spans[spans.length - 1];
    }

    /*
     * 格式化文件大小
     * @param fileS文件大小
     * @return
     */
    public static String formatFileSize(long fileS) {// 转换文件大小
        // Picks the unit by comparing against 1 after each division by 1024: 512 gives "512 B",
        // and 5,242,880 gives kbs 5120 and mbs 5, so "5.00 MB". KB figures are rounded half-up to
        // whole numbers, MB and GB to two places.
        String fileSizeString = "";
        // The division is done in floating point, so 1536 bytes gives kbs 1.5, which the KB
        // figure then rounds to a whole number.
        double kbs = fileS / 1024.0;
        double mbs;
        if (kbs < 1) {
            fileSizeString = fileS + " B";
        } else if ((mbs = kbs / 1024) < 1) {
            // Going through Double.toString makes BigDecimal round the short decimal form of the
            // double rather than its exact binary value.
            BigDecimal b = new BigDecimal(Double.toString(kbs));
            BigDecimal one = new BigDecimal("1");
            fileSizeString =
                b.divide(one, 0, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
        } else if ((mbs / 1024) < 1) {
            BigDecimal b = new BigDecimal(Double.toString(mbs));
            BigDecimal one = new BigDecimal("1");
            fileSizeString =
                b.divide(one, 2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
        } else {
            BigDecimal b = new BigDecimal(Double.toString(mbs / 1024));
            BigDecimal one = new BigDecimal("1");
            fileSizeString =
                b.divide(one, 2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
        }
        return fileSizeString;
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /*
     * 获取当前时间距离给定时间的时间差，用于时间显示
     * @param min相差多少分钟
     * @param timeString时间字符串
     * @return 1.分钟小于0，直接返回timeString，2.为0分钟，显示刚刚，
     * 3,1-59，显示xx分钟前，4,60-1440，显示xx小时前，
     * 5,1441-4320,显示xx天前  6,超过4320分钟，直接返回timeString
     */
    private static String formatRelativeTime(long min, String timeString) {
        // Any count above 4320 minutes, and any negative one from a time in the future, falls
        // through and returns timeString unchanged. Hours and days use integer division, so 90
        // minutes shows 1 hour, 1440 minutes still shows 24 hours, and 2000 minutes shows 1 day.
        if (min >= 0) {
            if (min == 0) {
                timeString = FLApplication.getAppContext().getString(R.string.resolve_time_now);
            } else if (min <= 59) {
                timeString =
                    min + FLApplication.getAppContext().getString(R.string.resolve_time_minute);
            } else if (min <= 1440) {
                timeString =
                    (min / 60) + FLApplication.getAppContext().getString(R.string.resolve_time_hour);
            } else if (min <= 4320) {
                int day = (int) min / 1440;
                timeString =
                    day + FLApplication.getAppContext().getString(R.string.resolve_time_day);
            }
        }
        return timeString;
    }

    public static String truncate(String s, int maxLength) {
        // Cuts to maxLength characters with nothing appended.
        return truncateWithSuffix(s, maxLength, "");
    }

    public static String truncateWithSuffix(String s, int maxLength, String suffix) {
        // Only cuts text longer than a positive maxLength, so "abcdef" with 4 and "..." gives
        // "abcd...", while "abc", null or a maxLength of 0 come back unchanged and without the
        // suffix.
        if (!TextUtils.isEmpty(s) && maxLength > 0 && s.length() > maxLength) {
            s = s.substring(0, maxLength) + suffix;
        }
        return s;
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call, using the device's default locale and time zone.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    // Always splits on "//"; the splitter argument is not used
    public static ArrayList splitWithPrefix(String str, String splitter, String prefix) {
        // Pieces left empty by leading or repeated separators are dropped, so "//a////b" yields
        // two entries; a null or empty prefix adds nothing, and with prefix "P" the same text
        // gives "Pa" and "Pb". Null or empty input gives an empty list.
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(str)) {
            String strarray[] = str.split("//");
            int len = strarray.length;
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(strarray[i])) {
                    StringBuilder local = new StringBuilder();
                    if (TextUtils.isEmpty(prefix)) {
                        local.append("");
                    } else {
                        local.append(prefix);
                    }

                    local.append(strarray[i]);
                    arrayList.add(local.toString());
                }
            }
        }
        return arrayList;
    }

    /*
     * 未登录时提示并跳转到登录界面，同时关闭当前Activity
     */
    public static void requireLogin(Context context) {
        // Always finishes the caller when the user is not logged in, so context must then be an
        // Activity.
        requireLoginWithFinish(context, true);
    }

    public static void runIfNetworkAllowed(Context context, Runnable runnable) {
        // When allowed, the runnable runs at once on the calling thread; otherwise it runs only if
        // the user presses the dialog's positive button, whose listener first records today's date
        // under the download key. The negative button opens the network settings screen and runs
        // nothing.
        if (isImageNetworkAllowed()) {
            runnable.run();
        } else {
            CustomAlertDialogBuilder customDialogBuilder = new CustomAlertDialogBuilder(context);
            customDialogBuilder.setTitle(R.string.tip_title_dialog).setPositiveButton(
                context.getString(R.string.permiss_download), new DownloadConfirmClickListener(runnable))
                .setNegativeButton(context.getString(R.string.go_setting), new NetworkSettingClickListener(context))
                .create().show();
        }
    }

    /*
     * 未登录时提示并跳转到登录界面
     * @param needFinish为true时关闭当前Activity
     */
    public static void requireLoginWithFinish(Context context, boolean needFinish) {
        // Does nothing when FLApplication reports a logged-in user. Otherwise it shows a toast,
        // starts LoginActivity and, with needFinish true, casts context to Activity and finishes
        // it, so callers passing true must supply an Activity.
        if (!FLApplication.isLoggedIn()) {
            ToastUtils.showToast(context, "请先登录");
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            if (needFinish) {
                ((Activity) context).finish();
            }
        }
    }

    public static void deleteAppFiles(File file) {
        deleteAppFilesWithSuffix(file, null);
    }

    public static void deleteAppFilesWithSuffix(File file, String suffix) {
        // This marker has to match the folder name getAppDataDir builds, or no file under the app
        // folder would pass the check below.
        String appFlag = File.separator + "com.zalsaro" + File.separator;
        // Only paths containing "/com.zalsaro/" are touched, which keeps the recursive delete
        // inside the app's own folder; directories themselves are never removed.
        if (file == null || !file.getAbsolutePath().contains(appFlag)) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File childFile : files) {
                deleteAppFilesWithSuffix(childFile, suffix);
            }
        } else {
            // A null or empty suffix deletes every file below; with ".log" only files whose names
            // end in ".log" are removed.
            if (TextUtils.isEmpty(suffix) || file.getName().endsWith(suffix)) {
                file.delete();
            }
        }
    }

    public static boolean isNewerThanAppVersion(String versionName) {
        // Compares against the running app's version name taken from FLApplication.
        return isVersionNewer(versionName, FLApplication.getVersionName());
    }

    /*
     * 判断版本大小，如果新版本大于app版本，则返回true，否则返回false
     * @param versionName用户版本
     * @param currentVerName需要判断的app版本
     * @return 如果新版本大于app版本，则返回true，否则返回false
     */
    public static boolean isVersionNewer(String versionName, String currentVerName) {
        // Returns false when either name is null or empty.
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(currentVerName)) {
            return false;
        }
        else {
            String spVerNames[] = currentVerName.split("\\.");
            String newSpVerNames[] = versionName.split("\\.");
            // Compares dot-separated parts as numbers from the left and decides at the first
            // difference, so "1.10" beats "1.9" because 10 > 9. When all shared parts match, only
            // a longer versionName wins: "1.2.0" against "1.2" gives true, while equal names or a
            // shorter versionName give false.
            for (int i = 0; i < spVerNames.length && i < newSpVerNames.length; i++) {
                if (toInt(newSpVerNames[i]) != toInt(spVerNames[i])) {
                    return (toInt(newSpVerNames[i]) > toInt(spVerNames[i]));
                }
            }
            if (newSpVerNames.length > spVerNames.length) {
                return true;
            }
            return false;
        }
    }

    /*
     * 计算文件大小
     * @param file
     * @return 返回计算后的大小
     */
    public static long getDirectorySize(File file) {
        // Adds up the lengths of all files in the tree below the given directory; directories add
        // nothing of their own. Returns 0 for null or for a path that does not exist.
        long size = 0;
        if (file == null) {
            return 0;
        }
        if (file.exists()) {
            File[] flist = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    public static boolean isTrue(Object obj) {
        // Only "true" in any letter case or "1" count as true; "yes", "on" and null give false.
        if (obj == null) {
            return false;
        }
        return (obj.toString().equalsIgnoreCase("true") || obj
            .toString().equalsIgnoreCase("1"));
    }

    public static String toSafeString(Object obj) {
        // Maps null and the literal text "null" in any letter case to an empty string, so a value
        // that arrived as the word "null" is not displayed.
        if (obj == null || obj.toString().equalsIgnoreCase("null")) {
            return "";
        }
        return obj.toString();
    }

    public static boolean fileExists(String filePath) {
        // Also gives true for an existing directory at that path.
        File file = new File(filePath);
        return file.exists();
    }
    
    public static String getLatexDir() {
        // Each of these getters appends one folder name and a trailing separator to getAppDataDir
        // and creates the folder if missing, so callers can append a file name directly.
        return ensureDir(getAppDataDir() + "latexs" + File.separator);
    }

    public static String getLogsDir() {
        return ensureDir(getAppDataDir() + "logs" + File.separator);
    }

    public static String getImagesDir() {
        return ensureDir(getAppDataDir() + "images" + File.separator);
    }

    public static String getVoiceDir() {
        return ensureDir(getAppDataDir() + "voice" + File.separator);
    }

    public static String getSaveDir() {
        return ensureDir(getAppDataDir() + "save" + File.separator);
    }

    public static String getDefaultDocsDir() {
        return getDocsDir(null);
    }

    public static String getDocsDir(String subPath) {
        // Works like ensureDir with an optional sub-folder: subPath "a" gives the docs folder plus
        // "a" and a separator, while null or empty gives the docs folder itself.
        String docsDir = getAppDataDir() + "docs" + File.separator;
        if (!TextUtils.isEmpty(subPath)) {
            docsDir = docsDir + subPath + File.separator;
        }
        File file = new File(docsDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return docsDir;
    }

    public static ArrayList splitWithBaseUrl(String str) {
        // Prefixes each "//"-separated entry with the fixed image base URL, the same one
        // prependHost adds.
        return splitWithPrefix(str, "//", "http://img.example/v1");
    }

    public static ArrayList splitEntries(String str) {
        // Splits on "//" with no prefix and drops empty entries; countMatching works on this list.
        return splitLines(str, "//");
    }

    public static ArrayList splitLines(String str, String charSet) {
        return splitWithPrefix(str, charSet, "");
    }

    // Encodes as "===HEAD===" followed by the reversed, substituted chunk-reordered text
    public static String encodeText(String str) {
        // Runs reverseString, then substituteChars, then reverses the whole result, and puts the
        // marker decodeText looks for in front. For "abcd" the chunking gives "dbca", so the
        // output is the marker followed by substituteChars("dbca") read backwards. Null or empty
        // input is returned as is.
        if (!TextUtils.isEmpty(str)) {
            String encode =
                new StringBuilder(substituteChars(reverseString(str))).reverse().toString();

            StringBuilder str2 = new StringBuilder(encode);
            str2.insert(0, "===HEAD===");
            return str2.toString();
        }
        return str;
    }

    public static String decodeText(String str) {
        // Text starting with "===HEAD===" gets reversal, reverse substitution and un-chunking;
        // text starting with "---HEAD---" skips the substitution step; text with neither marker
        // comes back unchanged.
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith("===HEAD===")) {
                str = str.substring("===HEAD===".length());

                str = new StringBuilder(str).reverse().toString();
                str = unreverseInterleave(reverseSubstitute(str));
            } else if (str.startsWith("---HEAD---")) {
                str = str.substring("---HEAD---".length());

                str = new StringBuilder(str).reverse().toString();
                str = unreverseInterleave(str);
            }
        }
        return str;
    }

    public static boolean isImageNetworkAllowed() {
        // 加上是否只在WIFI下加载图片判断
        ConnectivityManager connectivityManager =
            (ConnectivityManager) FLApplication.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active; the null check below then
        // counts the device as not on Wi-Fi.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The image setting defaults to false, so images load on any network until the user opts
        // in, whereas downloads default to Wi-Fi only.
        boolean isOnlyWifi = AppPrefs.getBoolean("key_only_wifi_image", false);
        String imageNetworkDate = formatDate(new Date(), "yyyy-MM-dd");
        String imageNetworkTemp =
            AppPrefs.getString("key_network_temp_image_date");
        // Allows loading when the Wi-Fi-only setting is off, when the active network is Wi-Fi, or
        // when the stored override date equals today's "yyyy-MM-dd" date, so an override lasts
        // until the date changes.
        return !isOnlyWifi
                || (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                || imageNetworkDate.equals(imageNetworkTemp);
    }

    public static boolean isDownloadNetworkAllowed() {
        // 加上是否只在WIFI下下载判断
        ConnectivityManager connectivityManager =
            (ConnectivityManager) FLApplication.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Defaults to true, so downloads on mobile data are refused until the user turns the
        // setting off or grants today's override.
        boolean isOnlyWifi =
            AppPrefs.getBoolean("key_only_wifi_download", true);
        String downloadNetworkDate = formatDate(new Date(), "yyyy-MM-dd");
        String tempDownloadDate =
            AppPrefs.getString("key_network_temp_download_date");
        // Same three-way test as isImageNetworkAllowed; the override date here is the one
        // DownloadConfirmClickListener writes.
        return !isOnlyWifi
                || (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                || downloadNetworkDate.equals(tempDownloadDate);
    }

    public static String wrapSegments(String message) {
        String str = message;
        // Wraps each "//"-separated piece in sep tags and keeps inner empty pieces: "a//b" becomes
        // "<sep>a</sep><sep>b</sep>", and "a////b" gets an empty pair between them. Text made only
        // of separators, such as "////", splits into an empty array and is returned unchanged.
        if (!TextUtils.isEmpty(message)) {
            String[] messageArray = message.split("//");
            if (messageArray.length != 0) {
                str = "";
                for (String s : messageArray) {
                    str += wrapTag("sep", true) + s + wrapTag("sep", false);
                }
            }
        }
        return str;
    }

    public static String replaceImgTags(String message) {
        String str = message;
        if (!TextUtils.isEmpty(str)) {
            // Each pass takes the first "<img" and the first "/>" after it, then replaces every
            // copy of that exact tag text with its conversion, so identical tags are handled in
            // one pass. Example: <img src="a/b.png" alt="latex"/> becomes "<tex>b.png</tex>".
            while (str.indexOf("<img") >= 0) {
                int startIndex = str.indexOf("<img");
                int endIndex = str.indexOf("/>", startIndex) + 2;
                // With no "/>" after the tag, indexOf gives -1 and endIndex becomes 1, below
                // startIndex + 2, so every "<img" is stripped and the loop ends.
                if (endIndex < startIndex + 2) {
                    str = str.replace("<img", "");
                } else {
                    String s = str.substring(startIndex, endIndex);
                    str = str.replace(s, convertImgTag(s));
                }
            }
        }
        return str;
    }

    public static String getExternalStoragePath() {
        // Ends with a separator so callers can append folder names; falls back to the separator
        // alone when no directory is returned.
        File file = Environment.getExternalStorageDirectory();
        return (file != null) ? file.getAbsolutePath() + File.separator : File.separator;
    }

    public static String getAppDataDir() {
        return ensureDir(getExternalStoragePath() + "com.zalsaro" + File.separator);
    }

    /**
     * Every call tries to create the folder if it is missing; the result of mkdirs is ignored, so
     * the path is returned even if creation fails.
     */
    private static String ensureDir(String str) {
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    public static String wrapTag(String tag, boolean opening) {
        // Builds "<tag>" or "</tag>", so wrapTag("pic", true) gives "<pic>".
        return opening ? ("<" + tag + ">") : ("</" + tag + ">");
    }

    @SuppressLint("DefaultLocale")
    public static boolean containsKeyword(String str) {
        // The input is lower-cased before the substring test, so a keyword matches only if it is
        // stored in lower case; the first hit returns true, and null or empty input gives false.
        if (!TextUtils.isEmpty(str)) {
            str = str.toLowerCase();
            for (int i = 0; i < KeywordList.KEYWORDS.length; i++) {
                if (str.contains(KeywordList.KEYWORDS[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String substituteChars(String input) {
        if (!TextUtils.isEmpty(input)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < input.length(); i++) {
                // Only printable ASCII 32 to 126 is mapped, through index charCode - 32, so a
                // space uses index 0; other characters, including non-ASCII letters, pass through
                // untouched.
                int charCode = input.charAt(i);
                if (charCode >= 32 && charCode <= 126) {
                    builder.append(SUBSTITUTION_TABLE[charCode - 32]);
                } else {
                    builder.append((char) charCode);
                }
            }
            return builder.toString();
        }
        return input;
    }

    private static String reverseSubstitute(String input) {
        if (!TextUtils.isEmpty(input)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < input.length(); i++) {
                char charValue = input.charAt(i);
                // Finds the character's index in the table by linear search and maps it back to
                // index + 32; a character not found is kept as it is, matching how substituteChars
                // leaves such characters alone.
                for (int j = 0; j < SUBSTITUTION_TABLE.length; j++) {
                    if (SUBSTITUTION_TABLE[j] == charValue) {
                        charValue = (char) (j + 32);
                        break;
                    }
                }
                builder.append(charValue);
            }
            return builder.toString();
        }
        return input;
    }

    // Takes chunks of growing length (1, 2, 3, ...) from the end of the text, then the remaining head
    private static String reverseString(String input) {
        // Walking back from the end, "abcdef" gives "f", "de", "abc", so "fdeabc". When the walk
        // overshoots, position + count is the length of the unread head: for "abcd" the chunks are
        // "d" and "bc", position ends at -2 with count 3, and "a" is appended, giving "dbca".
        // Strings of length 0 or 1 are returned as they are.
        if (!TextUtils.isEmpty(input) && input.length() > 1) {
            int position = input.length() - 1;
            StringBuilder builder = new StringBuilder();
            int count = 1;
            while (position >= 0) {
                builder.append(input.substring(position, position + count));
                position -= ++count;
            }
            // For "abcdef" this appends substring(0, 0), an empty string, because the last chunk
            // used up the head exactly.
            builder.append(input.substring(0, position + count));
            return builder.toString();
        }
        return input;
    }

    // Inverse of reverseString
    private static String unreverseInterleave(String input) {
        // Reads chunks of length 1, 2, 3 from the front and inserts each before the earlier ones,
        // then puts the leftover tail first: "dbca" reads "d", then "bc" giving "bcd", and the
        // leftover "a" gives "abcd". Chunk k is taken in both methods while k(k+1)/2 fits in the
        // length, so the chunk sizes match for any string of the same length.
        if (!TextUtils.isEmpty(input) && input.length() > 1) {
            int length = input.length();
            StringBuilder builder = new StringBuilder();
            int position = 0;
            int count = 1;
            while (position + count <= length) {
                builder.insert(0, input.substring(position, position + count));
                position += count++;
            }
            builder.insert(0, input.substring(position, length));
            return builder.toString();
        }
        return input;
    }

    @SuppressLint("SimpleDateFormat")
    public static String timeAgo(String timestamp) {
        // Parse failure returns the input unchanged, and null or empty input returns "". The
        // minute difference is truncated, so a time 90 seconds ago gives 1 and the minute wording;
        // times more than 4320 minutes old, or in the future, show only their "yyyy-MM-dd" date.
        String result = "";
        if (TextUtils.isEmpty(timestamp)) {
            return result;
        } else {
            Date currentTime = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parsedDate;
            try {
                parsedDate = sdf.parse(timestamp);
                long diffMinutes = (currentTime.getTime() - parsedDate.getTime()) / (60 * 1000);
                result = formatRelativeTime(diffMinutes,
                    formatDate(parsedDate, "yyyy-MM-dd"));
                return result;
            } catch (ParseException e) {
                e.printStackTrace();
                return timestamp;
            }
        }
    }

    private static String convertImgTag(String input) {
        // Attributes not found stay empty strings; only the first occurrence of each is read, up
        // to the next double quote.
        String src = "", title = "", alt = "";
        int startIndex, endIndex;
        // get the src attribute value
        if (input.contains("src=\"")) {
            startIndex = input.indexOf("src=\"");
            if (startIndex >= 0) {
                startIndex = startIndex + "src=\"".length();
                endIndex = input.indexOf("\"", startIndex);
                if (endIndex >= startIndex) {
                    src = input.substring(startIndex, endIndex);
                }
            }
        }
        // get the title attribute value
        if (input.contains("title=\"")) {
            startIndex = input.indexOf("title=\"");
            if (startIndex >= 0) {
                startIndex = startIndex + "title=\"".length();
                endIndex = input.indexOf("\"", startIndex);
                if (endIndex >= startIndex) {
                    title = input.substring(startIndex, endIndex);
                }
            }
        }
        // get the alt attribute value
        if (input.contains("alt=\"")) {
            startIndex = input.indexOf("alt=\"");
            if (startIndex >= 0) {
                startIndex = startIndex + "alt=\"".length();
                endIndex = input.indexOf("\"", startIndex);
                if (endIndex >= startIndex) {
                    alt = input.substring(startIndex, endIndex);
                }
            }
            // The output depends on alt alone and is built only when an alt attribute exists; a
            // tag without alt or with any other alt value converts to "", which removes it from
            // the text in replaceImgTags.
            if (alt.equals("latex")) {
                // Keeps only the last "/"-separated part of src, so "a/b/c1" gives "c1".
                String[] arrayUrl = src.split("/");
                return wrapTag("tex", true) + arrayUrl[arrayUrl.length - 1]
                       + wrapTag("tex", false);
            } else if (alt.equals("image")) {
                return wrapTag("pic", true) + src + wrapTag("pic", false);
            } else if (alt.equals("video")) {
                // The video form joins src and title with "//", the same separator used to split
                // content entries.
                return wrapTag("vid", true) + src + "//" + title
                       + wrapTag("vid", false);
            } else if (alt.equals("blank")) {
                return wrapTag("blank", true) + title + wrapTag("blank", false);
            } else if (alt.equals("code")) {
                return wrapTag("code", true) + src + wrapTag("code", false);
            }
        }
        return "";
    }

    public static String withServerBase(String str) {
        String serverStr = "";
        if (!TextUtils.isEmpty(str)) {
            if (AppPrefs.getBoolean("backup_server", true)) {
                // The "backup_server" setting defaults to true, so the backup base is used unless
                // it was turned off.
                serverStr = "http://www.backup.example";
            } else {
                serverStr = "http://img.example/v1";
            }
            StringBuilder builder = new StringBuilder();
            // Only values starting with File.separator, that is host-relative paths, get the base;
            // full URLs and other text pass through unchanged.
            if (str.startsWith(File.separator)) {
                builder.append(serverStr);
            }
            str = builder.append(str).toString();
        }
        return str;
    }

    public static String prependHost(String name) {
        // Same prefixing as withServerBase, but always with the non-backup base whatever the
        // setting holds.
        if (!TextUtils.isEmpty(name)) {
            StringBuilder builder = new StringBuilder();
            if (name.startsWith(File.separator)) {
                builder.append("http://img.example/v1");
            }
            name = builder.append(name).toString();
        }
        return name;
    }

    public static Bitmap decodeSampledBitmap(String filePath) {
        // Returns null when the file is missing, cannot be opened, or cannot be decoded.
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream input = new FileInputStream(filePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A 100 KB scratch buffer for the decoder to use while reading.
                options.inTempStorage = new byte[100 * 1024];
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                // Decodes at a third of each side in 16-bit colour to save memory; the stream is
                // closed after decoding.
                options.inSampleSize = 3;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeStream(input, null, options);
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String currentTimestampName() {
        // Underscores keep separators and colons out of the text, so the result can serve directly
        // as a file name.
        return formatDate(new Date(), "yyyy_MM_dd_HH_mm_ss");
    }

    @SuppressLint("DefaultLocale")
    public static String getFileExtension(String fileName) {
        // Takes the text after the last dot, lower-cased: "a.tar.GZ" gives "gz", "name." gives "",
        // and a name with no dot, or a null or empty one, gives null.
        String extension = null;
        if (!TextUtils.isEmpty(fileName)) {
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex >= 0) {
                extension = fileName.substring(dotIndex + 1).toLowerCase();
            }
        }
        return extension;
    }

    public static String getFileNameFromPath(String filePath) {
        // Falls back to a timestamp name for null or empty input. Splitting drops trailing empty
        // pieces, so "/a/b/" yields "b" and "/x/y.png" yields "y.png".
        String fileName = currentTimestampName();
        if (!TextUtils.isEmpty(filePath)) {
            String[] fileNames = filePath.split(File.separator);
            fileName = fileNames[fileNames.length - 1];
        }
        return fileName;
    }

    public static String getMimeTypeFromName(String fileName) {
        String extension = getFileExtension(fileName);
        if (extension == null) {
            return "file/*";
        } else {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "file/*";
            }
            return mimeType;
        }
    }

    public static String getMimeTypeOf(File file) {
        return file == null ? "file/*" : getMimeTypeFromName(file.getName());
    }

    // Entries ending in "zip" go to folderName, all others to the images directory
    public static void unzipFiles(File file, String folderName) {
        // folderName is joined to entry names by plain concatenation, so it needs a trailing
        // separator; getImagesDir already has one. A failure on one entry, including a name
        // rejected by resolveEntryFile, is printed and skipped and the loop goes on to the next
        // entry; an error opening the archive ends the whole call.
        ZipInputStream zipInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    byte[] buffer = new byte[4096];
                    String entryName = zipEntry.getName();
                    int dataLength;
                    String targetFolder;
                    if (zipEntry.getName().endsWith("zip")) {
                        targetFolder = folderName;
                    } else {
                        targetFolder = getImagesDir();
                    }
                    File destinationFolder = new File(targetFolder);
                    if (!destinationFolder.exists()) {
                        destinationFolder.mkdirs();
                    }
                    File extractedFile = resolveEntryFile(targetFolder, entryName);
                    // Creates subfolders for nested entry names before the file is opened.
                    extractedFile.getParentFile().mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(extractedFile);
                    bufferedOutputStream =
                        new BufferedOutputStream(fileOutputStream, buffer.length);
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file gets only its own entry's bytes.
                    while (
                        (dataLength = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                        bufferedOutputStream.write(buffer, 0, dataLength);
                    }
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            zipInputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void unzipLatexFiles(File file, String folderName) {
        ZipInputStream zipInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    byte[] buffer = new byte[4096];
                    int dataLength;
                    // Every entry is saved under its own name plus ".latex" directly in
                    // folderName; only folderName itself is created, so nested entry names need
                    // their subfolders to exist already.
                    String entryName = zipEntry.getName() + ".latex";
                    File extractedFile = resolveEntryFile(folderName, entryName);
                    File destinationFolder = new File(folderName);
                    if (!destinationFolder.exists()) {
                        destinationFolder.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(extractedFile);
                    bufferedOutputStream =
                        new BufferedOutputStream(fileOutputStream, buffer.length);
                    while (
                        (dataLength = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                        bufferedOutputStream.write(buffer, 0, dataLength);
                    }
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            zipInputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rejects entry names whose canonical path lands outside folder, such as "../a.png". The
     * separator is added back to basePath because getCanonicalPath drops it; without it, folder
     * "/sd/app/images/" with entry "../images2/a" would pass, since "/sd/app/images2/a" starts
     * with "/sd/app/images".
     */
    private static File resolveEntryFile(String folder, String entryName) throws IOException {
        File target = new File(folder + entryName);
        String basePath = new File(folder).getCanonicalPath();
        if (folder.endsWith(File.separator) && !basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Zip entry is outside the target folder: " + entryName);
        }
        return target;
    }

    @SuppressLint("DefaultLocale")
    public static String hexToString(String str) {
        // Expects an even number of hex digits; each pair becomes one byte, and the bytes are
        // decoded with the platform default charset.
        str = str.toLowerCase();
        int len = str.length();
        ByteArrayOutputStream baos = new ByteArrayOutputStream(len / 2);
        for (int i = 0; i < len; i += 2) {
            // In Java the shift binds tighter than & and &, tighter than |, so this is (0xff &
            // (high << 4)) | low: for "4a", 4 << 4 = 64 and 64 | 10 = 74.
            baos.write((0xff) & "0123456789abcdef".indexOf(str.charAt(i)) << 4
                       | "0123456789abcdef".indexOf(str.charAt(i + 1)));
        }
        return new String(baos.toByteArray());
    }
}
