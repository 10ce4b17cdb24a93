// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay): the pay request fields, bound by fastjson from the server's "weixinNative".
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
}
