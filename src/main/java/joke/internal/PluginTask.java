/*
 * A background thread that fetches the plugin archive from the configured server, installs it in
 * the app's files directory and registers it with DLPluginManager, setting
 * PluginLoadHelper.isFirstLoadPlugin on success. The cancelled flag is checked before installing
 * and again before answering, so a cancelled task neither replaces the archive nor calls back.
 */
package joke.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torvenix.dynamicload.internal.DLPluginManager;
import com.torvenix.sdk.BMApi;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads the plugin archive into the app's files and loads it, then answers 1 (loaded) or 0
 * (failed) on the main looper, unless cancelled.
 */
public class PluginTask extends Thread {

    public final Context context;
    public final ResultCallback callback;
    /**
     * volatile because cancel is called from a thread other than the one running run.
     */
    public volatile boolean cancelled;

    public PluginTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // Starts at 0, so an exception or any false step leaves the answer as a failure.
        int result = 0;
        File apk = PluginLoadHelper.pluginFile(context);
        File part = null;
        try {
            // Written beside the archive, then renamed over it, so a cancelled task still
            // downloading does not spoil the archive a retry loads.
            part = File.createTempFile(BMApi.pluginPkg, ".part", context.getFilesDir());
            // The URL is server_url + "/" + "<pluginPkg>.apk", the same name the archive is saved
            // under.
            InputStream in = new URL(PluginLoadHelper.serverUrl(context) + "/" + apk.getName()).openStream();
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            in.close();
            // The && chain stops at the first false. A cancel skips both the rename and the load,
            // and a failed rename or a null from loadApk leaves result at 0.
            if (!cancelled && part.renameTo(apk)
                    && DLPluginManager.getInstance(context).loadApk(apk.getAbsolutePath()) != null) {
                PluginLoadHelper.isFirstLoadPlugin = true;
                result = 1;
            }
        } catch (Exception e) {
            Log.e("com.torvenix.bm", "PluginTask--" + e.toString());
        } finally {
            // After a successful rename the temp file no longer exists and delete does nothing; it
            // clears leftovers when the download or the rename failed.
            if (part != null) {
                part.delete();
            }
        }
        Log.i("com.torvenix.bm", "PluginTask result:" + result);
        final Integer code = result;
        // Posted on success and on failure alike, so the callback always runs once on the main
        // looper unless the task was cancelled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.onResult(code);
                }
            }
        });
    }
}
