/*
 * Holds one entry of the download manager as plain fields: file name, address, total size, loaded
 * size, state and id.
 */
package com.garbenor.vyanke.model;

/**
 * One file in the download manager: name, address, sizes (total and loaded) and state; filled by DownFileTask.
 */
public class DownloadFile {
    private String fileName;
    /**
     * An int, so sizes stop at Integer.MAX_VALUE, just under 2 GiB if counted in bytes.
     */
    private int fileSize;
    private String downLoadAddress;
    private String downloadState;
    /**
     * The loaded part against fileSize; with 512 loaded of 2048 the file is a quarter done.
     */
    private int downloadSize;
    private int id;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public void setDownLoadAddress(String downLoadAddress) { this.downLoadAddress = downLoadAddress; }
    public void setDownloadState(String downloadState) { this.downloadState = downloadState; }
    public int getDownloadSize() { return downloadSize; }
    public void setDownloadSize(int downloadSize) { this.downloadSize = downloadSize; }
    public int getId() { return id; }
}
