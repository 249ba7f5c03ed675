/*
 * Reduces a list of frame samples to one FrameSummary: frame and jank counts, per-mille jank rate,
 * total dropped frames, max and truncated mean duration, nearest-rank p50 and p95, and deltas
 * against baseline figures. The short overload passes zero baseline jank rate and dropped count
 * and treats the window as matching, so its jank and dropped deltas equal the raw values whenever
 * a baseline is present.
 */
package com.lorradex.frame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.lorradex.meta.ClassTag;
import com.lorradex.state.RuntimeState;

@ClassTag(values = {0, 1, 231, 21})
public final class FrameStats {
    public static FrameSummary summarize(List<FrameSample> samples, int jankThreshold, int baselineP95, boolean hasBaseline, long windowEndMs) {
        return summarize(samples, jankThreshold, baselineP95, 0, 0, hasBaseline, true, windowEndMs);
    }

    public static FrameSummary summarize(List<FrameSample> samples, int jankThreshold, int baselineP95, int baselineJankRate, int baselineDropped, boolean hasBaseline, boolean baselineWindowMatches, long windowEndMs) {
        // A null list is treated as empty, so every statistic comes out 0 instead of throwing.
        List<FrameSample> source = samples == null ? new ArrayList<>() : samples;
        int frameCount = source.size();
        List<Integer> durations = new ArrayList<>();
        long durationSum = 0L;
        int maxDuration = 0;
        int droppedFrames = 0;
        int jankCount = 0;
        for (int i = 0; i < source.size(); i++) {
            FrameSample sample = source.get(i);
            int duration = sample.getDurationMs();
            durations.add(duration);
            durationSum += duration;
            maxDuration = Math.max(maxDuration, duration);
            droppedFrames += sample.getDroppedFrames();
            // The threshold is inclusive: with a threshold of 32, a 32 ms frame counts as jank.
            if (duration >= jankThreshold) {
                jankCount++;
            }
        }
        // percentile indexes by rank, so the durations must be ascending first.
        Collections.sort(durations);
        // Integer division truncates; durations 16 and 17 give a mean of 16.
        int averageDuration = frameCount == 0 ? 0 : (int) (durationSum / frameCount);
        int p50 = percentile(durations, 50);
        int p95 = percentile(durations, 95);
        // jank rate in per mille
        int jankRate = frameCount == 0 ? 0 : (jankCount * 1000) / frameCount;
        // Without a baseline or with mismatched windows, all three deltas are forced to 0, so a
        // zero delta can mean no change or no comparison.
        boolean comparable = hasBaseline && baselineWindowMatches;
        return new FrameSummary(frameCount, jankCount, jankRate, droppedFrames, maxDuration, averageDuration, p50, p95, jankThreshold, comparable ? p95 - baselineP95 : 0, comparable ? jankRate - baselineJankRate : 0, comparable ? droppedFrames - baselineDropped : 0, windowEndMs, RuntimeState.getInstance().getSnapshot());
    }

    // nearest-rank percentile over an ascending list
    private static int percentile(List<Integer> sorted, int percent) {
        if (sorted == null || sorted.isEmpty()) {
            return 0;
        }
        int size = sorted.size();
        // Computes ceil(percent * size / 100) - 1. For p95 of 10 values, (950 + 99) / 100 - 1 = 9,
        // the largest; for one value, (95 + 99) / 100 - 1 = 0. The clamps below cover a percent
        // outside 1..100.
        int index = ((percent * size + 99) / 100) - 1;
        if (index < 0) {
            index = 0;
        }
        if (index >= size) {
            index = size - 1;
        }
        return sorted.get(index);
    }
}
