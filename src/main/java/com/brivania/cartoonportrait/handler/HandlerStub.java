/*
 * Declares an empty final class with no members or behaviour.
 */
package com.brivania.cartoonportrait.handler;

public final class HandlerStub {
}
