/*
 * One callback with a single untyped result, which each implementer casts to the type it expects.
 */
package com.torvenix.bamenshenqi.hostandpluginnews;

/**
 * What the plugin calls back through the static holders (login, pay, lib load).
 */
public interface SDKCallBackListener {
    void onSccueess(Object result);
}
