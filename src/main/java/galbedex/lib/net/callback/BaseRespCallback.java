package galbedex.lib.net.callback;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.r;

/**
 * Implementations get the response still holding its raw ResponseBody, not a converted type.
 */
public interface BaseRespCallback {
    void onOriginResponse(@NonNull r<ResponseBody> response);
}
