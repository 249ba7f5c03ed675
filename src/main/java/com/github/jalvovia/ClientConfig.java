/*
 * Client-wide options held by HttpClient, adding the JSON parser choice, Gson unless changed.
 */
package com.github.jalvovia;

import com.github.jalvovia.converter.JsonParserType;

public class ClientConfig extends BaseOptions {
    public JsonParserType parserType = JsonParserType.GSON;
}
