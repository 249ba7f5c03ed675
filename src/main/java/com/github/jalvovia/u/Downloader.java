/*
 * Downloads one or more tasks through Retrofit and RxJava, writing each response body into the
 * task's file, through a memory-mapped region when the length is known. Each task gets its own
 * DownloadObserver, kept in taskHandlers under the task so pause, resume and cancel can reach it.
 * Construction resets every task and starts it at once, with no separate start call. When a
 * listener is given, an internal listener forwards events, removes finished tasks from the map and
 * keeps the counts.
 */
package com.github.jalvovia.u;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvovia.TaskInfo;
import com.github.jalvovia.exception.RetryHandler;
import com.github.jalvovia.utils.HttpUtils;
import com.github.jalvovia.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 使用RxJava方式实现的下载管理器
 */
public class Downloader<T extends DownloadTask> implements Disposable {
    /**
     * 任务的计数
     */
    private final int totalCount;
    /**
     * Changed only by InternalListener, so both stay zero when no listener was given.
     */
    private int completedCount;
    private int failedCount;

    /**
     * 下载任务是否已经结束（任务被取消且没有剩余任务时为true）
     */
    private boolean finished;

    /**
     * 任务监听器
     */
    private final TaskListener<T> listener;
    /**
     * Concurrent because InternalListener removes entries without taking this object's lock. Keys
     * follow DownloadTask equality, so equal tasks share one entry and the later handler replaces
     * the earlier.
     */
    private final Map<T, DownloadObserver<T>> taskHandlers =
            new ConcurrentHashMap<>();

    public Downloader(@NonNull T task, TaskListener<T> listener) {
        this.listener = listener;
        this.totalCount = 1;

        // reset zeroes the offset and length and deletes the task's file, so the download begins
        // at byte zero.
        task.reset();
        startTask(task);
    }

    public Downloader(@NonNull List<T> tasks, DownloadListener<T> listener) {
        this.listener = listener;
        // Every list element counts, so duplicates raise totalCount while sharing a single map
        // entry.
        this.totalCount = tasks.size();

        for (T task : tasks) {
            task.reset();
            startTask(task);
        }
    }

    /**
     * 启动单个任务
     */
    private void startTask(T task) {
        // Without a caller listener no internal listener is attached, so finished tasks stay in
        // taskHandlers and the counts never move.
        DownloadObserver<T> handler = new DownloadObserver<>(
                task, listener != null ? new InternalListener() : null);

        // 添加任务到执行器
        synchronized (this) {
            taskHandlers.put(task, handler);
        }

        // Each task gets its own client whose ProgressInterceptor is given this task's handler.
        // The range starts at startOffset, e.g. offset 400 sends bytes=400-. RetryHandler sits
        // before the mapper, so request failures are retried but failures while writing the file
        // are not.
        OkHttpClient client = HttpUtils.configureSsl(true, new OkHttpClient.Builder())
                .addInterceptor(new ProgressInterceptor(handler))
                .build();

        // 开始执行IO任务
        new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(task.getBaseUrl())
                .build()
                .create(DownloadApi.class)
                .downloadRange("bytes=" + task.startOffset + "-", task.url)
                .retryWhen(new RetryHandler())
                .map(new DownloadResponseMapper(this, task))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(handler);
    }

    /**
     * 保存请求结果
     * @param task 下载任务
     * @param response 响应结果
     */
    private Response saveResponseBody(DownloadTask task, Response response) throws Exception {
        // 将数据写入文件
        writeToFile((ResponseBody) response.body(), task.getFile(), (T) task);
        return response;
    }

    /**
     * 将响应流写入文件
     */
    private void writeToFile(ResponseBody body, File target, T task) throws IOException {
        // With no body nothing is written, and the response still passes on as a success.
        if(body == null) {
            return;
        }

        // 确认目录的存在
        if(!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }

        // 获取输入流
        InputStream input = body.byteStream();

        // 获取文件的总长度
        long length = task.totalLength;
        // A totalLength of zero means unknown, so it is taken from the response, which declares the
        // bytes from startOffset on; it stays zero when the response declares no length.
        if(length == 0L && body.contentLength() >= 0) {
            length = task.startOffset + body.contentLength();
        }

        FileChannel fileChannel = null;
        RandomAccessFile raf = null;

        try {
            // 装载文件并获取映射文件对象
            raf = new RandomAccessFile(target, "rwd");
            fileChannel = raf.getChannel();
            // The mapping begins at startOffset, so writing continues where an earlier run
            // stopped. Example: length 1000, offset 400 maps 600 bytes starting at byte 400.
            // Without a length nothing is mapped and the body is written through the file instead.
            raf.seek(task.startOffset);
            MappedByteBuffer buffer = length > 0 ? fileChannel.map(FileChannel.MapMode.READ_WRITE,
                    task.startOffset, length - task.startOffset) : null;

            // If the body is longer than the mapped region, put throws BufferOverflowException and
            // the download ends in error.
            byte[] buff = new byte[10240];
            int count;

            // 将响应数据写入文件
            while ((count = input.read(buff)) != -1) {
                if (buffer != null) buffer.put(buff, 0, count);
                else raf.write(buff, 0, count);
            }

        } finally {
            // Runs on success and failure alike, releasing the file and the response stream.
            HttpUtils.closeQuietly(fileChannel, raf, input);
        }
    }

    // ------------------------------
    // 下载任务管理逻辑
    // ------------------------------

    @Override
    public void dispose() {
        cancelAll();
    }

    /**
     * 取消所有的正在执行的任务
     */
    public synchronized void cancelAll() {
        if(!taskHandlers.isEmpty()) {
            for(DownloadObserver<T> handler : taskHandlers.values()) {
                handler.stop(true);
            }

            taskHandlers.clear();
            finished = true;
        }
    }

    /**
     * 取消某个正在执行的任务
     */
    public synchronized void cancel(@NonNull T task) {
        // Removing before stopping means a later state callback for this task finds nothing to
        // remove; finished is set only when this was the last entry.
        DownloadObserver<T> handler = taskHandlers.remove(task);

        if(handler != null) {
            handler.stop(true);
            if(taskHandlers.isEmpty()) {
                finished = true;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Always false, even after dispose.
        return false;
    }

    /**
     * 判断任务是否已经结束
     */
    public boolean isFinished() {
        // Set only by cancel and cancelAll; tasks that complete normally leave it false.
        return finished;
    }

    /**
     * 判定任务下载器中是否有正在执行的任务
     */
    public boolean hasTasks() {
        return getTaskCount() > 0;
    }

    // ------------------------------
    // 内部处理逻辑
    // ------------------------------

    /**
     * 该方法给Lambda调用，对于响应结果进行转换
     */
    public Response processResponse(DownloadTask task, Response response) {
        try {
            return saveResponseBody(task, response);
        } catch (Exception e) {
            // sneakyThrow rethrows checked exceptions unwrapped, since the mapper's apply declares
            // none, so the observer receives the original IOException.
            throw sneakyThrow(e);
        }
    }

    /**
     * 不经包装地重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // The unchecked cast lets a checked exception leave a method that declares none; the
        // return type only allows writing throw sneakyThrow(e).
        throw (E) throwable;
    }

    /**
     * 内部使用的任务监听器，负责转发回调并统计任务数量
     */
    private class InternalListener implements TaskListener<T> {
        /**
         * 实现监听功能
         */
        @Override
        public void onStateChanged(@NonNull T task, @Nullable Throwable error) {
            if(listener != null){
                listener.onStateChanged(task, error);
            }

            // A task with no state is forwarded but neither removed nor counted.
            if(task.state == null) {
                return;
            }

            // Example: two tasks ending COMPLETED and ERROR give onCountChanged(1, 1, 2). START
            // reports unchanged counts; PAUSE and other states leave the map as is, so paused
            // tasks remain there for resume.
            switch (task.state) {
                case COMPLETED:
                    taskHandlers.remove(task);
                    completedCount++;
                    break;

                case CANCEL:
                case ERROR:
                    taskHandlers.remove(task);
                    failedCount++;
                    break;

                case START:
                    break;

                default:
                    // 该状态不在考虑范围内
                    return;
            }

            // Counts go only to a DownloadListener, so the single-task constructor's plain
            // TaskListener gets none.
            if(listener instanceof DownloadListener){
                ((DownloadListener<T>) listener).onCountChanged(completedCount, failedCount, totalCount);
            }
        }

        @Override
        public void onStart(@NonNull T task) {
            if(listener != null){
                listener.onStart(task);
            }
        }
    }

    public int getTaskCount() {
        return taskHandlers.size();
    }

    // ------------------------------
    // 下载任务的控制逻辑
    // ------------------------------

    /**
     * 暂停所有的任务
     */
    public synchronized void pauseAll() {
        // Handlers stay in the map after stop(false), so resumeAll can find them later.
        for(DownloadObserver<T> handler : taskHandlers.values()) {
            handler.stop(false);
        }
    }

    /**
     * 暂停指定的任务
     */
    public synchronized void pause(@NonNull T task) {
        DownloadObserver<T> handler = taskHandlers.get(task);

        if(handler != null) {
            handler.stop(false);
        }
    }

    /**
     * 重新开始所有被暂停的任务
     */
    public synchronized void resumeAll() {
        // startTask replaces each paused task's entry with a new handler and requests again from
        // its startOffset; replacing values while iterating keys is allowed by ConcurrentHashMap.
        for(T task : taskHandlers.keySet()) {
            if(task.state == TaskInfo.State.PAUSE) {
                startTask(task);
            }
        }
    }

    /**
     * 重新开始指定的任务
     */
    public synchronized void resume(@NonNull T task) {
        // A PAUSE task absent from the map is still restarted and added back.
        if(task.state == TaskInfo.State.PAUSE) {
            startTask(task);
        }
    }
}
