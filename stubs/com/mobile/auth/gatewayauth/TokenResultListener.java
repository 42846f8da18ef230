/*
 * Stand-in for Aliyun phone-number sign-in's TokenResultListener: told the sign-in token, or why
 * there is none, as TokenRet JSON.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
