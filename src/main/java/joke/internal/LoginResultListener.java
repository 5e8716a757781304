/*
 * Adds no behaviour; only its constructor narrows the listener type to CallbackListener.
 */
package joke.internal;

import com.torvenix.sdk.BMApi;
import com.torvenix.sdk.CallbackListener;

/**
 * proxyLogin's login answer, turned into a Bundle as Login280ResultListener does.
 */
public class LoginResultListener extends Login280ResultListener {

    public LoginResultListener(BMApi api, CallbackListener listener) {
        super(api, listener);
    }
}
