// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a push message's custom text and extra key/values.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<String, String>();
}
