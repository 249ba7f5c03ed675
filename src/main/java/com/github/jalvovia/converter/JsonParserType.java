package com.github.jalvovia.converter;

/**
 * The JSON library the client parses with.
 */
public enum JsonParserType {
    GSON, FASTJSON
}
