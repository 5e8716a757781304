/*
 * Joins the plugin download to the login. It holds the SDK instance, the context and the game's
 * listener until the load answer arrives, then either initialises the plugin or reports the
 * failure.
 */
package joke.internal;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvenix.sdk.BMApi;
import com.torvenix.sdk.BMLoginCallbackListener;

/**
 * bmProxyLogin's answer from the plugin load: on 1 the plugin is initialised and its login screen
 * opened; otherwise the pending login is cleared and a toast shows.
 */
public class Login280PluginLoadCallback implements ResultCallback {

    public final BMApi api;
    public final Context context;
    public final BMLoginCallbackListener listener;

    public Login280PluginLoadCallback(BMApi api, Context context, BMLoginCallbackListener listener) {
        this.api = api;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(Object code) {
        // Expects an Integer, which PluginTask always sends: 1 after a successful download and
        // load, 0 otherwise.
        if (((Integer) code) == 1) {
            Log.i("com.torvenix.bm", "PluginLoadCallback:" + BMApi.cpGameId);
            BMApi.initBmPlugin(context, BMApi.cpGameId, "", "");
            startLogin();
        } else {
            // With loginStartTime back at 0, a later login call starts a new load; LoginTest logs
            // in successfully after two failed loads.
            api.loginStartTime = 0;
            Log.i("com.torvenix.bm", "sdk插件加载失败");
            Toast.makeText(context, "sdk插件加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Package-private hook that LoginPluginLoadCallback overrides to call the older login entry
     * point.
     */
    void startLogin() {
        api.startLogin280(listener, context);
    }
}
