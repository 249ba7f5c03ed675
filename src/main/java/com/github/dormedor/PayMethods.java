package com.github.dormedor;

/**
 * The pay methods this library can pay with (the app reports them to the server): 0 Alipay, 1 WeChat.
 */
public final class a_2 {
    public static final int[] c = {0, 1};
}
