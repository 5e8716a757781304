/*
 * Receives the outcome of an account switch: success, or failure with a code.
 */
package com.torvenix.bamenshenqi.hostandpluginnews;

public interface BMSwitchResultListener {
    void onSwitchSuccess();
    void onSwitchFail(String code);
}
