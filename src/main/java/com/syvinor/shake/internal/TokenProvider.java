/*
 * Single-method interface through which callers get a token string on demand.
 */
package com.syvinor.shake.internal;

public interface TokenProvider {

    String getToken();
}
