// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase): a result handed back to the app; errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
