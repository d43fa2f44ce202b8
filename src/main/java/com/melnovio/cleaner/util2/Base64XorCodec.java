/*
 * Turns Base64 text back into a string by decoding it, XOR-ing every byte with each key byte in
 * turn, and reading the result as UTF-8; decrypt uses the built-in xorKey.
 */
package com.melnovio.cleaner.util2;

import android.util.Base64;

public class  Base64XorCodec {
    /**
     * 简单异或的key
     */
    public static  final byte[] xorKey = { 'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C',
            'E', 'H', 'O', 'L', 'D', 'E', 'R' };

    /**
     * 对byte进行xor 与一个key(byte)加密解密
     */
    public static  byte[] xorBytes(byte[] a, byte key) {
        try {
            byte[] out = new byte[a.length];
            for (int i = 0; i < a.length; i++) {
                out[i] = (byte) (a[i] ^ key);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 对byte进行xor 与一个key(byte[]) 加密解密
     */
    public static  byte[] xorWithKey(byte[] a, byte[] key) {
        // Applying each key byte to the whole array is the same as one XOR with all key bytes
        // combined, e.g. key bytes 0x01 and 0x03 act as a single 0x02; an empty key returns the
        // input array itself.
        byte[] out = a;
        for (byte k : key) {
            out = xorBytes(out, k);
        }
        return out;
    }

    /**
     * 对字符串 base64解码 然后异或 返回原来的字符串
     */
    public static  String decrypt(String s) {
        return decryptWithKey(s, new String(xorKey));
    }

    /**
     * 对字符串 base64解码 然后异或 返回原来的字符串 可以传入一个key.
     */
    public static  String decryptWithKey(String s, String key) {
        try {
            // Any failure, such as malformed Base64 or a null argument, is caught below and yields
            // null.
            byte[] decode = Base64.decode(s, Base64.DEFAULT);
            byte[] res = xorWithKey(decode, key.getBytes("utf-8"));
            return new String(res, "utf-8");
        } catch (Exception oe) {
            oe.printStackTrace();
            return null;
        }
    }


}
