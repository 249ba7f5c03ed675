package com.github.dormedor;

/**
 * The pay methods this library can pay with (the app reports them to the server): 0 Alipay, 1 WeChat.
 */
public final class PayMethods {
    public static final int[] SUPPORTED = {0, 1};
}
