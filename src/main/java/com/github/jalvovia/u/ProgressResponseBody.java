/*
 * Wraps a response body so each read from its source reports cumulative bytes and the declared
 * length to a ProgressListener. Length and type pass straight through to the wrapped body.
 */
package com.github.jalvovia.u;

import com.github.jalvovia.t.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;

    /**
     * Created on the first source() call and reused, so the byte count carries across calls and
     * the source is wrapped only once.
     */
    private BufferedSource bufferedSource;

    ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            /**
             * 累计读取字节数
             */
            private long totalBytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // 当前读取字节数
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing to the total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // 回调，如果contentLength()不知道长度，会返回-1
                if (totalBytesRead > 0
                        && contentLength() > 0 && progressListener != null) {
                    // Example: a 1000-byte body read as 600 then 400 reports (600, 1000) then
                    // (1000, 1000); the final -1 read reports (1000, 1000) again.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength());
                }
                return bytesRead;
            }
        };
    }
}
