/*
 * Static helpers grouped by task: WAV handling, where appendWavFile grows a stream file by a
 * recorded track and encodeWavToMp3 feeds samples through SimpleLame; epoch-second time
 * formatting; saving a View or Bitmap as an image and loading one back; tinting TextViews from a
 * color string; ASCII filtering; and storing a download URL in shared preferences. The WAV helpers
 * share one layout: a 44-byte header with the RIFF size at offset 4 and the data size at offset
 * 40, both little-endian, and samples from byte 44 on.
 */
package com.garbenor.fangli;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.buihha.audiorecorder.SimpleLame;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.view.EXTextView;
import com.garbenor.chat.SmileyManager;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    /**
     * Reads header bytes 4 to 7 as a little-endian int. Each term rebuilds the unsigned byte from
     * its two nibbles, which equals b & 0xff, so sign extension cannot leak in. For the bytes
     * 0x24, 0x08, 0x00, 0x00 the result is 0x0824 = 2084.
     */
    private static int readRiffSize(RandomAccessFile raf) throws IOException {
        // 读入WAV文件头中表明整个文件长度的四个字节
        int RIFFsize;
        raf.seek(0);
        raf.skipBytes(4);
        byte[] RIFF = new byte[4];
        raf.read(RIFF);

        // 把这4个字节的数据转换为一个int型数据
        RIFFsize = (((((RIFF[3] >> 4) & 0xf) << 4) + (RIFF[3] & 0xf)) << 24)
                + (((((RIFF[2] >> 4) & 0xf) << 4) + (RIFF[2] & 0xf)) << 16)
                + (((((RIFF[1] >> 4) & 0xf) << 4) + (RIFF[1] & 0xf)) << 8)
                + (((((RIFF[0] >> 4) & 0xf) << 4) + (RIFF[0] & 0xf)));
        return RIFFsize;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long timeSeconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeSeconds * 1000));
    }

    /**
     * Builds a "time ago" label from epoch seconds: minutes below an hour, hours below a day,
     * whole days after that, each followed by R.string.a1_ago. Integer division truncates, so 150
     * s gives 2 minutes, 7200 s gives 120 minutes and then 2 hours, and 90000 s gives 25 hours and
     * then 1 day.
     */
    public static String formatRelativeTime(long timeSeconds, boolean isNow) {
        Context mcontext = CoreApplication.getInstance();
        String result = "";
        // 0 and -1 stand for no time and get the same text as a time at or after now: R.string.al
        // when isNow, else the 1-minute text.
        if (timeSeconds == 0 || timeSeconds == -1) {
            if (isNow) {
                result = mcontext.getString(R.string.al);
            } else {
                result = "1" + mcontext.getString(R.string.ataover) +
                        mcontext.getString(R.string.a1_ago);
            }
        } else {
            long now = System.currentTimeMillis() / 1000;
            long diff = now - timeSeconds;
            if (diff <= 0) {
                if (isNow) {
                    result = mcontext.getString(R.string.al);
                } else {
                    result = "1" + mcontext.getString(R.string.ataover) +
                            mcontext.getString(R.string.a1_ago);
                }
            } else {
                long minute = diff / 60;
                if (minute == 0) {
                    result = "1" + mcontext.getString(R.string.ataover) +
                            mcontext.getString(R.string.a1_ago);
                } else if (minute < 60) {
                    result = minute + mcontext.getString(R.string.ataover) +
                            mcontext.getString(R.string.a1_ago);
                } else {
                    long hour = minute / 60;
                    if (hour < 24) {
                        result = hour + mcontext.getString(R.string.yaohourago) +
                                mcontext.getString(R.string.a1_ago);
                    } else {
                        long day = hour / 24;
                        result = day + mcontext.getString(R.string.yaoevenday) +
                                mcontext.getString(R.string.a1_ago);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将指定View储存为本地Image
     *
     * @param view
     */
    public static String saveViewAsImage(View view) throws IOException { // 将需要保存为图片的View传入
        String str_Path = ""; // 定义返回保存图片路径
        // The view is measured at exactly 270 dip wide with unbounded height and laid out at the
        // origin before drawing, so it renders at that width even when not attached to a window;
        // its height follows its content.
        view.setDrawingCacheEnabled(true); // 开启view中绘图缓存
        // 测量view大小
        view.measure(MeasureSpec.makeMeasureSpec(
                DensityUtils.dipToPixel(CoreApplication.getInstance(), 270), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // 按测量结果布局view
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 获取view中图像缓存
        view.buildDrawingCache();
        // 获取缓存图片
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            // 自定义保存文件夹路径
            str_Path = DensityUtils.getStoragePath(CoreApplication.getInstance()) + File.separator
                    + "share.jpg";
            // Every call writes the same share.jpg under DensityUtils' storage path at JPEG
            // quality 100, replacing the previous file.
            FileOutputStream fos = new FileOutputStream(str_Path);
            try {
                // 将Bitmap以JPEG图片格式储存
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

        }
        view.destroyDrawingCache();// 销毁view 中图像缓存

        return str_Path; // 返回图片路径
    }

    /**
     * The string is split into default-charset bytes and only those isAllowedChar accepts are
     * kept. Every byte of a multi-byte character is 0x80 or above, which is negative as a Java
     * byte and matches no range, so such characters are dropped whole: "Hi, 你好!" becomes "Hi, !".
     */
    public static String filterAllowedChars(String sAll) {
        StringBuffer sb = new StringBuffer();
        byte[] bs = sAll.getBytes();
        for (byte b : bs) {

            if (isAllowedChar(b)) {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    /**
     * filePath must contain File.separator: the parent folder is the part before its last
     * occurrence and is created when missing, and without a separator substring(0, -1) throws.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) throws IOException {
        BufferedOutputStream bufos = null;
        try {
            File f = new File(filePath);
            String dir = filePath.substring(0, filePath.lastIndexOf(File.separator));
            File df = new File(dir);
            if (!df.exists())
                df.mkdirs();
            f.createNewFile();
            bufos = new BufferedOutputStream(new FileOutputStream(f));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufos);
        } finally {
            if (bufos != null) {
                try {
                    bufos.close();
                } catch (IOException e) {
                    Log.e("system", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Prefixing the hex digits with 80 gives the background alpha 0x80, about half opacity, while
     * the text keeps the opaque color: "#3366CC" gives background "#803366CC". A string that
     * already carries alpha, or any unparseable one, throws, leaving the text color unchanged and
     * the background opaque yellow.
     */
    public static void applyColorScheme(TextView tv, String color) {
        String bgcolor = color.replace("#", "#80");// 80透明度
        try {
            int cl = Color.parseColor(color);
            int bl = Color.parseColor(bgcolor);
            tv.setBackgroundColor(bl);
            tv.setTextColor(cl);
        } catch (Exception e) {
            e.printStackTrace();
            tv.setBackgroundColor(0xFFFFFF00);
        }
    }

    public static void applyAlphaColorScheme(EXTextView tv, String color) {
        String bgcolor = color.replace("#", "#20");// 20透明度
        try {
            tv.setBgColor(Color.parseColor(bgcolor));
            tv.setBackgroundColor(Color.parseColor(bgcolor));
            tv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of readRiffSize: writes the four low-order bytes of RIFFsize at offset 4, least
     * significant first, so 2084 becomes 0x24, 0x08, 0x00, 0x00.
     */
    private static void writeRiffSize(RandomAccessFile raf, int RIFFsize) throws IOException {
        raf.seek(0);
        raf.skipBytes(4);
        byte[] RIFF = new byte[4];
        RIFF[0] = (byte) (RIFFsize & 0xff);
        RIFFsize = RIFFsize >> 8;
        RIFF[1] = (byte) (RIFFsize & 0xff);
        RIFFsize = RIFFsize >> 8;
        RIFF[2] = (byte) (RIFFsize & 0xff);
        RIFFsize = RIFFsize >> 8;
        RIFF[3] = (byte) (RIFFsize & 0xff);
        raf.write(RIFF);
    }

    /**
     * 将被录制的PCM文件中的音频数据复制到合并WAV文件中
     */
    private static void copyAudioData(RandomAccessFile target, RandomAccessFile origin)
            throws IOException {
        // 准备开始读取被录制的PCM文件数据
        origin.seek(0);
        origin.skipBytes(44);

        // 定位到目标文件末尾追加数据
        target.seek(target.length());

        // 读取被录制的PCM文件数据并写入目标文件中
        byte[] buffer = new byte[1024];
        int i = -1;
        while ((i = origin.read(buffer)) != -1) {
            target.write(buffer, 0, i);
        }
    }

    /**
     * Encodes the samples after the 44-byte header to MP3 in chunks of the recorder's minimum
     * buffer size, writing each encoded chunk to mp3FilePath as it is produced. The header is
     * never parsed, so the rate and sample format are the ones hard-coded here.
     */
    public static void encodeWavToMp3(String wavFilePath, String mp3FilePath) throws IOException {
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        SimpleLame.init(16000, 1, 16000, 128);
        RandomAccessFile file = new RandomAccessFile(wavFilePath, "rw");
        FileOutputStream infouts = new FileOutputStream(mp3FilePath);
        file.seek(44);// 跳过WAV头
        int bufferSize = AudioRecord.getMinBufferSize(16000, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        byte[] audioByte = new byte[bufferSize];
        // The output buffer grows with the input: a 7200-byte margin plus 2.5 bytes per input
        // byte, so a 1280-byte chunk gives 7200 + 3200 = 10400 bytes.
        byte[] data_buffer = new byte[(int) (7200 + audioByte.length * 2.5)];
        while (true) {
            int readLen = file.read(audioByte);
            if (readLen == -1)
                break;
            short[] leftBuffer = bytesToShorts(audioByte, readLen);
            int i = SimpleLame.encode(leftBuffer, leftBuffer, leftBuffer.length, data_buffer);// 计算转后数据长度
            infouts.write(data_buffer, 0, i);
        }
        infouts.write(data_buffer, 0, SimpleLame.flush(data_buffer));
        SimpleLame.close();
        file.close();
        infouts.close();// 关闭流并结束

    }

    /**
     * Accepts newline, space, ! " ' , - . ; ?, the range 48 to 58 (digits and ':'), A to Z and a
     * to z. Tab, carriage return and all negative non-ASCII bytes are rejected.
     */
    public static boolean isAllowedChar(byte a) {
        // 空格 !"';?, - . 0~9 : 换行
        if (a == 32 || a == 33 || a == 34 || a == 39 || a == 59 || a == 63 || a == 10 || a == 44
                || a == 45 || a == 46
                || (a >= 48 && a <= 58) || (a >= 65 && a <= 90)
                || (a >= 97 && a <= 122)) {
            return true;
        }
        // 大写 65-90
        // 小写 97-122
        return false;
    }

    /**
     * Packs little-endian byte pairs into (count + 1) / 2 samples. The loop handles every pair but
     * the last, and the tail takes either a full pair or, for an odd count, the lone byte as an
     * unsigned value. With count 5 the loop packs the pairs at 0 and 2 and the third sample is
     * bytes[4] & 0xff; with count 4 the loop packs one pair and the tail the second.
     */
    private static short[] bytesToShorts(byte[] bytes, int count) {
        short[] shorts = new short[(count + 1) / 2];
        int i = 0, j = 0;
        for (; i <= count - 3; i += 2, j++) {
            shorts[j] = (short) ((bytes[i] & 0xff) | ((bytes[i + 1] & 0xff) << 8));
        }
        if (i + 2 <= count) {
            shorts[j] = (short) ((bytes[i] & 0xff) | ((bytes[i + 1] & 0xff) << 8));
        } else {
            shorts[j] = (short) (bytes[i] & 0xff);
        }

        return shorts;
    }

    public static String removeSpaces(String str) {
        String content = str.trim();
        return content.replaceAll(" ", "");
    }

    /**
     * Like applyColorScheme but with alpha 0x33 (51 of 255, 20 percent); the text color is set
     * only after the background parses.
     */
    public static void applyDimColorScheme(TextView tv, String color) {
        String bgcolor = color.replace("#", "#33");// 33透明度
        try {
            int bl = Color.parseColor(bgcolor);
            tv.setBackgroundColor(bl);
            tv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
            tv.setBackgroundColor(0xFFFFFF00);
        }
    }

    private static void writeDataSize(RandomAccessFile raf, int dataSize) throws IOException {
        raf.seek(0);
        raf.skipBytes(40);
        byte[] RIFF = new byte[4];
        RIFF[0] = (byte) (dataSize & 0xff);
        dataSize = dataSize >> 8;
        RIFF[1] = (byte) (dataSize & 0xff);
        dataSize = dataSize >> 8;
        RIFF[2] = (byte) (dataSize & 0xff);
        dataSize = dataSize >> 8;
        RIFF[3] = (byte) (dataSize & 0xff);
        raf.write(RIFF);
    }

    /**
     * Grows the WAV at streamFilePath by the samples of the WAV at trackFilePath. Both sizes in
     * the stream header are patched before the samples are appended, and the track file is deleted
     * once used.
     */
    public static void appendWavFile(final String streamFilePath, String trackFilePath)
            throws IOException {
        RandomAccessFile streamFile = new RandomAccessFile(streamFilePath, "rw");
        RandomAccessFile trackFile = null;
        try {
            // 打开被录制的音频数据文件
            trackFile = new RandomAccessFile(trackFilePath, "r");
            // A stream of 44 bytes or less holds only a header: both files are closed, the two
            // paths are handed to FileUtils.copyFile, and then the track file is deleted.
            if (streamFile.length() <= 44) {// 只有文件头
                streamFile.close();
                trackFile.close();
                FileUtils.copyFile(streamFilePath, trackFilePath);// copy
                FileUtils.deleteFile(trackFilePath);
            } else if (trackFile.length() <= 44) {// 没有录到数据
                streamFile.close();
                trackFile.close();
            } else {
                // A track's RIFF size minus 36 is its count of sample bytes. With a stream RIFF
                // size of 1036 (1000 sample bytes) and a track RIFF size of 536 (500 sample
                // bytes), the header becomes RIFF 1536 and data 1500.
                int streamSize = readRiffSize(streamFile);
                int trackSize = readRiffSize(trackFile) - 36;
                writeRiffSize(streamFile, streamSize + trackSize);
                writeDataSize(streamFile, streamSize - 36 + trackSize);
                // 把被录制的音频数据追加到文件尾部
                copyAudioData(streamFile, trackFile);
                trackFile.close();
                streamFile.close();
                FileUtils.deleteFile(trackFilePath);
            }
        } finally {
            if (trackFile != null) {
                trackFile.close();
            }
            streamFile.close();
        }
    }

    public static String formatShortDateTime(String time) {
        Date date = new Date(Long.valueOf(time) * 1000); // *1000 是精确到秒
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatTimestamp(String format, String timestamp) {
        long time = Long.parseLong(timestamp);
        return formatTime(time, format);
    }

    public static void setStyledText(TextView tv, String text) {
        tv.setText(SmileyManager.buildSpannable(tv.getContext(), text, 0.6f, 0));
    }

    public static String formatDate(String time) {
        Date date = new Date(Long.valueOf(time) * 1000); // *1000 是精确到秒
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    // format: yyyy-MM-dd HH:mm
    public static String formatDateTime(String time) {
        Date date = new Date(Long.valueOf(time) * 1000); // *1000 是精确到秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * A null url is ignored and the stored value stays. remove followed by putString on one editor
     * replaces the key, and commit writes synchronously.
     */
    public static void saveDownloadUrl(String url) {
        if (url != null) {
            CoreApplication.getInstance()
                    .getSharedPreferences("fanglidownurl", Context.MODE_PRIVATE).edit()
                    .remove("fanglidownurl")
                    .putString("fanglidownurl", url).commit();
        }
    }

    /**
     * Returns null when the file is missing or cannot be decoded. The input stream is closed
     * before returning.
     */
    public static Bitmap loadBitmapFromFile(String path) {
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(fileInputStream);
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.e("system", e.getMessage(), e);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
