/*
 * String helpers: a byte-rate formatter with B, KB, MB or GB units, lowercase hex encoding, and an
 * MD5 hash reusing one shared MessageDigest under the class lock.
 */
package com.dordato.ipclibrary.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 字符串及其编码相关的操作
 *
 */
public class StringUtils {
    /**
     * Created on first use and reused; only touched inside the synchronized md5encoding.
     */
    private static MessageDigest digest;

    /**
     * 转换为带有流量单位的字符串
     *
     * @return 带单位的字符串
     */
    public static String convert2FlowUnit(long speed) {
        String szResult;
        // Units are powers of 1024; 1536 gives 1.5KB/S, and values over 100 in a unit drop the
        // decimal, so 153600 gives 150KB/S.
        if (speed >= (1 << 30)) {
            float speedD = (float) speed / (1 << 30);
            szResult = String.format(Locale.US, "%.1fGB", speedD);
        } else if (speed >= (1 << 20)) {
            float speedD = (float) speed / (1 << 20);
            if (speedD > 100) {
                szResult = String.format(Locale.US, "%.0fMB", speedD);
            } else {
                szResult = String.format(Locale.US, "%.1fMB", speedD);
            }
        } else if (speed >= (1 << 10)) {
            float speedD = (float) speed / (1 << 10);
            if (speedD > 100) {
                szResult = String.format(Locale.US, "%.0fKB", speedD);
            } else {
                szResult = String.format(Locale.US, "%.1fKB", speedD);
            }
        } else {
            szResult = String.format(Locale.US, "%dB", speed);
        }
        return szResult + "/S";
    }

    /**
     * 字节转换为16进制字符串
     */
    public static final String encodeHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer(bytes.length * 2);

        int i;

        for (i = 0; i < bytes.length; i++) {

            // Pads bytes below 0x10 with a leading zero so each byte is two hex chars, e.g. 0x0A
            // becomes 0a.
            if (((int) bytes[i] & 0xff) < 0x10)
                buf.append("0");

            buf.append(Long.toString((int) bytes[i] & 0xFF, 16));
        }

        return buf.toString();
    }

    /**
     * md5加密
     */
    public static final synchronized String md5encoding(String source) {
        String returnValue = "";
        // Null or empty input returns an empty string without hashing.
        if (null == source || source.equals("")) {
            return returnValue;
        }

        if (null == digest) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException nsae) {
                nsae.printStackTrace();
            }
        }
        // getBytes uses the platform default charset, so non-ASCII input hashes depend on it;
        // digest() resets the digest for the next call.
        digest.update(source.getBytes());
        byte[] bytes = digest.digest();

        return encodeHex(bytes);

    }
}
