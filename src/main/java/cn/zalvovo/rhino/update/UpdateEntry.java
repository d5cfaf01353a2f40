/*
 * Request body for the update check; each annotated field is written under its JsonNode key when
 * the inherited serializer builds JSON.
 */
package cn.zalvovo.rhino.update;

import android.content.Context;

import cn.zalvovo.rhino.util.DeviceUtil;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

public class UpdateEntry extends CommEntity{
    @JsonNode(key = "versionCode")
    Integer versionCode;

    @JsonNode(key = "package")
    String app_package;

    @JsonNode(key = "os_platform_id")
    Integer os_platform_id;

    @JsonNode(key = "imei")
    String imei;

    @JsonNode(key = "action")
    Integer action;

    public UpdateEntry(Context context){
        try {
            // If this throws, versionCode stays null and the other fields are still filled.
            versionCode = DeviceUtil.getVersionCode(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        app_package = context.getPackageName();
        // Fixed values sent with every check.
        os_platform_id = 2;
        imei = DeviceUtil.getIMEI(context);
        action = 1000;
    }
}
