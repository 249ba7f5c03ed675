package com.github.jalvovia.u;

import com.github.jalvovia.t.TaskCountListener;

/**
 * 该监听器承载了下载中的任务状态和计数器提示的功能
 */
public interface DownloadListener<T extends DownloadTask>
        extends TaskListener<T>, TaskCountListener {

}
