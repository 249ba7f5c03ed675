/*
 * Watches one download request for one task. Subscribing marks the task START and calls onStart.
 * Progress from the body reader is shifted by the task's resume offset, then passed to the
 * listener through the main looper. The end of the stream, or a call to stop, sets the final
 * state. Every later state change goes through report, which sets task.state before calling
 * onStateChanged.
 */
package com.github.jalvovia.u;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvovia.TaskInfo;
import com.github.jalvovia.t.ProgressListener;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * Follows one task's download: sets the task's state and progress and tells the listener, always
 * on the main thread. A reply that is not 2xx ends the task as ERROR.
 */
class DownloadObserver<T extends DownloadTask> implements Observer<Response>, ProgressListener {
    private final T task;
    @Nullable
    private final TaskListener<T> listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Disposable disposable;
    private Throwable failure;

    DownloadObserver(@NonNull T task, @Nullable TaskListener<T> listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
        task.state = TaskInfo.State.START;
        if (listener != null) listener.onStart(task);
    }

    @Override
    public void onProgress(long bytesRead, long contentLength) {
        // Both counts cover only this request, which begins at startOffset after a pause. Example:
        // paused at 400 of 1000 bytes, if the new request returns the remaining 600, then reading
        // 250 gives 650 of 1000.
        task.completedLength = task.startOffset + bytesRead;
        task.contentLength = task.startOffset + contentLength;
        mainHandler.post(() -> {
            // The post runs later, so it must not overwrite a PAUSE, CANCEL, ERROR or COMPLETED
            // state set in the meantime with a stale PROGRESS.
            if (task.state == TaskInfo.State.START || task.state == TaskInfo.State.PROGRESS) {
                report(TaskInfo.State.PROGRESS, null);
            }
        });
    }

    @Override
    public void onNext(@NonNull Response response) {
        // A non-2xx reply is only remembered here; it turns into ERROR in onComplete.
        if (!response.isSuccessful()) failure = new IOException("HTTP " + response.code());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        report(TaskInfo.State.ERROR, e);
    }

    @Override
    public void onComplete() {
        if (failure != null) report(TaskInfo.State.ERROR, failure);
        else report(TaskInfo.State.COMPLETED, null);
    }

    /**
     * Stops the transfer: cancel = true drops the task, false pauses it where it stands.
     */
    void stop(boolean cancel) {
        if (disposable != null) disposable.dispose();
        // Pausing stores the bytes received so far as the next request's offset. Cancelling leaves
        // the offset as it was.
        if (!cancel) task.startOffset = task.completedLength;
        report(cancel ? TaskInfo.State.CANCEL : TaskInfo.State.PAUSE, null);
    }

    private void report(TaskInfo.State state, @Nullable Throwable error) {
        task.state = state;
        if (listener != null) listener.onStateChanged(task, error);
    }
}
