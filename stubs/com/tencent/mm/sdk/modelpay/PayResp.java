/*
 * Plain stand-in for the WeChat SDK's payment answer (com.tencent.mm.sdk.modelpay.PayResp), which
 * no registry serves under this package.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
