package com.github.jalvovia.request;

/**
 * The request kind that HttpClient.newSyncRequest hands out; nothing in the app builds on it yet.
 */
public class SyncRequest<T> {
}
