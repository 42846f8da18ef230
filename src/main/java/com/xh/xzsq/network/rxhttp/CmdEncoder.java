/*
 * Encodes a command number for the "cmd" entry of a command request: the UTF-8 bytes of the
 * number in Base64 without line breaks, e.g. "1036" gives "MTAzNg==". The server reads the same
 * number from the path ("c=1036") and checks the two agree.
 */
package com.xh.xzsq.network.rxhttp;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class CmdEncoder {

    public static String encode(String cmd) {
        if (cmd == null) {
            return "";
        }
        return Base64.encodeToString(cmd.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
