/*
 * Checks payment and game reports through the plugin. Every payment answer is appended to heard as
 * one line, so a whole sequence can be compared at once. The refusal test shows each order check's
 * toast and that neither the listener nor any screen is reached. The answers test sets the pay
 * screen's static payCode by reflection before each launch, to steer which of the three listener
 * methods runs. The report test shows both reports refused with a toast before login and passed on
 * to the plugin after it.
 */
package com.torvenix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PayAndReportTest extends SdkTestBase {

    /**
     * Answers arrive in launch order, so a list keeps the sequence for the single comparison at
     * the end.
     */
    final List<String> heard = new ArrayList<>();
    final BMPaymentCallbackListener payListener = new BMPaymentCallbackListener() {
        @Override
        public void onPaymentSuccess(int code, String msg, String extra) {
            heard.add("success " + code + " " + extra);
        }

        @Override
        public void onPaymentError(int code, String msg, String extra) {
            heard.add("error " + code + " " + extra);
        }

        @Override
        public void onPayCancel(String orderNum) {
            heard.add("cancel " + orderNum);
        }
    };

    /**
     * Fills the four keys the pay checks read; each refusal below varies one of them from the
     * valid "gem", 600, "o-1", "hero".
     */
    static Bundle order(String product, long amount, String orderNo, String role) {
        Bundle order = new Bundle();
        order.putString(BMApi.PRODUCT_NAME, product);
        order.putLong(BMApi.TOTAL_AMOUNT, amount);
        order.putString(BMApi.GAME_ORDER_NO, orderNo);
        order.putString(BMApi.USER_ROLE_NAME, role);
        return order;
    }

    /**
     * Only the latest toast is compared, so each refusal must show a toast of its own.
     */
    void assertRefused(Bundle order, String toast) {
        BMApi.bmPay280Activity(order, payListener);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payChecksRefuseBadOrders() throws Exception {
        // Before any login, even a valid order is refused with the login toast.
        assertRefused(order("gem", 600, "o-1", "hero"), "请先登录");
        grantLoginPermissions();
        login();
        assertRefused(order("", 600, "o-1", "hero"), "商品名称为空或长度超限");
        // A 65-character name gets the same toast as an empty one, while the 3-character "gem"
        // passes.
        assertRefused(order("g".repeat(65), 600, "o-1", "hero"), "商品名称为空或长度超限");
        assertRefused(order("gem", -1, "o-1", "hero"), "商品价格不能为负数");
        assertRefused(order("gem", 600, "", "hero"), "订单号为空或长度超限");
        assertRefused(order("gem", 600, "o-1", ""), "游戏角色名称为空或长度超限");
        assertTrue(heard.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payAnswersReachTheListener() throws Exception {
        grantLoginPermissions();
        login();
        // Set before paying; the test then expects pay_env 2 in the Bundle sent to the pay screen.
        activity.getSharedPreferences("hostmain", 0).edit().putBoolean("neturl", true).commit();
        BMApi.bmPay280Activity(order("gem", 600, "o-1", "hero"), payListener);
        // The order reaches the pay screen as the Bundle extra "paysdk", with the game id added as
        // cpGameId.
        Bundle sent = launchStarted().getBundleExtra("paysdk");
        assertEquals(GAME_ID, sent.getInt("cpGameId"));
        assertEquals(2, sent.getInt("pay_env"));
        Class<?> payActivity = pluginClass("com.torvenix.paysdk.PayActivity");
        // payCode is a public static field of the plugin's PayActivity; setting it to 0 makes the
        // next launched pay screen answer success.
        payActivity.getField("payCode").setInt(null, 0);
        BMApi.bmPay280Activity(order("gem", 600, "o-2", "hero"), payListener);
        launchStarted();
        // -400 makes the next pay screen answer with a cancel carrying the order number.
        payActivity.getField("payCode").setInt(null, -400);
        BMApi.bmPay280Activity(order("gem", 600, "o-3", "hero"), payListener);
        launchStarted();
        // o-1 ran before payCode was touched and answered error -1. extra carries the game order
        // number in every case.
        assertEquals(List.of("error -1 o-1", "success 0 o-2", "cancel o-3"), heard);
    }

    @Test
    public void reportsReachThePluginOnlyAfterLogin() throws Exception {
        Bundle role = new Bundle();
        role.putString(BMApi.USER_ROLE_NAME, "hero");
        BMApi.reportGameUserInfo(role);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion cannot pass on the toast left by the first report.
        ShadowToast.reset();
        BMApi.reportServiceInfo("server-7");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        grantLoginPermissions();
        login();
        BMApi.reportGameUserInfo(role);
        BMApi.reportServiceInfo("server-7");
        // The plugin logs the Bundle's toString, so the expected text includes Android's
        // Bundle[{...}] form.
        assertTrue(logged("plugin reportGameUserInfo:Bundle[{roleName=hero}]"));
        assertTrue(logged("plugin reportServiceInfo:server-7"));
    }
}
