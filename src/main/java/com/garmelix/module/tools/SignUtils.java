/*
 * Builds a one-entry header map that sends the given token under Authorization with a "token "
 * prefix.
 */
package com.garmelix.module.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：签名工具
 *
 */
public class SignUtils {

    public static Map<String, String> getAuthHeader(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "token " + token);
        return map;
    }
}
