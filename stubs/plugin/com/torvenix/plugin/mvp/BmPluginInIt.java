/*
 * Stand-in for the plugin (the maker's sign-in and billing service), built into the plugin archive
 * that the server stand-in serves: it logs what the SDK hands it.
 */
package com.torvenix.plugin.mvp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.torvenix.bamenshenqi.hostandpluginnews.BMSwitchResultListener;
import com.torvenix.bamenshenqi.hostandpluginnews.BmNews280Manange;

import java.util.Map;

public class BmPluginInIt {

    public void init(Context context, int gameId, String gameVersion, Map map, boolean netUrl) {
        Log.i("com.torvenix.bm", "plugin init gameId:" + gameId + " " + map + " netUrl:" + netUrl);
    }

    public static void reportGameUserInfo(Bundle info) {
        Log.i("com.torvenix.bm", "plugin reportGameUserInfo:" + info);
    }

    public static void reportServiceInfo(String info) {
        Log.i("com.torvenix.bm", "plugin reportServiceInfo:" + info);
    }

    /**
     * What the plugin's "switch account" menu does: asks the game, and logs its answer.
     */
    public static void switchAccount() {
        BmNews280Manange.getSwitchAccountCallBackListener().onBmSwitchAccount(new BMSwitchResultListener() {
            @Override
            public void onSwitchSuccess() {
                Log.i("com.torvenix.bm", "plugin onSwitchSuccess");
            }

            @Override
            public void onSwitchFail(String code) {
                Log.i("com.torvenix.bm", "plugin onSwitchFail:" + code);
            }
        });
    }
}
