/*
 * Callback that receives the login result Bundle when login succeeds.
 */
package com.torvenix.sdk;

import android.os.Bundle;

public interface BMLoginCallbackListener {
    void onLoginSuccess(Bundle bundle);
}
