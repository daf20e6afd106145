/*
 * Stores bitmaps as PNG files with a .cache suffix in one directory and reads them back, pruning
 * old files once when an instance is built. Loading a file refreshes its modification time, and
 * pruning sorts by that time, so the least recently written or loaded files go first. There are
 * two lazily created instances: one in the images directory with a 200 MB cap and one in the
 * getLatexDir directory with an 800 MB cap.
 */
package com.zalsaro.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.zalsaro.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class DiskCache {
    private static DiskCache appInstance;
    private static DiskCache externalInstance;
    private String directory;

    public DiskCache(String cacheDir, long maxSizeBytes) {
        directory = cacheDir;
        File cacheDirFile = new File(directory);
        File[] cacheFiles = cacheDirFile.listFiles();
        // Pruning runs only when the directory lists files and external storage is mounted; only
        // .cache files count toward the size limit.
        if (cacheFiles != null && cacheFiles.length > 0
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            long totalSize = 0L;

            for (int i = 0; i < cacheFiles.length; ++i) {
                File file = cacheFiles[i];
                if (file.getName().endsWith(".cache")) {
                    totalSize += file.length();
                }
            }

            // Drop the oldest half of the files when the cache is too big or free space is below 50 MB
            if (totalSize > maxSizeBytes || getAvailableBytes() < 52428800L) {
                // Half the listed files plus one, rounded down: 10 files gives 6 and 1 file gives
                // 1. The count includes non-.cache files, which are skipped, so fewer .cache files
                // may be deleted.
                int deleteCount = (int) ((double) cacheFiles.length * 0.5D + 1.0D);
                // Sorted oldest first, so the files deleted are the least recently touched.
                Arrays.sort(cacheFiles, new LastModifiedComparator(this));

                for (int i = 0; i < deleteCount; ++i) {
                    File oldFile = cacheFiles[i];
                    if (oldFile.getName().endsWith(".cache")) {
                        oldFile.delete();
                    }
                }
            }
        }
    }

    public static DiskCache getAppInstance() {
        synchronized (DiskCache.class) {
            if (appInstance == null) {
                appInstance = new DiskCache(AppUtils.getImagesDir(), 209715200L);
            }
        }
        return appInstance;
    }

    public static DiskCache getExternalInstance() {
        synchronized (DiskCache.class) {
            if (externalInstance == null) {
                externalInstance = new DiskCache(AppUtils.getLatexDir(), 838860800L);
            }
        }
        return externalInstance;
    }

    private long getAvailableBytes() {
        File externalStorage = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(externalStorage.getPath());
        // Both factors are converted to double, so their product does not overflow int arithmetic.
        return (long) ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize());
    }

    public Bitmap loadBitmap(String key) {
        File file = new File(directory, key + ".cache");
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                // A file that fails to decode is deleted, so later lookups miss instead of
                // decoding it again.
                file.delete();
            } else {
                // Mark as recently used for the eviction order
                file.setLastModified(System.currentTimeMillis());
            }
            return bitmap;
        } else {
            return null;
        }
    }

    public String saveBitmap(String filename, Bitmap bitmap) {
        return saveBitmapTo(filename, bitmap, false);
    }

    public String saveBitmapTo(String filename, Bitmap bitmap, boolean toSaveDir) {
        if (bitmap != null && !TextUtils.isEmpty(filename)) {
            String targetDir = directory;
            // Copies in the save directory keep the plain filename; cache copies get the .cache
            // suffix that loadBitmap and pruning look for.
            if (toSaveDir) {
                targetDir = AppUtils.getSaveDir();
            } else {
                filename = filename + ".cache";
            }

            File file = new File(targetDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(targetDir, filename);

            try {
                file.createNewFile();
                OutputStream stream = new FileOutputStream(file);
                try {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    // PNG is lossless and ignores the quality argument.
                    bitmap.compress(format, 100, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Directory and filename are joined without a separator, so the result names the
            // written file only when the directory string ends in one; a null bitmap or empty
            // filename returns null.
            filename = targetDir + filename;
        } else {
            filename = null;
        }

        return filename;
    }
}
