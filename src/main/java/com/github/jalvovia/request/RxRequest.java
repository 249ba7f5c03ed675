package com.github.jalvovia.request;

/**
 * The request kind that HttpClient.newRxRequest hands out; nothing in the app builds on it yet.
 */
public class RxRequest<T> {
}
