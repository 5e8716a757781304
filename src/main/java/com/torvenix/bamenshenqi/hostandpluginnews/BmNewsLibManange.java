/*
 * Static slot for a library-load callback; setJiaLibInIt replaces it, and the getter returns null
 * until it is set.
 */
package com.torvenix.bamenshenqi.hostandpluginnews;

public class BmNewsLibManange {

    public static SDKCallBackListener libLoadListener;

    public static void setJiaLibInIt(SDKCallBackListener listener){
        libLoadListener = listener;
    }
    public static SDKCallBackListener getLibLoadListener(){
        return libLoadListener;
    }
}
