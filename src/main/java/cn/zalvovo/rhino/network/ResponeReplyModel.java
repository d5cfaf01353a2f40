/*
 * Describes the reply header as actionId, encryptMode and reserve, in CommAnnonation position
 * order with lengths 2, 1 and 17.
 */
package cn.zalvovo.rhino.network;

import sydelio.sydelio.json.CommAnnonation;
import sydelio.sydelio.volley.falcon.ConfigModel;

public class ResponeReplyModel extends ConfigModel {


    @CommAnnonation(position = 0, name = "actionId", type = "Short", length = 2)
    public Short actionId;// 2

    @CommAnnonation(position = 1, name = "encryptMode", type = "byte", length = 1)
    public byte encryptMode;// 1

    @CommAnnonation(position = 2, name = "reserve", type = "String", length = 17)
    public String reserve;// 17

}
