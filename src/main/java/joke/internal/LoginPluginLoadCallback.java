/*
 * Reuses all of its parent's handling of the load answer and changes only which login entry point
 * runs once the plugin is ready.
 */
package joke.internal;

import android.content.Context;

import com.torvenix.sdk.BMApi;
import com.torvenix.sdk.CallbackListener;

/**
 * proxyLogin's answer from the plugin load: as Login280PluginLoadCallback, through startLogin.
 */
public class LoginPluginLoadCallback extends Login280PluginLoadCallback {

    public LoginPluginLoadCallback(BMApi api, Context context, CallbackListener listener) {
        super(api, context, listener);
    }

    @Override
    void startLogin() {
        // The cast holds because the only constructor accepts a CallbackListener.
        api.startLogin((CallbackListener) listener, context);
    }
}
