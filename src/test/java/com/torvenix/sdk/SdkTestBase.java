/*
 * Shared fixture and helpers for the SDK tests. Before each test it starts a fresh server from
 * target/plugin, clears the static singletons so no SDK or plugin state carries over from an
 * earlier test, creates a game Activity and then the SDK; after each test it stops the server. The
 * helpers replay what Android and the user would do: grant permissions, wait for the background
 * load and its answer, launch the plugin screen the SDK asked for, find plugin classes and search
 * the SDK's log tag.
 */
package com.torvenix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torvenix.dynamicload.internal.DLPluginManager;
import com.torvenix.stub.PluginServer;
import com.torvenix.utils.BmResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * A game Activity with "server_url" pointing at the server stand-in, and BMApi.newInstance called
 * from it, as a game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    static final int GAME_ID = 42;
    PluginServer server;
    Activity activity;
    BMApi api;
    /**
     * Filled in by login() when the plugin's login screen answers; it stays null until then.
     */
    Bundle loggedIn;

    @Before
    public void startGame() throws Exception {
        server = new PluginServer(new File("target/plugin"));
        // Cleared before newInstance so a new SDK is built instead of the previous test's one
        // being reused.
        BMApi.instance = null;
        // Cleared so a value left by an earlier test does not carry over.
        BMApi.httpAndDownloadApkTime = 0;
        // A fresh manager forgets plugins loaded by earlier tests, so each test must download and
        // load again.
        DLPluginManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written before newInstance, as for a game configured before it creates the SDK.
        activity.getSharedPreferences("hostmain", Activity.MODE_PRIVATE).edit().putString("server_url", server.url).commit();
        api = BMApi.newInstance(activity, GAME_ID, "test");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void grantLoginPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Waits for the running plugin load, then lets the main looper take its answer. */
    static void awaitLoad() throws InterruptedException {
        // Reads the current loader at call time, so after a retry it waits for the replacement
        // task.
        BMApi.instance.pluginLoader.task.join();
        // idle runs the Runnable that PluginTask posted, which delivers the load answer to its
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the plugin Activity the SDK started, as Android would. */
    static Intent launchStarted() {
        // Expects a started screen to be waiting; with none, getComponent is called on null and
        // throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class must come from the plugin's own class loader, because the app's loader does
        // not hold plugin classes.
        Class<Activity> clazz = BmResourceUtils.getClass(DLPluginManager.getInstance(null).getPackage(BMApi.pluginPkg),
                intent.getComponent().getClassName());
        Robolectric.buildActivity(clazz, intent).setup();
        return intent;
    }

    /**
     * Null when no plugin is loaded or it has no class of that name.
     */
    static Class<?> pluginClass(String name) {
        return BmResourceUtils.getClass(DLPluginManager.getInstance(null).getPackage(BMApi.pluginPkg), name);
    }

    /**
     * A substring match over every message logged under the SDK's tag since the test started.
     */
    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.torvenix.bm")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** bmLogin280Dialog through the plugin's login screen; the login Bundle lands in loggedIn. */
    void login() throws InterruptedException {
        // Each login replaces loggedIn with the newest Bundle.
        api.bmLogin280Dialog(activity, bundle -> loggedIn = bundle);
        awaitLoad();
        launchStarted();
    }
}
