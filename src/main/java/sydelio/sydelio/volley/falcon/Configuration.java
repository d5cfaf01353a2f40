/*
 * Static protocol settings: base server addresses, request switches, an error code, and the
 * annotation names that ConfigModel searches for the action id, encryption mode and result code.
 */
package sydelio.sydelio.volley.falcon;

/**
 * 基本配置信息
 */
public final class Configuration {

	/**
	 * 服务器,消息的url公共部分
	 */
	public static String SERVER_URL = "http://10.0.1.31/wifisdk/api/";

    /**
     * The constants are read as Configuration.Protocol fields, so no instance of this inner class
     * is ever needed; RESULT joins two accepted names with a bar for a substring test.
     */
    public final class Protocol{
        /**
         * 服务器,消息的url公共部分
         */
        public static final String SERVER_URL = "http://server.example/";
        /**
         * 接口服务器,消息的url公共部分
         */
        public static final String SERVER_JAVA_URL = "http://api.server.example/";
        /**
         * 是否开始请求
         */
        public static final boolean IS_START_REQUEST = true;

        /**
         * 是否开启差值统计计算
         */
        public static final boolean  IS_CALCULATION_INTERVAL   = true;

        /**
         * 记录计算差值tag
         */
        public static final String CALCULATION_INTERVAL_TAG    = "calculation_interval_tag";


        /**
         * 本协议消息头同一 response 数据状态字段
         */
        public static final String   RESULT=   "status|result";

        /**
         * 是否重新尝试会话请求 true:是 ,false:否
         */
        public static final boolean IS_RETRY_SEESION_REQUEST = false;

        /**
         * 请求出错
         */
        public static final int REQUESTERROR = 5;

        /**
         * 请求id字段
         */
        public static final String ACTIONID = "actionId";

        /**
         * 加密方式
         */
        public static final String ENCRYPTMODE  ="encryptMode";

    }
}
