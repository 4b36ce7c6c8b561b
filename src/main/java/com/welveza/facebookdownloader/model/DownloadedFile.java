/*
 * A mutable record of one started download: the DownloadManager id that DownloadBag keys it by,
 * the file name the completion toast shows, its path and how its link arrived.
 */
package com.welveza.facebookdownloader.model;

public class DownloadedFile {

    /**
     * This is zero until set, and DownloadBag reads it when adding, so set it before the file goes
     * into the bag.
     */
    private long downloadId;
    private String fileName;
    private String downloadPath;
    private boolean isManualLink;

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /** False when the link was shared to the app, not typed or pasted. */
    public void setIsManualLink(boolean isManualLink) {
        this.isManualLink = isManualLink;
    }
}
