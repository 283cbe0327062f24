/*
 * Plain stand-in for the WeChat SDK's request and answer for WeChat launching the app
 * (com.tencent.mm.sdk.modelmsg.LaunchFromWX), which no registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class LaunchFromWX {

    public static class Req extends BaseReq {
    }

    public static class Resp extends BaseResp {
    }
}
