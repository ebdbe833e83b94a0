package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

/** Stand-in for ProgressManager's listener of a download's progress. */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
