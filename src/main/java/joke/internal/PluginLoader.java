/*
 * Wraps one PluginTask in a watchdog. start arms two delayed -100 messages before starting the
 * task, and both the task's answer and cancel remove any that are still pending. The wrapper
 * callback removes them before forwarding, so a load that has finished never sets off the retry.
 */
package joke.internal;

import android.content.Context;

import com.torvenix.sdk.BMApi;

/**
 * Runs one PluginTask. While it runs, BMApi's speedHandler gets -100 after 5 s and after 10 s; the
 * second one makes it cancel this loader and load again.
 */
public class PluginLoader {

    public final PluginTask task;

    public PluginLoader(Context context, final ResultCallback callback) {
        task = new PluginTask(context, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                BMApi.instance.speedHandler.removeMessages(-100);
                callback.onResult(o);
            }
        });
    }

    public void start() {
        // Both messages share the what value -100, so one removeMessages(-100) clears them
        // together.
        BMApi.instance.speedHandler.sendEmptyMessageDelayed(-100, 5000);
        BMApi.instance.speedHandler.sendEmptyMessageDelayed(-100, 10000);
        task.start();
    }

    /**
     * The task's answer is dropped and the pending -100 messages removed.
     */
    public void cancel() {
        task.cancel();
        BMApi.instance.speedHandler.removeMessages(-100);
    }
}
