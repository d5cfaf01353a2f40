/*
 * Builds a request header whose fields are laid out in CommAnnonation position order. Their
 * declared lengths are 32+2+1+4+2+1+18, which is 60. The constructor takes the session from
 * CacheDataManager, GZip-compresses the body, and derives a check code and length from the
 * compressed bytes.
 */
package cn.zalvovo.rhino.network;

import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.util.StringUtil;

import sydelio.sydelio.encryption.GZipUtil;
import sydelio.sydelio.json.CommAnnonation;
import sydelio.sydelio.utils.ByteUtil;
import sydelio.sydelio.utils.MD5Util;
import sydelio.sydelio.volley.falcon.ConfigModel;

import java.io.IOException;

public class RequestHeadModel extends ConfigModel {


    @CommAnnonation(position = 0, name = "session", type = "String", length = 32)
    public String session;// 32

    @CommAnnonation(position = 1, name = "actionId", type = "Short", length = 2)
    public Short actionId;// 2

    @CommAnnonation(position = 2, name = "check_codestart", type = "byte", length = 1)
    public byte checkCodestart;// 1

    @CommAnnonation(position = 3, name = "check_code", type = "String", length = 4)
    public String checkCode;// 4

    @CommAnnonation(position = 4, name = "body_length", type = "short", length = 2)
    public short bodyLength;// 2

    @CommAnnonation(position = 5, name = "encryptMode", type = "byte", length = 1)
    public byte encryptMode;// 1

    @CommAnnonation(position = 6, name = "reserve", type = "String", length = 18)
    public String reserve;// 18

    public RequestHeadModel() {

    }

    public RequestHeadModel(int actionId, int encryptMode, byte[] bodys) {

        // Action 1000 uses a fixed 32-character placeholder instead of the cached session, which
        // fills the 32-length session field.
        if (actionId != 1000) {
            this.session = CacheDataManager.getInstance().getSessionId();
        } else {
            session = "00000000000000000000000000000000";
        }
        this.actionId = (short) actionId;
        this.checkCodestart = ByteUtil.getRandomByte(28);

        byte[] body = null;

        try {
            body = GZipUtil.compress(bodys);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // checkCodestart is used as a start index into the MD5 string. With a start of 5, the
        // check code is characters 5 through 8.
        String md5 = MD5Util.MD5(body);

        // 校验码取压缩后包体MD5中从随机起点开始的4位
        this.checkCode = md5.subSequence(checkCodestart, checkCodestart + 4).toString();
        // The length is that of the compressed body, not the input, and casting to short wraps
        // values above 32767 to negative numbers.
        this.bodyLength = (short) body.length;
        this.encryptMode = (byte) encryptMode;
        this.reserve = StringUtil.getRandomString(20, false);
    }

}
