/*
 * Entry point with static factories for each request and download builder, a singleton holding
 * client-wide options, and a lazily created Gson shared across the process. Loading the class
 * installs a global RxJava error handler. That happens on the first call to any of its static
 * factories or to getInstance.
 */
package com.github.jalvovia;

import androidx.annotation.NonNull;

import com.github.jalvovia.u.MultiTaskBuilder;
import com.github.jalvovia.u.SingleDownloadBuilder;
import com.github.jalvovia.request.RxRequest;
import com.github.jalvovia.request.SyncRequest;
import com.google.gson.Gson;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {

    /**
     * Runs the per-call timeout watchers of SyncCallExecutor; the cached threads are reused
     * between calls.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Static, so setGson on any instance replaces it for all of them.
     */
    private static Gson gson;

    private final ClientConfig config = new ClientConfig();

    static {
        // errorHandler for RxJava
        RxJavaPlugins.setErrorHandler(throwable -> {
            // RxJava wraps errors that arrive after a subscriber is gone, such as a failure after
            // the timeout task disposed the subscription, in UndeliverableException.
            if (throwable instanceof UndeliverableException) {
                // Unwrap the UndeliverableException to its cause if possible
                if (throwable.getCause() == null) throwable = new Throwable(throwable);
                else throwable = throwable.getCause();
            }

            // ignore
            if (throwable instanceof IOException) return;
            // ignore
            if (throwable instanceof InterruptedException) return;

            // hand over to the uncaught exception handler
            if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
                // Only NullPointerException, IllegalArgumentException and IllegalStateException
                // reach the thread's uncaught handler; IOException, InterruptedException and every
                // other type are dropped.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            } else if (throwable instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            }
        });
    }

    public static <T> DeleteRequest<T> newDeleteRequest() {
        return new DeleteRequest<>();
    }

    /**
     * The type argument only fixes T for the caller; its value is not read.
     */
    public static <T> DeleteRequest<T> newDeleteRequest(Class<T> type) {
        return new DeleteRequest<>();
    }

    /**
     * The holder class makes the instance on the first getInstance call, and class initialisation
     * keeps two threads from creating it twice.
     */
    public static HttpClient getInstance() {
        return HttpSingleton.INSTANCE;
    }

    public static <T> GetRequest<T> newGetRequest() {
        return new GetRequest<>();
    }

    public static <T> GetRequest<T> newGetRequest(Class<T> type) {
        return new GetRequest<>();
    }

    public static MultiTaskBuilder newMultiDownload() {
        return new MultiTaskBuilder();
    }

    public static <T> PostRequest<T> newPostRequest() {
        return new PostRequest<>();
    }

    public static <T> PostRequest<T> newPostRequest(Class<T> type) {
        return new PostRequest<>();
    }

    public static SingleDownloadBuilder newSingleDownload() {
        return new SingleDownloadBuilder();
    }

    public static <T> RxRequest<T> newRxRequest() {
        return new RxRequest<>();
    }

    public static <T> RxRequest<T> newRxRequest(Class<T> type) {
        return new RxRequest<>();
    }

    public static <T> SyncRequest<T> newSyncRequest() {
        return new SyncRequest<>();
    }

    public static <T> SyncRequest<T> newSyncRequest(Class<T> type) {
        return new SyncRequest<>();
    }

    public @NonNull
    ClientConfig getConfig() {
        return config;
    }

    public @NonNull
    Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    public void setGson(Gson gson) {
        HttpClient.gson = gson;
    }

    private static final class HttpSingleton {
        static final HttpClient INSTANCE = new HttpClient();
    }

}
