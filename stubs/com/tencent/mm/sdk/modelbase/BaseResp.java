/*
 * Plain stand-in for the WeChat SDK's answer base (com.tencent.mm.sdk.modelbase.BaseResp), which
 * no registry serves under this package.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    /**
     * Lacks the real ERR_COMM, ERR_SENT_FAILED and ERR_UNSUPPORT codes.
     */
    public int errCode;

    /** The transaction of the request this answers. */
    public String transaction;
}
