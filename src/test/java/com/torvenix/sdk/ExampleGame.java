/*
 * Plays a full session in order: login, role and server reports, an account switch the game
 * accepts, and a payment, then prints the plugin's log lines. Each plugin screen the SDK starts
 * must be launched with SdkTestBase.launchStarted before the next step. awaitLoad must run after
 * the login call, so the background download has delivered its answer before the login screen is
 * launched.
 */
package com.torvenix.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.torvenix.stub.PluginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The example game, not a test: `mvn -q test -Dtest=ExampleGame` plays the game's part against
 * the server and plugin stand-ins, with Robolectric as the Android host, and prints what comes
 * back. Where Android would launch an Activity that the SDK started, it launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * A game creates the SDK in onCreate; here that runs during setup() below.
     */
    public static class GameActivity extends Activity {
        BMApi api;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Robolectric gives the SDK this Activity as its context, the same as on a device.
            api = BMApi.newInstance(this, 1001, "example");
        }
    }

    @Test
    public void play() throws Exception {
        PluginServer server = new PluginServer(new File("target/plugin"));
        // setup() drives the Activity through onCreate, so game.api exists when this returns.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Written after newInstance but before login; commit is synchronous, so the download that
        // login starts already sees the URL.
        game.getSharedPreferences("hostmain", Activity.MODE_PRIVATE).edit().putString("server_url", server.url).commit();

        // The print runs only after the login screen is launched two lines below, once the plugin
        // answers.
        game.api.bmLogin280Dialog(game, bundle -> System.out.println("login: " + bundle));
        SdkTestBase.awaitLoad();
        SdkTestBase.launchStarted();

        Bundle role = new Bundle();
        role.putString(BMApi.USER_ROLE_NAME, "勇者");
        role.putString(BMApi.USER_SEVER_NAME, "一区");
        // Both reports need a finished login; PayAndReportTest shows them refused with a toast
        // before one.
        BMApi.reportGameUserInfo(role);
        BMApi.reportServiceInfo("一区");

        BMApi.bmAccountSwitch280(result -> {
            System.out.println("switch account: the game agrees");
            result.onSwitchSuccess();
        });
        // The switch starts from the plugin's side, and the listener above accepts it with
        // onSwitchSuccess.
        SdkTestBase.pluginClass("com.torvenix.plugin.mvp.BmPluginInIt").getMethod("switchAccount").invoke(null);

        Bundle order = new Bundle();
        order.putString(BMApi.PRODUCT_NAME, "60钻石");
        // TOTAL_AMOUNT is stored as a long; 600 passes the check that refuses negative prices.
        order.putLong(BMApi.TOTAL_AMOUNT, 600);
        order.putString(BMApi.GAME_ORDER_NO, "order-1");
        order.putString(BMApi.USER_ROLE_NAME, "勇者");
        BMApi.bmPay280Activity(order, new BMPaymentCallbackListener() {
            @Override
            public void onPaymentSuccess(int code, String msg, String extra) {
                System.out.println("pay success: " + code + " " + msg + " " + extra);
            }

            @Override
            public void onPaymentError(int code, String msg, String extra) {
                System.out.println("pay error: " + code + " " + msg + " " + extra);
            }

            @Override
            public void onPayCancel(String orderNum) {
                System.out.println("pay cancelled: " + orderNum);
            }
        });
        // Launching the pay screen is what makes the payment answer reach the listener above.
        SdkTestBase.launchStarted();

        // Only lines starting with "plugin" are printed, the same prefix the tests match when they
        // check what the plugin logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.torvenix.bm")) {
            if (item.msg.startsWith("plugin")) {
                System.out.println(item.msg);
            }
        }
        // Stopped by hand because this class does not extend SdkTestBase and so has no @After
        // method.
        server.stop();
    }
}
