/*
 * Turns the plugin's login result into the Bundle a game receives. It unwraps the content, copies
 * the fields of whichever user-info type it finds, then hands the Bundle to the game's listener,
 * so the plugin never touches the game's listener directly.
 */
package joke.internal;

import android.os.Bundle;
import android.util.Log;

import com.torvenix.bamenshenqi.hostandpluginnews.SDKCallBackListener;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BaseEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BmInfoEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BmNewInfoEntity;
import com.torvenix.sdk.BMApi;
import com.torvenix.sdk.BMLoginCallbackListener;

/**
 * The plugin's login answer: a BaseEntity whose content is a BmNewInfoEntity or a BmInfoEntity
 * becomes the Bundle for onLoginSuccess, keyed by the field names.
 */
public class Login280ResultListener implements SDKCallBackListener {

    public final BMApi api;
    public final BMLoginCallbackListener listener;

    public Login280ResultListener(BMApi api, BMLoginCallbackListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSccueess(Object result) {
        // Anything that is not a BaseEntity, null included, leaves content null and falls to the
        // last branch, which logs and returns without calling the listener.
        Object content = result instanceof BaseEntity ? ((BaseEntity) result).getContent() : null;
        Bundle bundle = new Bundle();
        // Only the newer entity supplies bmCode; after an older BmInfoEntity the key is absent, so
        // getString("bmCode") gives the game null.
        if (content instanceof BmNewInfoEntity) {
            BmNewInfoEntity info = (BmNewInfoEntity) content;
            // uuid is stored as an int, so games must read it with getInt; LoginTest checks that
            // it is non-zero, because 0 is also what getInt gives for a missing key.
            bundle.putInt("uuid", info.uuid);
            bundle.putString("token", info.token);
            bundle.putString("birthday", info.birthday);
            bundle.putBoolean("auth", info.auth);
            bundle.putString("bmCode", info.bmCode);
        } else if (content instanceof BmInfoEntity) {
            BmInfoEntity info = (BmInfoEntity) content;
            bundle.putInt("uuid", info.uuid);
            bundle.putString("token", info.token);
            bundle.putString("birthday", info.birthday);
            bundle.putBoolean("auth", info.auth);
        } else {
            Log.i("com.torvenix.bm", "login result without user info");
            return;
        }
        // Logged before the null check, so the uuid appears in the log even when the result is
        // then dropped for want of a listener.
        Log.i("com.torvenix.bm", "onLoginSuccess uuid:" + bundle.getInt("uuid"));
        if (listener != null) {
            listener.onLoginSuccess(bundle);
        }
    }
}
