package com.zendevo.zendevo.util;

/** Text inside a "[K:value]" field of a device setup payload: '\', '[' and ']' are escaped with '\'. */
public class CloudRequest {

    public static String encodeText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '[' || c == ']') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
