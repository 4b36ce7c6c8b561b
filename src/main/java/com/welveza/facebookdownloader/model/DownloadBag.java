package com.welveza.facebookdownloader.model;

import java.util.HashMap;
import java.util.Map;

/** The downloads that have started and not yet completed, by download id. */
public class DownloadBag {

    private final Map<Long, DownloadedFile> files = new HashMap<>();

    public void addFile(DownloadedFile file) {
        files.put(file.getDownloadId(), file);
    }

    /** Takes out and returns the download with the given id, or null when there is none. */
    public DownloadedFile removeFile(long downloadId) {
        return files.remove(downloadId);
    }
}
