/*
 * Plain stand-in for the WeChat SDK's request and answer for adding a card to the WeChat card package
 * (com.tencent.mm.sdk.modelbiz.AddCardToWXCardPackage), which no registry serves under this package.
 */
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class AddCardToWXCardPackage {

    public static class Req extends BaseReq {
    }

    public static class Resp extends BaseResp {
    }
}
