package com.github.jalvovia.converter;

import com.github.jalvovia.HttpClient;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

/**
 * 完成Json到对象的转换的执行者，使用Gson完成
 */
public class GsonResponseConverter implements Converter<ResponseBody, Object> {
    private final Type type;

    public GsonResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public Object convert(ResponseBody responseBody) throws IOException {
        // The body is read fully and closed before Gson parses it, so a parse failure cannot leave
        // the response stream open; a failed read closes it too.
        String json;
        try (BufferedSource bufferedSource = Okio.buffer(responseBody.source())) {
            json = bufferedSource.readUtf8();
        }
        return HttpClient.getInstance().getGson().fromJson(json, type);
    }
}
