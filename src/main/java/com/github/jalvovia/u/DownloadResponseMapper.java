package com.github.jalvovia.u;

import retrofit2.Response;

/**
 * Lambda转换处理
 */
public final class DownloadResponseMapper implements io.reactivex.functions.Function {
    public final com.github.jalvovia.u.Downloader downloader;
    public final com.github.jalvovia.u.DownloadTask task;

    public DownloadResponseMapper(com.github.jalvovia.u.Downloader downloader, com.github.jalvovia.u.DownloadTask task) {
        this.downloader = downloader;
        this.task = task;
    }

    @Override
    public final Object apply(Object obj) {
        // Each response is written to this task's file here, before the observer receives it.
        return downloader.processResponse(task, (Response) obj);
    }
}
