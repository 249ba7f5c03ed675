/*
 * Callback reporting completed, failed and total task counts whenever they change.
 */
package com.github.jalvovia.t;

public interface TaskCountListener {
    /**
     * 任务数量发生变化的回调（可利用该方法计算任务进度）
     */
    void onCountChanged(int completedCount, int failedCount, int allTaskCount);
}
