/*
 * Static holders for the login, pay and account-switch callbacks: one side registers a listener
 * through an init method, and another fetches it with the matching getter. Each init overwrites
 * the previous listener, and a getter returns null until its init has run.
 */
package com.torvenix.bamenshenqi.hostandpluginnews;

/**
 * bmnewSdk280 的 登录支付
 * 方便调用
 */
public class BmNews280Manange {

    public static SDKCallBackListener loginListener;
    public static SDKCallBackListener payListener;

    public static BMSwitchAccountCallBackListener switchAccountListener;

    public static void logininit(SDKCallBackListener listener){
        loginListener = listener;
    }
    public static SDKCallBackListener getLoginInstance(){
        return loginListener;
    }

    public static void payInit(SDKCallBackListener listener){
        payListener = listener;
    }

    public static SDKCallBackListener getPayInstance() {
        return payListener;
    }

    public static void switchAccountInit(BMSwitchAccountCallBackListener listener){
        switchAccountListener = listener;
    }

    public static BMSwitchAccountCallBackListener getSwitchAccountCallBackListener(){
        return switchAccountListener;
    }

}
