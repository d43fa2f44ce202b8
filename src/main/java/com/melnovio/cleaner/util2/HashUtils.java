/*
 * Hashes strings with a named MessageDigest algorithm and renders the digest as lowercase hex,
 * with md5 as the MD5 shortcut. Null or empty input gives null rather than a digest, so md5("")
 * returns null. A 64-bit CRC lookup table is also built once when the class loads.
 */
package com.melnovio.cleaner.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String md5(String input) {
        return hash(input, "MD5");
    }

    public static String hash(String str, String algorithm) {
        // The bytes come from the platform default charset, so non-ASCII text depends on that
        // setting.
        return str == null ? null : digest(str.getBytes(), algorithm);
    }

    public static String digest(byte[] data, String algorithm) {
        if (data == null || data.length == 0) {
            return null;
        }
        String ret = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            ret = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public final static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        char[] results = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            results[i * 2 + 1] = HEX_CHARS[data[i] & 0x0f];
            // The high nibble goes first, and masking after the shift drops the sign bits, so byte
            // 0xA7 yields "a7".
            results[i * 2] = HEX_CHARS[(byte) (data[i] >>> 4) & 0x0f];
        }

        return new String(results);
    }

    public static long[] CRC_TABLE;
    private static final long POLY64REV = 0x95AC9329AC4BC9B5L;

    /**
     * Entry i is i shifted right eight times, XOR-ing POLY64REV after each shift whose dropped low
     * bit was 1.
     */
    private static void initCRCTable() {
        CRC_TABLE = new long[256];
        for (int i = 0; i < 256; i++) {
            long part = i;
            for (int j = 0; j < 8; j++) {
                long value = ((part & 1) != 0) ? POLY64REV : 0;
                part = (part >> 1) ^ value;
            }
            CRC_TABLE[i] = part;
        }
    }

    static {
        initCRCTable();
    }

}
