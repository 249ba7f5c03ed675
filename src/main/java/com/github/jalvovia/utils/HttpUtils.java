package com.github.jalvovia.utils;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * URL and TLS helpers of the HTTP client.
 */
public class HttpUtils {

    /**
     * The scheme, host and port of a full address, ending in "/", as Retrofit wants its base URL:
     * "http://127.0.0.1:8080/app/info?a=1" gives "http://127.0.0.1:8080/".
     */
    @NonNull
    public static String getBaseUrl(@NonNull String url) {
        return HttpUrl.get(url).newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }

    /**
     * With sslEnabled, TLS uses the platform's default trust store explicitly; otherwise the
     * builder is left as it is.
     */
    @NonNull
    public static OkHttpClient.Builder configureSsl(boolean sslEnabled, @NonNull OkHttpClient.Builder builder) {
        if (!sslEnabled) return builder;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager tm = null;
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) tm = (X509TrustManager) t;
            }
            if (tm == null) return builder;
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{tm}, null);
            return builder.sslSocketFactory(sc.getSocketFactory(), tm);
        } catch (Exception e) {
            return builder;
        }
    }

    /** Closes each non-null one, ignoring failures. */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
