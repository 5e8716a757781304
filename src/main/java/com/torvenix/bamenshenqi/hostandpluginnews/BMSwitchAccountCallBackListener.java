/*
 * Hook for an account switch; the outcome goes to the given result listener.
 */
package com.torvenix.bamenshenqi.hostandpluginnews;

public interface BMSwitchAccountCallBackListener {

    void onBmSwitchAccount(BMSwitchResultListener bmSwitchResultListener);

}
