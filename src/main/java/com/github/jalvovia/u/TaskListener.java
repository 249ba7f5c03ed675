/*
 * Receives a download task's start notice and each state change, with an error when there is one.
 */
package com.github.jalvovia.u;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TaskListener<T extends DownloadTask> {
    /**
     * 通知任务已经开始
     */
    void onStart(@NonNull T task);

    /**
     * 回调任务状态变化
     * @param error 异常信息
     */
    void onStateChanged(@NonNull T task, @Nullable Throwable error);
}
