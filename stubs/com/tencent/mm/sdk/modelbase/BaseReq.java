/*
 * Plain stand-in for the WeChat SDK's request base (com.tencent.mm.sdk.modelbase.BaseReq), which
 * no registry serves under this package.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Names the request; WeChat gives it back in the answer. */
    public String transaction;
}
