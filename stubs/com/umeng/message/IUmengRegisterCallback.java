/*
 * Stand-in for Umeng push's IUmengRegisterCallback (com.umeng.umsdk:push, not served): the answer
 * to PushAgent.register.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
