/*
 * Builds a new map holding one "token" entry read through SPUtils, with "DEFAULT_VALUE" passed as
 * the default.
 */
package com.calletro.weiguang.base;

import com.calletro.weiguang.util.SPUtils;

import java.util.HashMap;

public class TokenMap {
    public static HashMap<String, Object> getTokenMap() {
        HashMap<String, Object> tokenMap = new HashMap<>();
        tokenMap.put("token", SPUtils.get(MyApplication.mContext, "token", "DEFAULT_VALUE"));
        return tokenMap;
    }
}
