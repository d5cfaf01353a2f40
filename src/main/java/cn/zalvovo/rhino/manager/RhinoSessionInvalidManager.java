/*
 * Recovers from an invalid session by getting a new one and then resending the last request.
 * Callers store that request with _cacheLastRequest, may store raw session-request bytes with
 * _cacheSessionInfo, and must call init with a Context. _startLastRequest calls
 * RhinoServerApi.InitializationSession when no bytes are cached. Otherwise it Base64-decodes the
 * cached bytes and replays them through FalconVolley. Both paths use a listener from
 * getSessionListener. On a non-null InitializeEntry that listener resets failCount, stores the
 * session in CacheDataManager, writes it into the cached head model and reposts the cached
 * request. Every failure increments failCount. The cached request is a single slot, so each
 * _cacheLastRequest call replaces the previous one.
 */
package cn.zalvovo.rhino.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.zalvovo.rhino.entity.InitializeEntry;
import cn.zalvovo.rhino.network.RequestHeadModel;
import cn.zalvovo.rhino.network.ResponeReplyModel;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.util.CacheUtils;

import sydelio.sydelio.volley.FalconTask;
import sydelio.sydelio.volley.FalconVolley;
import sydelio.sydelio.volley.falcon.CommEntity;
import sydelio.sydelio.volley.falcon.ConfigModel;
import sydelio.sydelio.volley.falcon.Configuration;
import sydelio.sydelio.volley.falcon.FalconResponseListener;
import sydelio.sydelio.volley.falcon.FalconShell;

/**
 * session失效后重新获取session，并用新session重发缓存的最近一次请求
 */
public class RhinoSessionInvalidManager<T> {

    private static RhinoSessionInvalidManager ourInstance = null;
    private Context context;

    private final String CACHESEESION = "cacheSeesion";
    private ConfigModel lastRequestHeadModel;
    private CommEntity lastRequestEntity;
    private FalconResponseListener<T> listener;
    private FalconTask sessionTask = null;
    private int REQUESTMAX = 3;
    private int failCount = 0;
    private RhinoSessionInvalidManager() {

    }

    public static synchronized RhinoSessionInvalidManager getInstance() {

        if (ourInstance == null) {

            ourInstance = new RhinoSessionInvalidManager();
        }

        return ourInstance;
    }

    public void init(Context context) {

        this.context = context;

    }

    /**
     * Base64 lets raw bytes go through the string-based writeFile, and _startLastRequest decodes
     * them back.
     */
    public void _cacheSessionInfo(byte[] data) {

        CacheUtils.writeFile(CACHESEESION, Base64.encodeToString(data, Base64.DEFAULT));
    }

    public void _cacheLastRequest(CommEntity entity, ConfigModel configModel, FalconResponseListener<T> listener) {

        this.lastRequestHeadModel = configModel;
        this.lastRequestEntity = entity;
        this.listener = listener;

    }

    public void _startLastRequest() {

        // failCount starts at 0 and only a success resets it, so with REQUESTMAX 3 attempts stop
        // after the fourth failure in a row.
        if (failCount>REQUESTMAX){

            return;
        }


        String sessionStr = CacheUtils.readFile(CACHESEESION);

        if (TextUtils.isEmpty(sessionStr)) {

            try {

                RhinoServerApi.InitializationSession(context,getSessionListener());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // 重放缓存的session请求数据
            byte[] sessionRequest = Base64.decode(sessionStr.getBytes(), Base64.DEFAULT);
            FalconResponseListener sessionListener = getSessionListener();

            // The replayed session request's reply is read with a new ResponeReplyModel header.
            sessionListener.setResponseModel(new ResponeReplyModel());

            sessionTask = new FalconTask(sessionListener, sessionRequest);
            new FalconVolley(context).startFalconRequest(Configuration.Protocol.SERVER_URL, sessionTask, null);

        }
    }


    private FalconResponseListener getSessionListener() {

        return new FalconResponseListener<InitializeEntry>() {
            @Override
            public void onResponseSuccess(InitializeEntry initializeEntry, int code, String msg) {

                if (initializeEntry != null) {

                    failCount=0;
                    // The cached head model is cast to RequestHeadModel, so _cacheLastRequest must
                    // have been given one before any session arrives.
                    CacheDataManager.getInstance().setSessionId(initializeEntry.session);
                    ((RequestHeadModel) lastRequestHeadModel).session = CacheDataManager.getInstance().getSessionId();

                    // The original listener receives the resent request's result.
                    FalconShell.post(lastRequestHeadModel, new ResponeReplyModel(), lastRequestEntity, listener);

                }

            }

            @Override
            public void onFail(Object o) {
                super.onFail(o);
                failCount++;
            }
        };
    }

}
