/*
 * Payment result callback; bmPay280Activity calls success for code 0, error for -1 and cancel for
 * -400.
 */
package com.torvenix.sdk;

public interface BMPaymentCallbackListener {
    /**
     * 支付成功
     *code 0支付成功
     */
    void onPaymentSuccess(int code, String msg, String extra);
    /**
     * 支付错误
     */
    void onPaymentError(int code, String msg, String extra);
    /**
     * 支付取消
     */
    void onPayCancel(String orderNum);
}
