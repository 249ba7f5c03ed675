/*
 * RxJava mapping function that hands each download response, with its fixed task, to
 * Downloader.processResponse, which writes the body to the task's file.
 */
package com.github.jalvovia.u;

import io.reactivex.functions.Function;

import retrofit2.Response;

/**
 * Lambda转换处理
 */
public final class DownloadResponseMapper implements Function {
    public final Downloader downloader;
    public final DownloadTask task;

    public DownloadResponseMapper(Downloader downloader, DownloadTask task) {
        this.downloader = downloader;
        this.task = task;
    }

    @Override
    public final Object apply(Object obj) {
        return downloader.processResponse(task, (Response) obj);
    }
}
