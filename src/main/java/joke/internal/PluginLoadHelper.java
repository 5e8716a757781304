/*
 * Coordinates plugin loading and server reporting. A lazily created singleton starts loaders,
 * while static helpers check permissions, post statistics and errors, and manage the downloaded
 * archive in the app's files directory. The reports here and the download in PluginTask both build
 * their URLs from the same preference, so one setting redirects all traffic. Reports run on their
 * own threads and never hand a result back to the caller.
 */
package joke.internal;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.torvenix.permissions.XXPermissions;
import com.torvenix.sdk.BMApi;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Loads the plugin archive from the server named by "server_url" in the "hostmain" prefs, and
 * reports statistics and errors to it.
 */
public class PluginLoadHelper {

    /**
     * True once the plugin is loaded in this process; BMApi.newInstance and onLoadError clear it.
     */
    public static volatile boolean isFirstLoadPlugin = false;
    /**
     * The field is public and mutable, so it can be replaced or cleared directly; getInstance
     * creates an instance only when it finds null.
     */
    public static PluginLoadHelper instance;

    /**
     * synchronized keeps two threads from each building an instance on first use.
     */
    public static synchronized PluginLoadHelper getInstance() {
        if (instance == null) {
            instance = new PluginLoadHelper();
        }
        return instance;
    }

    /**
     * The loader is kept on BMApi.instance, where speedHandler cancels it for the retry.
     */
    public void loadPlugin(Context context, ResultCallback callback) {
        // BMApi.instance must already exist, having been set up by newInstance, or this throws
        // NullPointerException. The previous loader is overwritten here without being cancelled.
        BMApi.instance.pluginLoader = new PluginLoader(context, callback);
        BMApi.instance.pluginLoader.start();
    }

    public void retryLoadPlugin(Context context, ResultCallback callback) {
        // A retry is just a fresh load, which replaces the loader stored on BMApi.instance.
        loadPlugin(context, callback);
    }

    /**
     * Answers a Boolean: whether the three login permissions are granted.
     */
    public static void preLogin(Context context, ResultCallback callback) {
        // The answer is delivered synchronously, on the caller's thread, before preLogin returns.
        callback.onResult(XXPermissions.isHasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE));
    }

    public static void reportStatistics(int gameId) {
        // For the tests' game this posts "gameId=42", which LoginTest reads back as "/statistics
        // gameId=42".
        post("/statistics", "gameId=" + gameId);
    }

    public static void reportError(int gameId, int type, String msg) {
        try {
            // Only msg needs URL-encoding, since gameId and type are ints. A null msg makes encode
            // throw, and that lands in the catch below.
            post("/error", "gameId=" + gameId + "&type=" + type + "&msg=" + URLEncoder.encode(msg, "UTF-8"));
        } catch (Exception e) {
            Log.e("com.torvenix.bm", "reportError--" + e.toString());
        }
    }

    /**
     * Deletes the downloaded archive, so the next login loads the plugin again.
     */
    public static void onLoadError(Context context) {
        // The boolean from delete is ignored, so a missing archive is no error.
        pluginFile(context).delete();
        // With the flag cleared, nothing treats the plugin as loaded until a new load sets it
        // again.
        isFirstLoadPlugin = false;
    }

    static String serverUrl(Context context) {
        // Null when the preference is missing. The URL then starts with "null", and new URL throws
        // for the missing protocol; this is how LoginTest produces a failed load.
        return context.getSharedPreferences("hostmain", Context.MODE_PRIVATE).getString("server_url", null);
    }

    static File pluginFile(Context context) {
        // Named from BMApi.pluginPkg, so PluginTask, onLoadError and the tests all agree on one
        // file, "<pluginPkg>.apk".
        return new File(context.getFilesDir(), BMApi.pluginPkg + ".apk");
    }

    /**
     * Sends the form off the main thread; a failure is only logged.
     */
    private static void post(final String path, final String form) {
        // Read on the calling thread, before the worker starts, so BMApi.appContext must already
        // be set.
        final Context context = BMApi.appContext;
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(context) + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    // Closing the stream ends the request body before getResponseCode waits for
                    // the reply. The body of the reply is never read; only its status code is
                    // logged.
                    out.close();
                    Log.i("com.torvenix.bm", path + ":" + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    Log.e("com.torvenix.bm", path + " failed--" + e.toString());
                }
            }
        }.start();
    }
}
