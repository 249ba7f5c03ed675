/*
 * Holds an access token that Gson fills from the JSON keys access_token and expires_in. It also
 * holds an expiresTime value, which only the code that uses it sets.
 */
package cn.torvevan.animcamera.entity;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class BaiDuAccessToken {
    @SerializedName("access_token")
    @Nullable
    private String accessToken;
    /**
     * Boxed Integer, so it stays null when the JSON has no expires_in key.
     */
    @SerializedName("expires_in")
    @Nullable
    private Integer expiresIn;

    /**
     * No SerializedName, so Gson would match it only by its field name. It stays 0 until
     * setExpiresTime is called.
     */
    private long expiresTime;

    @Nullable
    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    @Nullable
    public final Integer getExpiresIn() {
        return expiresIn;
    }

    public final void setExpiresIn(@Nullable Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public final long getExpiresTime() {
        return expiresTime;
    }

    public final void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
