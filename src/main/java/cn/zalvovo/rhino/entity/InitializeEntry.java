/*
 * Serves as both the request and the response body for session start. The Context constructor
 * fills the request fields from DeviceUtil. The empty constructor leaves every field null, so that
 * session and domains_list can be filled from the answer.
 */
package cn.zalvovo.rhino.entity;

import android.content.Context;

import cn.zalvovo.rhino.entity.RequestEntry.ResponseMatchEntry;
import cn.zalvovo.rhino.util.DeviceUtil;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.util.List;

/**
 * Session start (1000). The request carries the app and device facts; the answer carries the
 * session id and the order-page url rules (domains_list).
 */
public class InitializeEntry extends CommEntity {
    @JsonNode(key = "versionCode")
    public Integer versionCode;
    @JsonNode(key = "package")
    public String app_package;
    @JsonNode(key = "os_platform_id")
    public Integer os_platform_id;
    @JsonNode(key = "os_version")
    public String os_version;
    @JsonNode(key = "imei")
    public String imei;
    @JsonNode(key = "android_id")
    public String android_id;

    @JsonNode(key = "session")
    public String session;
    @JsonNode(key = "domains_list")
    public List<ResponseMatchEntry> domains_list;

    public InitializeEntry() {
    }

    public InitializeEntry(Context context) {
        // A failure reading the version code is only printed, so versionCode stays null while the
        // other fields are still filled.
        try {
            versionCode = DeviceUtil.getVersionCode(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        app_package = DeviceUtil.getPackageName(context);
        // A fixed constant, the same on every session start.
        os_platform_id = 2;
        os_version = DeviceUtil.getSDKKey();
        imei = DeviceUtil.getIMEI(context);
        android_id = DeviceUtil.getAndroidId(context);
    }
}
