/*
 * Throwable type for SDK errors, with a no-argument constructor and a code-and-message
 * constructor.
 */
package com.torvenix.sdk;

/**
 * 错误异常。
 */
public class BMError extends Throwable{

    public BMError() {
    }

    public BMError(int code, String error) {

    }
}
