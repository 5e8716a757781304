/*
 * Tests crash capture and account switching on a freshly created SDK. The first test checks that
 * repeated newInstance calls do not stack crash handlers: one crash is recorded once and still
 * reaches the handler installed earlier. The second test checks that a switch request from the
 * plugin reaches the game's listener and that the plugin hears the game's reply.
 */
package com.torvenix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvenix.bamenshenqi.hostandpluginnews.bean.CarshReportEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.MyCrashHandler;

import org.junit.Test;

public class CrashAndAccountSwitchTest extends SdkTestBase {

    @Test
    public void crashAfterNewInstanceTwiceIsSavedOnceAndReachesTheSystemHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] forwarded = new Throwable[1];
        // Installed before newInstance so the SDK's handler chains to it; the crash is then
        // recorded in forwarded instead of ending the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> forwarded[0] = ex);
        try {
            BMApi.newInstance(activity, GAME_ID, "recreated");
            BMApi.newInstance(activity, GAME_ID, "recreated");
            RuntimeException crash = new RuntimeException("boom in game");
            // Calls the current default handler directly rather than throwing, so the test thread
            // keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, forwarded[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        CarshReportEntity report = MyCrashHandler.getInstance(GAME_ID).deSerialization();
        assertEquals(GAME_ID, report.gameId);
        assertTrue(report.logInfo.contains("boom in game"));
        // A second read giving null shows that no further copy of the report remains.
        assertNull(MyCrashHandler.getInstance(GAME_ID).deSerialization());
    }

    @Test
    public void pluginReachesTheAccountSwitchListenerAndHearsTheGame() throws Exception {
        grantLoginPermissions();
        login();
        // The listener refuses with "busy"; the plugin logs what it hears, and the assertion
        // checks that log line.
        BMApi.bmAccountSwitch280(result -> result.onSwitchFail("busy"));
        // A static, no-argument plugin method, invoked by reflection because the plugin's classes
        // exist only in its own class loader.
        pluginClass("com.torvenix.plugin.mvp.BmPluginInIt").getMethod("switchAccount").invoke(null);
        assertTrue(logged("plugin onSwitchFail:busy"));
    }
}
