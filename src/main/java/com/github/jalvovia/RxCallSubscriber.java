/*
 * Subscribes to a request Observable on construction, converts a successful body, and passes the
 * response, value and error body to the callback. When config.timeout is positive, a main-thread
 * Handler runs TimeoutTask every second, and each outcome removes it. If the task is still pending
 * after timeout seconds, it disposes the subscription and reports a TimeoutException. The
 * disposable field doubles as the finished flag shared with the task.
 */
package com.github.jalvovia;

import android.os.Handler;
import android.os.Looper;

import com.github.jalvovia.t.ResponseCallback;
import com.github.jalvovia.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

class RxCallSubscriber<T> {
    Disposable disposable;
    private Handler handler;
    private final RequestConfig config;
    private final ResponseCallback<T> callback;

    RxCallSubscriber(Observable<Response<ResponseBody>> observable, Converter<ResponseBody, T> converter, RequestConfig config
            , ResponseCallback<T> callback) {
        this.config = config;
        this.callback = callback;

        final Runnable timerTask = new TimeoutTask();
        if (config.timeout > 0) {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(timerTask, 1000);
        }

        disposable = observable.compose(RxSchedulers.applySchedulers())
                .subscribe(v -> handleResponse(timerTask, callback, converter, v),
                        e -> handleError(timerTask, callback, e),
                        () -> handleComplete(timerTask));
    }

    private void handleComplete(Runnable timerTask) throws Exception {
        cancelTimeout(timerTask);
    }

    private void handleError(Runnable timerTask, ResponseCallback<T> callback, Throwable e) throws Exception {
        cancelTimeout(timerTask);
        if (callback != null) {
            callback.onError(e);
        }
    }

    private void handleResponse(Runnable timerTask, ResponseCallback<T> callback, Converter<ResponseBody, T> converter, Response<ResponseBody> response) throws Exception {
        cancelTimeout(timerTask);
        if (callback != null) {
            T value = null;
            // Non-2xx responses still arrive here, not in handleError; they yield a null value and
            // carry the error body.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    value = (converter != null) ? converter.convert(body) : (T) body;
                }
            }
            callback.onResponse(response, value, response.errorBody());
        }
    }

    private void cancelTimeout(Runnable timerTask) {
        // Clearing the disposable marks the request as finished for TimeoutTask.
        disposable = null;
        if (handler != null) {
            handler.removeCallbacks(timerTask);
        }
    }

    // Delayed task for network request timeout
    private class TimeoutTask implements Runnable {
        private int attempts;

        @Override
        public void run() {
            // With timeout 3, the runs at 1 s and 2 s reschedule (attempts 1 and 2), and the run
            // at 3 s disposes and reports, about timeout seconds after the start.
            if (disposable != null && ++attempts < config.timeout) {// not finished and not timed out
                handler.postDelayed(this, 1000);
            } else {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();// unsubscribe
                }
                disposable = null;

                if (callback != null) {
                    // The Handler uses the main looper, so the timeout error reaches the callback
                    // on the main thread.
                    callback.onError(new TimeoutException("Http request timeout!"));
                }
            }
        }
    }

}
