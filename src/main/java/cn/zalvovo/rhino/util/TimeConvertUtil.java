/*
 * Formats millisecond timestamps as date-time text.
 */
package cn.zalvovo.rhino.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式转换。
 */
public class TimeConvertUtil {
    /**
     * 毫秒时间戳转为"年-月-日 时:分"
     */
    public static String formatDate4(long millis) {
        // Creates a new formatter on each call, using the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
