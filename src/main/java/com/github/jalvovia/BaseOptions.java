/*
 * Timeout and SSL switch shared by client-wide option classes such as ClientConfig.
 */
package com.github.jalvovia;

public abstract class BaseOptions {
    public int timeout;
    public boolean sslEnabled;
}
