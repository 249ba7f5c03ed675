/*
 * Measures the time between consecutive Choreographer frame callbacks and hands each interval to a
 * listener as a FrameSample with an estimated dropped-frame count. start and stop are posted to
 * the main looper, so the running flag, the last frame time and the callback registration change
 * only on the main thread, where doFrame also runs. While running, doFrame re-registers itself
 * every frame. The first frame after start only records a timestamp, and gaps longer than 500 ms
 * produce no sample.
 */
package com.lorradex.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import com.lorradex.app.AppContext;
import com.lorradex.log.Logger;
import com.lorradex.meta.ClassTag;

@ClassTag(values = {0, 1, 231, 28})
public final class PerfMonitor implements Choreographer.FrameCallback {
    public final JankListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;
    public long lastFrameTimeNanos;
    // Fallback of 16 ms until start reads the display rate; it is the divisor for the
    // dropped-frame estimate and never becomes 0.
    public int frameIntervalMs = 16;

    public interface JankListener {
        void onFrame(FrameSample sample);
    }

    public PerfMonitor(JankListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Choreographer.getInstance belongs to the calling looper thread, so posting to the main
        // handler registers on the main thread's choreographer. The running check makes a repeated
        // start a no-op.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    return;
                }
                running = true;
                // Cleared so the first frame after a restart is not measured against a timestamp
                // from before the stop.
                lastFrameTimeNanos = 0L;
                frameIntervalMs = getRefreshIntervalMs();
                Choreographer.getInstance().postFrameCallback(PerfMonitor.this);
            }
        });
    }

    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                running = false;
                lastFrameTimeNanos = 0L;
                Choreographer.getInstance().removeFrameCallback(PerfMonitor.this);
            }
        });
    }

    private static int getRefreshIntervalMs() {
        return queryRefreshIntervalMs();
    }

    private static int queryRefreshIntervalMs() {
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return 16;
            }
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 16;
            }
            Display display = windowManager.getDefaultDisplay();
            if (display == null) {
                return 16;
            }
            float refreshRate = display.getRefreshRate();
            if (refreshRate <= 0f) {
                return 16;
            }
            // Truncates: 60 Hz gives 16, 90 Hz gives 11, 120 Hz gives 8.
            int refreshIntervalMs = (int) (1000f / refreshRate);
            // Only a refresh rate above 1000 Hz truncates to 0 here, which falls back to 16.
            return refreshIntervalMs > 0 ? refreshIntervalMs : 16;
        } catch (Throwable throwable) {
            Logger.log("PerfMonitor", "read frame interval err: " + throwable.getMessage());
            return 16;
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        try {
            if (lastFrameTimeNanos > 0L) {
                // A zero or negative delta yields no sample.
                long deltaNanos = frameTimeNanos - lastFrameTimeNanos;
                // gaps over 500 ms are treated as pauses, not frames
                if (deltaNanos > 0L && deltaNanos <= 500_000_000L) {
                    int durationMs = nanosToMillis(deltaNanos);
                    // Example at a 16 ms interval: 50 ms gives 50 / 16 - 1 = 2 dropped, and 20 ms
                    // gives 1 - 1 = 0. The max keeps durations shorter than one interval at 0.
                    int droppedFrames = Math.max(0, (durationMs / frameIntervalMs) - 1);
                    if (listener != null) {
                        listener.onFrame(new FrameSample(
                                durationMs,
                                droppedFrames,
                                System.currentTimeMillis()));
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("PerfMonitor", "jank frame listener err: " + e.getMessage());
        } finally {
            // Runs even when the listener throws or the gap is skipped, so the next delta always
            // starts from this frame.
            lastFrameTimeNanos = frameTimeNanos;
            if (running) {
                try {
                    // Frame callbacks fire once, so re-posting is what keeps sampling going; if it
                    // fails, monitoring stops.
                    Choreographer.getInstance().postFrameCallback(PerfMonitor.this);
                } catch (Exception e) {
                    running = false;
                    Logger.log("PerfMonitor", "jank frame callback err: " + e.getMessage());
                }
            }
        }
    }

    private static int nanosToMillis(long nanos) {
        if (nanos <= 0L) {
            return 0;
        }
        long millis = nanos / 1_000_000L;
        if (millis > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) millis;
    }
}
