/*
 * Callback contract whose default no-op method lets implementers optionally inspect the raw
 * Retrofit response.
 */
package galbedex.lib.net.callback;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface BaseRespCallback {
    default void onOriginResponse(@NonNull Response<ResponseBody> response) {
    }
}
