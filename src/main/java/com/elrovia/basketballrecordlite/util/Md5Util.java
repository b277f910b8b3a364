/*
 * Hashes a string to a 32-character lowercase hex MD5 digest through one static method that keeps
 * no state.
 */
package com.elrovia.basketballrecordlite.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具。
 */
public class Md5Util {

    /**
     * 返回字符串 UTF-8 字节的 MD5，32位小写十六进制。
     */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so %02x always gives exactly
                // two digits: byte -1 becomes ff and byte 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this only wraps an
            // exception that should not arise; a null str fails earlier with NullPointerException.
            throw new RuntimeException(e);
        }
    }
}
