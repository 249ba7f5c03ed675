/*
 * Callback receiving cumulative bytes read and a response body's declared total length.
 */
package com.github.jalvovia.t;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength);
}
