/*
 * Plain stand-in for the WeChat SDK's send-message request and answer
 * (com.tencent.mm.sdk.modelmsg.SendMessageToWX), which no registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        /** A chat. */
        public static final int WXSceneSession = 0;
        /** The timeline. */
        public static final int WXSceneTimeline = 1;

        /**
         * The real SDK also has WXSceneFavorite.
         */
        public int scene;
        public WXMediaMessage message;
    }

    public static class Resp extends BaseResp {
    }
}
