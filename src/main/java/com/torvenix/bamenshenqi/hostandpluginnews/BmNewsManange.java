/*
 * Static holders for the login and pay callbacks. Each init replaces the stored listener, and the
 * getters return null until their init has been called.
 */
package com.torvenix.bamenshenqi.hostandpluginnews;

/**
 * bmnewSdk 的 登录支付
 * 方便调用
 */
public class BmNewsManange {

    public static SDKCallBackListener loginListener;
    public static SDKCallBackListener payListener;

    public static void logininit(SDKCallBackListener listener){
        loginListener = listener;
    }
    public static SDKCallBackListener getLoginInstance(){
        return loginListener;
    }
    public static void payInit(SDKCallBackListener listener){
        payListener = listener;
    }
    public static SDKCallBackListener getPayInstance(){
        return payListener;
    }

}
