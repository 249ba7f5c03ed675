package com.github.jalvovia.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class FastJsonResponseConverter implements Converter<ResponseBody, Object> {
    private final Type type;

    public FastJsonResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public Object convert(ResponseBody responseBody) throws IOException {
        // Reads the whole body into memory as UTF-8 text and closes the source before parsing, so
        // a parse failure leaves no stream open; a failed read closes it too.
        String json;
        try (BufferedSource bufferedSource = Okio.buffer(responseBody.source())) {
            json = bufferedSource.readUtf8();
        }

        return JSON.parseObject(json, type);
    }
}
