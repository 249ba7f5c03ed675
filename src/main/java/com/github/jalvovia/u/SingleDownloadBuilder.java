/*
 * Holds one download task and an optional TaskListener, then builds a Downloader that resets and
 * starts that task immediately. Setting a task again replaces the earlier one, and a task must be
 * set before build, since the Downloader resets it right away.
 */
package com.github.jalvovia.u;

import androidx.annotation.NonNull;

import java.util.UUID;

public class SingleDownloadBuilder {
    private TaskListener<DownloadTask> listener;
    private DownloadTask task;

    public SingleDownloadBuilder setListener(TaskListener<DownloadTask> listener) {
        this.listener = listener;
        return this;
    }

    public SingleDownloadBuilder addTask(
            @NonNull String url, @NonNull String directory) {
        String key = UUID.randomUUID().toString();
        return setTask(key, url, directory);
    }

    public SingleDownloadBuilder setTask(
            @NonNull String key, @NonNull String url, @NonNull String directory) {
        this.task = new DownloadTask(key, url, directory);
        return this;
    }

    public Downloader<DownloadTask> build() {
        return new Downloader<>(task, listener);
    }
}
