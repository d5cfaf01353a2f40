/*
 * Checks strings against regular expressions that match the whole string.
 */
package cn.zalvovo.rhino.util;

/**
 * 手机号与密码字符的校验。
 */
public class TelePhoneUtil {
    /**
     * 是否为11位的大陆手机号码（1开头，第二位3-9）
     */
    public static boolean isMobileNum(String num) {
        return num != null && num.matches("1[3-9]\\d{9}");
    }

    /**
     * 是否含有字母和数字以外的字符
     */
    public static boolean ishasFilter(String str) {
        // "ab_1" returns true and "" returns false; a null str throws.
        return !str.matches("[A-Za-z0-9]*");
    }
}
