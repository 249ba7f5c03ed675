/*
 * Collects download tasks and an optional DownloadListener, then builds a Downloader that starts
 * every collected task at once. A task equal to one already added, meaning same URL and directory,
 * is dropped, so the first key given for that pair wins.
 */
package com.github.jalvovia.u;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultiTaskBuilder {
    private final List<DownloadTask> tasks =
            new ArrayList<>();
    private DownloadListener<DownloadTask> listener;

    public MultiTaskBuilder addTask(
            @NonNull String url, @NonNull String directory) {
        String key = UUID.randomUUID().toString();
        return addTaskWithId(key, url, directory);
    }

    public MultiTaskBuilder addTaskWithId(
            @NonNull String key, @NonNull String url, @NonNull String directory) {
        DownloadTask task = new DownloadTask(key, url, directory);

        if(!tasks.contains(task)) {
            tasks.add(task);
        }

        return this;
    }

    /**
     * Each call creates a new Downloader over the same list, which resets and restarts those
     * tasks.
     */
    public Downloader<DownloadTask> build() {
        return new Downloader<>(tasks, listener);
    }

    public MultiTaskBuilder setListener(DownloadListener<DownloadTask> listener) {
        this.listener = listener;
        return this;
    }
}
