package com.github.jalvovia.exception;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: a network failure (IOException) is retried up to 3 times, a second apart; any
 * other error, or a fourth failure, ends the stream.
 */
public class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        AtomicInteger count = new AtomicInteger();
        return errors.flatMap(e -> e instanceof IOException && count.incrementAndGet() <= MAX_RETRIES
                ? Observable.timer(1, TimeUnit.SECONDS) : Observable.error(e));
    }
}
