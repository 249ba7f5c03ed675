/*
 * Describes one download: a TaskInfo built from a key and URL, plus the target directory, a random
 * file name, and the resume offset and total length that Downloader reads when requesting a byte
 * range and mapping the file. Equality and hashing use only directory and URL, so tasks for the
 * same URL and directory count as one in maps and lists even when their keys differ.
 */
package com.github.jalvovia.u;

import androidx.annotation.NonNull;

import com.github.jalvovia.TaskInfo;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

public class DownloadTask extends TaskInfo {
    /**
     * 文件保存的目录
     */
    public final String directory;

    long startOffset;
    long totalLength;

    /**
     * Random per instance, so each task object writes its own file even when equal tasks share URL
     * and directory.
     */
    private final String fileName;

    public DownloadTask(@NonNull String url, @NonNull String directory) {
        this(UUID.randomUUID().toString(), url, directory);
    }

    public DownloadTask(@NonNull String key, @NonNull String url, @NonNull String directory) {
        super(key, url);

        this.directory = directory;
        this.fileName = UUID.randomUUID().toString();
    }

    /**
     * 获取任务的起始点（用于解决上次下载中断的问题）
     */
    public long getStartOffset() {
        return startOffset;
    }

    /**
     * 获取任务的全长（用于精确判定任务是否已经下载完成）
     */
    public long getTotalLength() {
        return totalLength;
    }

    /**
     * 获取最终的文件对象
     */
    @NonNull
    public File getFile() {
        // The file goes into directory, whether or not its path ends with a separator.
        return new File(directory, fileName);
    }

    /**
     * 重写重置状态的逻辑，增加清理信息的逻辑
     */
    @Override
    public void reset() {
        startOffset = 0L;
        totalLength = 0L;
        getFile().delete();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof DownloadTask)) {
            return false;
        }
        DownloadTask other = (DownloadTask) obj;
        return this.directory.equals(other.directory) && this.url.equals(other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(directory, url);
    }
}
