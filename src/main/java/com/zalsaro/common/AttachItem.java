/*
 * Holds one attachment row: the server id, the local file path, and selected, which is true once
 * uploaded or restored and decides thumbnail and saving.
 */
package com.zalsaro.common;

class AttachItem {
    public String attachId;
    public String localPath;
    public boolean selected;
    final AttachmentActivity owner;

    public AttachItem(AttachmentActivity owner, String attachId, String localPath, boolean selected) {
        this.owner = owner;
        this.selected = false;
        this.attachId = attachId;
        this.localPath = localPath;
        this.selected = selected;
    }
}
