/*
 * Plain stand-in for the WeChat SDK's payment request (com.tencent.mm.sdk.modelpay.PayReq), which
 * no registry serves under this package.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
}
