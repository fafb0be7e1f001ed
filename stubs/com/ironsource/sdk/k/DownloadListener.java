package com.ironsource.sdk.k;

import com.ironsource.sdk.g.DownloadError;
import com.ironsource.sdk.h.CachedFile;

/**
 * Small replacement for ironSource's download listener, which is not served here.
 */
public interface DownloadListener {
    void onFileDownloaded(CachedFile file);

    void onFileDownloadFailed(CachedFile file, DownloadError error);
}
