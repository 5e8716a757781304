/*
 * Covers the login path end to end: with and without permissions, through proxyLogin, with a load
 * slow enough for both watchdog messages to fire, with an unreachable server, and with
 * startLogin280 called when no plugin is present. Assertions read the server's recorded posts, the
 * archive on disk, the SDK's log lines, toasts and dialogs. The retry tests send the -100 messages
 * to speedHandler at once with dispatchMessage instead of waiting out the 5 s and 10 s delays.
 */
package com.torvenix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Message;

import com.torvenix.bamenshenqi.hostandpluginnews.BmNewsLibManange;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import joke.internal.PluginLoadHelper;
import joke.internal.PluginLoader;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginWithPermissionsDownloadsLoadsAndInitsThePlugin() throws Exception {
        grantLoginPermissions();
        login();
        // 0 is what getInt gives for a missing key, so a non-zero uuid shows that the plugin
        // filled it in.
        assertTrue(loggedIn.getInt("uuid") != 0);
        assertNotNull(loggedIn.getString("token"));
        // poll waits up to 10 s because the statistics report is posted from its own thread.
        assertEquals("/statistics gameId=42", server.posts.poll(10, TimeUnit.SECONDS));
        assertTrue(new File(activity.getFilesDir(), BMApi.pluginPkg + ".apk").isFile());
        assertTrue(logged("plugin init gameId:42"));
        // The listener registered during plugin initialisation is given a path that does not
        // exist, to check that the error is logged and not thrown.
        BmNewsLibManange.getLibLoadListener().onSccueess("/no/such/libjia.so");
        assertTrue(logged("JiaLib load failed"));
    }

    @Test
    public void loginWithoutPermissionsGoesThroughTheRequest() throws Exception {
        // Permissions are not granted here, so login must take the branch that requests them,
        // which logs its own line.
        login();
        assertTrue(logged("bmLogin280Dialog 申请权限"));
        assertNotNull(loggedIn.getString("token"));
        assertEquals("/statistics gameId=42", server.posts.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void proxyLoginAnswersTheCallbackListener() throws Exception {
        Bundle[] got = new Bundle[1];
        // proxyLogin takes the listener first and the context second, the reverse of
        // bmLogin280Dialog.
        api.proxyLogin(bundle -> got[0] = bundle, activity);
        awaitLoad();
        launchStarted();
        assertNotNull(got[0].getString("token"));
    }

    @Test
    public void twoSlowLoadMessagesDropTheFirstLoadAndRetry() throws Exception {
        grantLoginPermissions();
        api.bmLogin280Dialog(activity, bundle -> loggedIn = bundle);
        // The first loader is kept so the test can show it gets replaced and can join its thread
        // later.
        PluginLoader first = api.pluginLoader;
        assertTrue(api.speedHandler.hasMessages(-100));
        api.speedHandler.dispatchMessage(Message.obtain(api.speedHandler, -100));
        // The second -100 is the one that cancels the running loader and starts a new load.
        api.speedHandler.dispatchMessage(Message.obtain(api.speedHandler, -100));
        assertNotSame(first, api.pluginLoader);
        // Letting the cancelled task finish keeps it from running past the test; its answer is
        // dropped because it was cancelled.
        first.task.join();
        awaitLoad();
        launchStarted();
        assertNotNull(loggedIn.getString("token"));
        // launchStarted consumed one started screen, so null here shows the cancelled load did not
        // open a second login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The retry's answer removed its own pending -100 messages.
        assertFalse(api.speedHandler.hasMessages(-100));
    }

    @Test
    public void failedLoadOrRetryShowsToastAndDoesNotBlockTheNextLogin() throws Exception {
        grantLoginPermissions();
        // Without server_url the download URL starts with "null", so the load fails.
        activity.getSharedPreferences("hostmain", 0).edit().remove("server_url").commit();
        api.bmLogin280Dialog(activity, bundle -> loggedIn = bundle);
        awaitLoad();
        assertEquals("sdk插件加载失败", ShadowToast.getTextOfLatestToast());
        // A second attempt; it must start a new load, which shows the failure did not leave the
        // login blocked.
        api.bmLogin280Dialog(activity, bundle -> loggedIn = bundle);
        assertTrue(api.speedHandler.hasMessages(-100));
        api.speedHandler.dispatchMessage(Message.obtain(api.speedHandler, -100));
        api.speedHandler.dispatchMessage(Message.obtain(api.speedHandler, -100));
        awaitLoad();
        // One toast for each failed answer: the first load and the retry. The cancelled load stays
        // silent.
        assertEquals(2, ShadowToast.shownToastCount());
        activity.getSharedPreferences("hostmain", 0).edit().putString("server_url", server.url).commit();
        // With the URL restored, a third login succeeds, so neither failure left behind state that
        // blocks it.
        login();
        assertNotNull(loggedIn.getString("token"));
    }

    @Test
    public void startLoginWithoutPluginReportsErrorAndShowsTheFailDialog() throws Exception {
        // No load has run in this test, so the plugin package is absent when the login starts.
        api.startLogin280(bundle -> loggedIn = bundle, activity);
        String error = server.posts.poll(10, TimeUnit.SECONDS);
        // The error report carries type=1 for this case, with msg URL-encoded after it.
        assertTrue(error, error.startsWith("/error gameId=42&type=1&msg="));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(PluginLoadHelper.isFirstLoadPlugin);
    }
}
