/*
 * Builds random strings by picking each character independently, using a shared SecureRandom, from
 * digits alone or from letters and digits.
 */
package sydelio.sydelio.utils;

import java.security.SecureRandom;

/**
 * 字符串工具
 */
public final class StringUtil {

    private static final String LETTERS_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String DIGITS = "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 随机 ASCII 字符串
     * @param length 长度
     * @param onlyDigits true: 仅数字; false: 字母和数字
     */
    public static String getRandomString(int length, boolean onlyDigits) {
        String chars = onlyDigits ? DIGITS : LETTERS_DIGITS;
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Length 0 gives an empty string; a negative length makes the StringBuilder
            // constructor throw.
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
