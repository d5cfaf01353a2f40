/*
 * Passes random-string generation straight through to the sydelio library's StringUtil.
 */
package cn.zalvovo.rhino.util;

/**
 * 字符串工具(随机串同 sydelio 库)
 */
public final class StringUtil {

    public static String getRandomString(int length, boolean onlyDigits) {
        return sydelio.sydelio.utils.StringUtil.getRandomString(length, onlyDigits);
    }
}
