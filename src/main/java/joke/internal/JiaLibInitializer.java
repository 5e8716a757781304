/*
 * Loads a native library whose absolute path arrives as the callback result, and logs either the
 * success or the error.
 */
package joke.internal;

import android.util.Log;

import com.torvenix.bamenshenqi.hostandpluginnews.SDKCallBackListener;

/**
 * Set by BMApi.initBmPlugin: the plugin hands it the path of a native library to load into the
 * game's process. A failure is logged.
 */
public class JiaLibInitializer implements SDKCallBackListener {

    @Override
    public void onSccueess(Object result) {
        try {
            // The cast and the load both sit inside the catch of Throwable, so a non-String
            // result, a bad path or an UnsatisfiedLinkError is logged and never thrown back into
            // the plugin.
            System.load((String) result);
            Log.i("com.torvenix.bm", "JiaLib loaded:" + result);
        } catch (Throwable e) {
            Log.e("com.torvenix.bm", "JiaLib load failed--" + e.toString());
        }
    }
}
