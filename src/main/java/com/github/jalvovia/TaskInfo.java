package com.github.jalvovia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvovia.utils.HttpUtils;

/**
 * A transfer task: its key, its address, its state and how far it has got.
 */
public abstract class TaskInfo {
    public enum State {START, PROGRESS, PAUSE, CANCEL, ERROR, COMPLETED}

    public final String key;
    public final String url;
    /** Null until the task starts. */
    @Nullable
    public volatile State state;
    /** Bytes received so far and the whole length (0 = not known yet). */
    public volatile long completedLength;
    public volatile long contentLength;

    protected TaskInfo(@NonNull String key, @NonNull String url) {
        this.key = key;
        this.url = url;
    }

    /** The scheme, host and port of the task's address. */
    public String getBaseUrl() {
        return HttpUtils.getBaseUrl(url);
    }

    /** 0-100, or 0 while the length is not known. */
    public int getProgress() {
        return contentLength > 0 ? (int) (completedLength * 100 / contentLength) : 0;
    }

    /** Puts the task back to its start. */
    public abstract void reset();
}
