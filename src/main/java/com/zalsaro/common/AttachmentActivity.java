/*
 * Lets a screen pick photos, upload them one after another and keep the resulting list across
 * stops. Picked photos become unselected AttachItems and queue in pendingPaths, and uploadNext
 * sends the head of the queue through handleSelectedPath, which compresses oversize photos into a
 * cache copy. Each success or error callback updates the matching item, drops its path from the
 * queue and calls uploadNext again. Request code 11 marks this attachment flow, and any other code
 * uploads a single file whose server path is kept in resultPath. onStop saves the selected items
 * under keyPrefix and onCreate restores them.
 */
package com.zalsaro.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.UploadCallback;
import com.zalsaro.network.UploadRequestHandler;
import com.zalsaro.util.AppUtils;
import com.zalsaro.util.Logger;
import com.zalsaro.view.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles photo attachment selection and upload.
 */
public abstract class AttachmentActivity extends BaseActivity implements UploadCallback {
    /**
     * Limit on attachments: AddClickListener compares it with the listed items, and openPicker
     * compares it with listed plus queued items.
     */
    public int maxCount = 8;
    /**
     * Every row drawn by refreshThumbnails, in display order; PhotoPickCallback adds to it and
     * PhotoItemClickListener removes from it directly.
     */
    List attachItems = new ArrayList();
    /**
     * Local paths still waiting to be sent; the head is sent by uploadNext and each path leaves
     * the queue when its result arrives.
     */
    List pendingPaths = new ArrayList();
    /**
     * Compressed copies that were sent, each mapped to the photo it was made from, so that the
     * upload's result is matched to that photo.
     */
    private final Map compressedCopies = new HashMap();
    private ViewGroup photoContainer;
    private ImageView emptyView;
    private ImageView addButton;
    /**
     * Server path from the last upload made with a request code other than 11, read through
     * getResultPath.
     */
    private String resultPath;
    /**
     * Prefix of the two store keys keyPrefix + "attach" and keyPrefix + "path"; it must be set
     * before onCreate reads them.
     */
    private String keyPrefix;
    /**
     * Code reused by uploadNext and onActivityResult; openPicker resets it to 11, the attachment
     * flow.
     */
    private int requestCode = 11;
    /**
     * True from sending a file until its success or error callback runs; read through isUploading.
     */
    private boolean uploading = false;
    private ProgressBar progressBar;
    /**
     * When false the screen has no attachment views: onCreate skips the view lookups and restore,
     * the view methods return early, and showProgress falls back to showLoading and hideLoading.
     */
    private boolean enabled = true;

    /**
     * Upload a file to the server.
     */
    void uploadFile(String path, int requestCode) {
        // The handler gets this activity as its UploadCallback, so results come back through
        // onUploadSuccess or onUploadError, which look the sent path up in compressedCopies.
        ApiRequest apiRequest = new ApiRequest("HS_UploadFile");
        UploadRequestHandler requestHandler = new UploadRequestHandler(this, requestCode);
        requestHandler.upload(apiRequest, path, this);
    }

    /**
     * Recompress the image as JPEG, lowering the quality in steps of 5 until it fits in 2100 KB,
     * and write it to target.
     *
     * @return true if the written file is at most 2100 KB.
     */
    private boolean compressToFile(String path, String target) {
        // Each pass recompresses the whole bitmap into the cleared stream only to measure it; if
        // quality 100 gives 3000 KB, 95 gives 2500 KB and 90 gives 2000 KB, the loop stops at 90,
        // and after 20 steps quality reaches 0 and the loop ends whatever the size.
        Bitmap image = AppUtils.decodeSampledBitmap(path);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;

        image.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        while (stream.toByteArray().length / 1024 > 2100L && quality > 0) {
            stream.reset();
            quality -= 5;
            image.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        // The file is written at the quality the loop settled on, and its size on disk is checked
        // again because that file is what gets uploaded.
        File file = new File(target);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            if (new File(target).length() / 1024L > 2100L) {
                return false;
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts only the head of the queue; the next one starts from handleUploadResult or
     * handleUploadError once this path has left the queue.
     */
    void uploadNext() {
        if (pendingPaths.size() > 0) {
            handleSelectedPath((String) pendingPaths.get(0), requestCode);
        }
    }

    private void showProgress(boolean visible) {
        if (!enabled) {
            if (visible) {
                showLoading();
            } else {
                hideLoading();
            }
            return;
        }
        // In the attachment layout the progress bar takes the add button's place while a file is
        // sent.
        addButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void resetAddButton() {
        // Returns early when attachment views are disabled, because onCreate then never looks up
        // addButton.
        if (!enabled) {
            return;
        }
        showProgress(false);
        addButton.setImageResource(R.drawable.viewing_image_bg);
        addButton.setOnClickListener(new AddClickListener(this));
    }

    private void clearAll() {
        // Empties the list and queue in memory only; clearStoredAttachments also deletes the saved
        // copy.
        attachItems.clear();
        pendingPaths.clear();
    }

    public void setKeyPrefix(String prefix) {
        keyPrefix = prefix;
    }

    public void handleSelectedPath(String path, int requestCode) {
        // Stored before the null check, so later uploadNext calls reuse this code.
        this.requestCode = requestCode;
        if (path == null) {
            return;
        }
        // Sizes use integer division by 1024: 2,150,000 bytes is 2099 KB and is sent as is, while
        // 2,151,424 bytes is 2101 KB and is compressed for code 11 or refused for any other code.
        int sizeInBytes = AppUtils.toInt(Long.valueOf(new File(path).length()));
        Logger.d("test", "图片大小====》》》 %? Byte" + sizeInBytes);
        Logger.d("test", "图片大小====》》》 %? M" + sizeInBytes / 1024 / 1024);
        if (sizeInBytes / 1024 < 2100L) {
            uploading = true;
            // Code 11 shows progress in place of the add button; other codes use the activity-wide
            // loading indicator.
            if (requestCode == 11) {
                showProgress(true);
            } else {
                showLoading();
            }
            uploadFile(path, requestCode);
        } else if (requestCode == 11) {
            // The compressed JPEG goes to a copy in the cache, which is sent in the photo's place,
            // so the user's own file is left as it is.
            String compressed = new File(getCacheDir(), path.hashCode() + ".jpg").getPath();
            // The copy is named from the path's hash code, so picking the same photo again
            // overwrites the same cache file.
            if (compressToFile(path, compressed)) {
                // Must be recorded before uploadFile: a result for an unmapped copy would match no
                // item, so it would be appended as a new row and the original path would stay
                // queued.
                compressedCopies.put(compressed, path);
                uploading = true;
                showProgress(true);
                uploadFile(compressed, requestCode);
            } else {
                ToastUtils.showToast(R.string.Image_compress_failure);
            }
        } else {
            ToastUtils.showToast(R.string.Image_upload_too_large);
        }
    }

    @Override
    public final void onUploadSuccess(String remotePath, int requestCode, String localPath) {
        // Being final, this step can only be changed through handleUploadResult, which receives
        // the original photo path when a compressed copy was sent.
        stopRefreshing();
        handleUploadResult(remotePath, requestCode, compressedCopies.containsKey(localPath) ? (String) compressedCopies.get(localPath) : localPath);
    }

    @Override
    public final boolean onUploadError(int requestCode, String localPath) {
        // Returns whatever handleUploadError returns.
        stopRefreshing();
        return handleUploadError(requestCode, compressedCopies.containsKey(localPath) ? (String) compressedCopies.get(localPath) : localPath);
    }

    public void handleUploadResult(String remotePath, int requestCode, String localPath) {
        uploading = false;
        stopRefreshing();
        // Any code other than 11 only records the server path; the list and queue stay as they
        // are.
        if (requestCode != 11) {
            resultPath = remotePath;
            return;
        }
        // The loop leaves index at the matching item's position, or at the list size when none
        // matches; with three items and no match, index ends at 3 and a new selected item is
        // appended.
        int index = 0;
        for (Iterator iterator = attachItems.iterator(); iterator.hasNext(); index++) {
            AttachItem attachItem = (AttachItem) iterator.next();
            if (attachItem.localPath.equals(localPath)) {
                attachItem.attachId = remotePath;
                attachItem.selected = true;
                break;
            }
        }
        if (index == attachItems.size()) {
            attachItems.add(new AttachItem(this, remotePath, localPath, true));
        }
        resetAddButton();
        refreshThumbnails();
        // The original path, not the copy, is removed here; without that, uploadNext would send
        // the same photo again.
        pendingPaths.remove(localPath);
        uploadNext();
    }

    public boolean handleUploadError(int requestCode, String localPath) {
        uploading = false;
        stopRefreshing();
        if (requestCode == 11) {
            // addButton is null when attachment views are disabled.
            if (addButton != null) {
                addButton.setImageResource(R.drawable.viewing_image_bg);
            }
            showProgress(false);
            // Same search as in handleUploadResult; an unknown path is added as an unselected
            // item, which the user can tap to retry.
            int index = 0;
            for (Iterator iterator = attachItems.iterator(); iterator.hasNext(); index++) {
                if (((AttachItem) iterator.next()).localPath.equals(localPath)) {
                    break;
                }
            }
            if (index == attachItems.size()) {
                AttachItem attachItem = new AttachItem(this, "", localPath, false);
                attachItems.add(attachItem);
            }
            // The failed photo leaves the queue so the rest still upload; it stays listed as
            // unselected.
            pendingPaths.remove(localPath);
            uploadNext();
        }
        // The failure toast is shown for every request code, but only code 11 changes the list and
        // queue.
        ToastUtils.showToast(R.string.Image_upload_failure);
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onPrepare() {
    }

    public void openPicker() {
        requestCode = 11;
        // Queued photos count toward the limit as well: with maxCount 8, five listed and one
        // queued, at most 2 more can be picked.
        int remaining = maxCount - (attachItems.size() + pendingPaths.size());
        if (remaining <= 0) {
            ToastUtils.showToast(R.string.Maximum_number_of_attachments_is_reached);
            return;
        }
        // remaining caps how many photos the gallery lets the user choose; the choice arrives in
        // PhotoPickCallback.
        com.picasso.gallery.GalleryFinal.openGalleryMuti(1, remaining, new PhotoPickCallback(this));
    }

    public boolean isUploading() {
        return uploading;
    }

    public void clearStoredAttachments() {
        clearAll();
        // Passing null makes KeyValueStore delete both keys rather than store an empty value.
        KeyValueStore.putValue(keyPrefix + "attach", null);
        KeyValueStore.putValue(keyPrefix + "path", null);
    }

    protected void resetList() {
        if (!enabled) {
            return;
        }
        attachItems.clear();
        pendingPaths.clear();
        refreshThumbnails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 103 with RESULT_OK is handled, and its "attaches" extra is uploaded with the
        // request code stored last, not with 103.
        if (resultCode == RESULT_OK && requestCode == 103) {
            handleSelectedPath(data.getStringExtra("attaches"), this.requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPrepare runs before enabled is checked and before the store is read, so setEnabled or
        // setKeyPrefix called there takes effect for both.
        onPrepare();
        if (!enabled) {
            return;
        }
        addButton = (ImageView) findViewById(R.id.add);
        emptyView = (ImageView) findViewById(R.id.empty);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        photoContainer = (ViewGroup) findViewById(R.id.photo_container);
        resetAddButton();

        List ids = AppUtils.splitEntries(KeyValueStore.getValue(keyPrefix + "attach"));
        List paths = AppUtils.splitEntries(KeyValueStore.getValue(keyPrefix + "path"));
        // Ids and paths are saved as two parallel strings; they are restored only when both split
        // to the same nonzero count, otherwise the list is cleared.
        int count = ids.size();
        if (count != paths.size() || count <= 0) {
            resetList();
            return;
        }
        for (int i = 0; i < count; i++) {
            // Restored items are marked selected, since only selected items were saved.
            attachItems.add(new AttachItem(this, (String) ids.get(i), (String) paths.get(i), true));
        }
        refreshThumbnails();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only selected items are written, so queued or failed photos are not restored by
        // onCreate.
        KeyValueStore.putValue(keyPrefix + "attach", getAttachIds());
        KeyValueStore.putValue(keyPrefix + "path", getAttachPaths());
    }

    protected void refreshThumbnails() {
        if (!enabled) {
            return;
        }
        // Rows are rebuilt from scratch on each call, decoding each selected item's local file for
        // its thumbnail; unselected items show a placeholder, and tapping one retries its upload.
        photoContainer.removeAllViews();

        for (Iterator iterator = attachItems.iterator(); iterator.hasNext(); ) {
            AttachItem item = (AttachItem) iterator.next();
            View itemView = getInflater().inflate(R.layout.item_attach_photo, photoContainer, false);
            ImageView thumbnail = (ImageView) itemView.findViewById(R.id.thumb_icon);
            if (item.selected) {
                Bitmap bitmap = AppUtils.decodeSampledBitmap(item.localPath);
                thumbnail.setImageBitmap(bitmap);
            } else {
                thumbnail.setImageResource(R.drawable.viewing_only_bg);
            }
            thumbnail.setOnClickListener(new PhotoItemClickListener(this, item));
            photoContainer.addView(itemView);
        }

        int count = attachItems.size();
        photoContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    public String getAttachIds() {
        // Each selected id is followed by "//", so ids a and b give "a//b//", and no selected
        // items give an empty string, which putValue treats as a delete.
        StringBuilder idBuilder = new StringBuilder();
        for (Iterator iterator = attachItems.iterator(); iterator.hasNext(); ) {
            AttachItem item = (AttachItem) iterator.next();
            if (item.selected) {
                idBuilder.append(item.attachId);
                idBuilder.append("//");
            }
        }
        return idBuilder.toString();
    }

    public String getAttachPaths() {
        // Uses the same order and filter as getAttachIds, so the nth path belongs to the nth id
        // when both are restored.
        StringBuilder pathBuilder = new StringBuilder();
        for (Iterator iterator = attachItems.iterator(); iterator.hasNext(); ) {
            AttachItem item = (AttachItem) iterator.next();
            if (item.selected) {
                pathBuilder.append(item.localPath);
                pathBuilder.append("//");
            }
        }
        return pathBuilder.toString();
    }

    public String getResultPath() {
        return resultPath;
    }
}
