/*
 * Holds the most recent 4096 samples, overwriting the oldest once full, and returns those whose
 * timestamps fall inside a time window, oldest first. Both methods are synchronized, so a writer
 * on one thread and a reader on another see head and count in step.
 */
package com.lorradex.frame;

import java.util.ArrayList;
import java.util.List;

import com.lorradex.meta.ClassTag;

// fixed-size ring buffer of the most recent frame samples
@ClassTag(values = {0, 1, 231, 32})
public final class FrameBuffer {
    public final FrameSample[] samples = new FrameSample[4096];
    public int head;
    public int count;

    public synchronized void add(FrameSample sample) {
        if (sample == null) {
            return;
        }
        // head is the next slot to write; once the buffer is full, it points at the oldest sample,
        // which is overwritten.
        samples[head] = sample;
        head++;
        if (head >= samples.length) {
            head = 0;
        }
        if (count < samples.length) {
            count++;
        }
    }

    public synchronized List<FrameSample> getSamplesBetween(long startMs, long endMs) {
        List<FrameSample> matched = new ArrayList<>();
        // An empty buffer or an empty or inverted window returns an empty list.
        if (endMs <= startMs || count <= 0) {
            return matched;
        }
        // Finds the oldest slot: when full with head 10, start is 10 - 4096 + 4096 = 10; with 5
        // samples and head 5, start is 0.
        int start = head - count;
        if (start < 0) {
            start += samples.length;
        }
        for (int i = 0; i < count; i++) {
            int index = start + i;
            if (index >= samples.length) {
                index -= samples.length;
            }
            FrameSample sample = samples[index];
            if (sample == null) {
                continue;
            }
            long timestampMs = sample.getTimestampMs();
            // The window excludes startMs and includes endMs, so adjacent windows (a, b] and (b,
            // c] never share a sample.
            if (timestampMs > startMs && timestampMs <= endMs) {
                matched.add(sample);
            }
        }
        return matched;
    }
}
