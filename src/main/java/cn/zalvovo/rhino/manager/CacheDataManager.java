/*
 * Holds one process-wide set of runtime values reached through getInstance. The session id and the
 * match rules are read from CacheUtils files on first use and then kept in memory. The uid and the
 * sign key and iv are kept only in memory. Recorded eids sit in a list that isContains scans.
 */
package cn.zalvovo.rhino.manager;

import android.text.TextUtils;

import cn.zalvovo.rhino.entity.RequestEntry.ResponseMatchEntry;
import cn.zalvovo.rhino.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存会话、匹配规则等运行时数据
 */
public class CacheDataManager {

    /**
     * An empty string here makes getSessionId read the "sessionId" file on its next call.
     */
    private String sessionId= "";
    private static CacheDataManager sInstance;
    private List<ResponseMatchEntry> matchEntries;
    private Integer uid;
    private String sign_key,sign_iv;

    /**
     * 已记录的 eid 列表
     */
    private List<String> evenIds = new ArrayList<>();

    private CacheDataManager() {

    }

    /**
     * 记录一个 eid
     */
    public void putEvenId(String id) {
        // Duplicates are kept, since nothing checks the list before adding.
        evenIds.add(id);
    }

    /**
     * 判断是否已记录该 eid
     */
    public boolean isContains(String url) {
        // The scan is linear and calls url.equals, so url must not be null.
        for (String contain : evenIds) {
            if (url.equals(contain)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized  CacheDataManager getInstance() {

        if (sInstance == null) {
            sInstance = new CacheDataManager();
        }
        return sInstance;
    }

    public String getSessionId() {

        if (TextUtils.isEmpty(sessionId)) {
            sessionId =CacheUtils.readFile("sessionId");
        }

        return sessionId;
    }

    public void setSessionId(String sessionId) {

        // The file is written before the field, so later reads after a restart return this value.
        CacheUtils.writeFile("sessionId",sessionId);

        this.sessionId = sessionId;

    }

    public List<ResponseMatchEntry> getMatchs() {

        if (matchEntries == null) {

            // If the read returns null, the field stays null and the next call reads the file
            // again.
            matchEntries =(List<ResponseMatchEntry>) CacheUtils.readObject("cache_match_file");
        }

        return matchEntries;
    }
    public Integer getUid() {
        return uid;
    }

    /**
     * Unlike the session id, uid and the sign values are never written to a file.
     */
    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getSign_key() {
        return sign_key;
    }

    public void setSign_key(String sign_key) {
        this.sign_key = sign_key;
    }

    public String getSign_iv() {
        return sign_iv;
    }

    public void setSign_iv(String sign_iv) {
        this.sign_iv = sign_iv;
    }

}
