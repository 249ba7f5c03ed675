/*
 * Turns a non-null response string into a non-null object of type T.
 */
package com.github.jalvovia.t;

import androidx.annotation.NonNull;

public interface StringParser<T> {
    /**
     * 解析响应字段，返回为对象
     */
    @NonNull
    T parse(@NonNull String value);
}
