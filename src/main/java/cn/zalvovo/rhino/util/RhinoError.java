/*
 * Maps integer result codes to named constants with messages for the FalconError base class. The
 * nested enum holds each code with its Chinese message, getError scans it linearly and falls back
 * to UNKOWN, and the three overrides route every lookup through getError and report 0 as success,
 * matching SUCCESS. Codes are unique across the enum, but several messages repeat, so only the
 * code identifies a constant.
 */
package cn.zalvovo.rhino.util;

public class RhinoError extends sydelio.sydelio.volley.falcon.FalconError {


    /**
     * Inside this class the simple name FalconError refers to this nested enum, while the
     * superclass is named by its full path.
     */
    public static enum FalconError {
        //综合处理结果
        SUCCESS(0, "OK"),
        /**
         * Six-digit codes are grouped by leading digits: 1xxxxx for parameter and device-type
         * errors, 2xxxxx for account, login, token and withdrawal errors, 3xxxxx for data lookups.
         */
        INSUFFICIENT_PARAMETERS(100001, "参数不足"),
        /**
         * 参数格式错误
         */
        PARAMETER_FORMAT_ERROR(100002, "参数格式错误"),
        /**
         * 设备类型无效
         */
        INVALID_OS_TYPE(100003, "设备类型无效"),
        /**
         * 账号已存在
         */
        ACCOUNT_ALREADY_EXISTS(200001, "账号已存在"),
        /**
         * 账号格式错误
         */
        ILLEGAL_ACCOUNT(200002, "账号格式错误"),
        /**
         * 密码格式错误
         */
        ILLEGAL_PASSWORD(200003, "密码格式错误"),
        /**
         * 注册失败
         */
        ACCOUNT_REGISTRATION_FAILED(200004, "注册失败"),
        /**
         * 注册账号与发送验证码的手机号不匹配
         */
        ACCOUNT_REGISTRATION_FAILED1(200005, "注册账号与发送验证码的手机号不匹配"),
        /**
         * 不合法的邀请人手机号
         */
        ACCOUNT_REGISTRATION_FAILED2(200006, "不合法的邀请人手机号"),


        /**
         * 验证码发送失败
         */
        VERIFICATION_CODE_SENT_FAILED(200101, "验证码发送失败"),
        /**
         * 间隔时间过短
         */
        TIME_INTERVAL_IS_TOO_SHORT(200102, "间隔时间过短"),
        /**
         * 超过本日限制
         */
        OUT_OF_DAILY_LIMIT(200103, "超过本日限制"),

        OUT_OF_DAILY_LIMIT2(200104, "手机号格式错误"),

        OUT_OF_DAILY_LIMIT3(200105, "缺少第三方登录平台id"),

        /**
         * 验证码不正确
         */
        VERIFICATION_CODE_IS_NOT_CORRECT(200201, "验证码不正确"),

        VERIFY_TOO_MUCH_PLS_RE_REQUEST(200202, "验证次数过多，请重新获取验证码"),

        /**
         * 账号或密码错误
         */
        ACCOUNTERROR(200301, "账号或密码错误"),

        /**
         * 账号或密码格式错误
         */
        ILLEGAL_ACCOUNT_ERROR(200302, "账号或密码格式错误"),

        LOGINFAIL(200303, "登录失败"),

        /**
         * TOKEN验证失败
         */
        TOKENFAIL(200401, "登录失效请重新登录"),

        LOGINFAIL1(200402, "登录失败"),

        /**
         * 同平台不能注册同一个手机号
         */
        PHONE_ALREADY_BINGDING(200501, "同平台不能注册同一个手机号"),

        SIDANFANGERROR(200502, "第三方平台无效"),

        INVALID_ID(200503, "无效的用户ID"),

        USEREXITES(200504, "用户不存在"),

        /**
         * TOKEN验证失败
         */
        TOKENFAIL1(200601, "登录失效请重新登录"),

        LOGINFAIL2(200602, "登录失败"),

        /**
         * Code 200605 is declared before 200603; lookup is by code, so the order only affects
         * ordinal values.
         */
        LOGINFAIL10(200605, "手机号未绑定"),

        SIDANFANGERROR1(200603, "第三方平台无效"),

        INVALID_ID1(200604, "无效的用户ID"),

        /**
         * 账号或密码格式错误
         */
        ILLEGAL_ACCOUNT_ERROR1(200801, "账号或密码格式错误"),

        MODIFYPWDFAILD(200802, "修改密码失败"),

        /**
         * TOKEN验证失败
         */
        TOKENFAIL2(200901, "无效的token"),

        INVALID_ID2(200902, "无效的用户ID"),

        INVALID_ID3(201301, "提现金额无效"),

        /**
         * 支付宝账号无效
         */
        INVALID_ID4(201302, "支付宝账号无效"),
        /**
         * Code 201306 is declared between 201302 and 201303, so declaration order does not follow
         * code order.
         */
        INVALID_IDs(201306, "应用不是最新版本，请升级新版发起提现"),

        /**
         * 姓名无效
         */
        INVALID_ID5(201303, "账户姓名无效"),

        /**
         * 余额不足
         */
        INVALID_ID6(201304, "您账户中的余额少于提现金额或余额不足"),


        /**
         * 提现失败
         */
        INVALID_ID7(201305, "提现失败"),


        INVALID_ID8(300001, "没有数据"),

        INVALID_ID9(300201, "无效的板块id"),

        INVALID_ID10(300301, "无效的板块id"),
        INVALID_ID11(300302, "无效的排序规则"),
        INVALID_ID12(300303, "无效的排序字段"),
        INVALID_ID13(300501, "没有找到商品"),
        /**
         * Codes 1 to 15 cover request-level failures such as data format, interface number,
         * encryption mode, packet length, session, checksum, decryption, parameters, HTTP method,
         * empty or unpackable data and token.
         */
        invalidrequestdata(1, "无效的数据格式"),
        invalidapinumber(2, "无效的接口编号"),
        invaildencodemode(3, "无效的加密模式"),
        incorrectpacketlength(4, "数据包体长度与包头不符"),
        invalidsessionid(5, "无效的session"),
        invalid_checksum_position(6, "无效的校验码位置"),
        checksum_does_not_match(7, "校验码错误"),
        data_decryption_failure(8, "数据解密失败"),
        miss_required_parameters(9, "缺少参数"),
        illegal_parameter(10, "参数格式不正确，参数非法"),
        invalid_http_method(11, "不支持的http请求方法"),
        request_package_is_empty(12, "请求数据为空"),
        failed_to_unpack_request_package(13, "请求数据解包失败"),
        invalid_package_length(14, "无效的包体长度"),
        invalid_token(15, "无效的token"),


        /**
         * Returned by getError for any code not listed, including negative codes.
         */
        UNKOWN(999999, "未知错误");
        public int code;
        public String msg;

        FalconError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Example: getError(200102) returns TIME_INTERVAL_IS_TOO_SHORT; getError(42) matches
         * nothing and returns UNKOWN.
         */
        public static FalconError getError(int code) {
            for (FalconError er : FalconError.values()) {
                if (er.code == code) {
                    return er;
                }
            }
            return UNKOWN;
        }

        public static String getErrorMsg(FalconError e) {
            return "";
        }
    }

    @Override
    public Enum<?> getEnum(int code) {
        // Returns a constant of the nested enum and never null.
        return FalconError.getError(code);
    }

    @Override
    public String getMsg(int code) {
        // Example: 200103 gives "超过本日限制" (daily limit exceeded); an unknown code gives "未知错误"
        // (unknown error).
        return FalconError.getError(code).msg;
    }

    @Override
    public int getSuccessCode() {
        // Equals the code of SUCCESS.
        return 0;
    }
}
