/*
 * Immutable record of one measured frame interval: its duration in ms, the estimated frames
 * dropped during it, and the wall-clock time in ms when it was recorded.
 */
package com.lorradex.frame;

import com.lorradex.meta.ClassTag;

@ClassTag(values = {0, 1, 231, 23})
public final class FrameSample {
    public final int durationMs;
    public final int droppedFrames;
    public final long timestampMs;

    public FrameSample(int durationMs, int droppedFrames, long timestampMs) {
        this.durationMs = durationMs;
        this.droppedFrames = droppedFrames;
        this.timestampMs = timestampMs;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public int getDroppedFrames() {
        return droppedFrames;
    }

    public long getTimestampMs() {
        return timestampMs;
    }
}
