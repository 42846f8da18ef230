/*
 * Reads an installed package's signing certificate fingerprint: the digest named by type (for
 * example "SHA1", "MD5" or "SHA256") of the first signing certificate, as lowercase hex without
 * separators. Returns "" when the package or its signature cannot be read.
 */
package com.xh.xzsq.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

public class AppInfoUtils {
    private AppInfoUtils() {
    }

    @SuppressWarnings("deprecation")
    public static String getSingInfo(Context context, String packageName, String type) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            String algorithm = "SHA1".equalsIgnoreCase(type) ? "SHA-1"
                    : "SHA256".equalsIgnoreCase(type) ? "SHA-256" : type;
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
