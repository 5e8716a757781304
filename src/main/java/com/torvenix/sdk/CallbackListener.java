package com.torvenix.sdk;

/**
 * The older login listener of proxyLogin; same contract as BMLoginCallbackListener.
 */
public interface CallbackListener extends BMLoginCallbackListener {
}
