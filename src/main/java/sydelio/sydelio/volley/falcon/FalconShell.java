/*
 * Sends protocol requests as a header followed by an encoded JSON body. The entity overload turns
 * the entity into JSON bytes and passes them to the url overload. That overload encodes the body
 * by the header's encrypt mode, appends the result to the header bytes from writeConfig, wraps
 * both in a FalconTask, gives the optional extra hook a look, then starts the request through a
 * new FalconVolley. post uses the static context stored by init. Any failure while building or
 * encoding the body goes to the listener's onResponseError, and nothing is sent.
 */
package sydelio.sydelio.volley.falcon;

import android.content.Context;
import android.util.Base64;

import cn.zalvovo.rhino.protocol.RhinoServerApi;

import sydelio.sydelio.encryption.GZipUtil;
import sydelio.sydelio.utils.RSAProvider;
import sydelio.sydelio.volley.FalconTask;
import sydelio.sydelio.volley.FalconVolley;

import org.apache.http.util.ByteArrayBuffer;

import java.io.IOException;

/**
 * Falcon 协议请求入口: 包头 + 按包头 encryptMode 编码的 JSON 包体, POST 给服务器
 */
public final class FalconShell {

    /**
     * Static and shared by every post; each call builds its FalconVolley from this value.
     */
    private static Context context;
    private static FalconError errorEmun;
    /**
     * Optional; when it is null, post skips the hook step.
     */
    private static FalconShellExtraImp extraImp;

    /**
     * 请求发出前的附加处理, result 为完整的请求数据(包头+包体)
     */
    public static interface FalconShellExtraImp {
        void doTransaction(FalconTask task, ConfigModel config, byte[] result);
    }

    public static void init(Context context) {
        FalconShell.context = context;
    }

    public static void setErrorEmun(FalconError errorEmun) {
        FalconShell.errorEmun = errorEmun;
    }

    static FalconError getErrorEmun() {
        return errorEmun;
    }

    public static void setExtraImp(FalconShellExtraImp extraImp) {
        FalconShell.extraImp = extraImp;
    }

    /**
     * 发往 Configuration.Protocol.SERVER_URL, 包体为 entity 的 JSON
     */
    public static <T> void post(ConfigModel header, ConfigModel responseModel, CommEntity entity, FalconResponseListener<T> listener) {
        byte[] json;
        try {
            // getBytes() with no charset uses the platform default charset, so any non-ASCII text
            // in the JSON is encoded by that default.
            json = entity.toJsonStr().getBytes();
        } catch (Exception e) {
            // The JSON could not be built, so the listener gets the error and the method returns
            // before any request exists.
            listener.onResponseError(e);
            return;
        }
        post(Configuration.Protocol.SERVER_URL, header, responseModel, json, listener);
    }

    /**
     * @param body 未编码的 JSON 数据
     */
    public static <T> void post(String url, ConfigModel header, ConfigModel responseModel, byte[] body, FalconResponseListener<T> listener) {
        byte[] encoded;
        try {
            // Only IOException from compression, encryption or encoding is caught here; it ends
            // the call the same way a JSON failure does.
            encoded = encode(body, header.getEncryptMode(header.getClass()));
        } catch (IOException e) {
            listener.onResponseError(e);
            return;
        }
        // The response model is set before the request starts, so it is already on the listener
        // when the reply is handled.
        listener.setResponseModel(responseModel);
        byte[] head = header.writeConfig(header);
        // The capacity is exact: a 16-byte head plus a 100-byte body gives 116. When encode
        // returned null, only the head's length is used.
        ByteArrayBuffer buffer = new ByteArrayBuffer(head.length + (encoded == null ? 0 : encoded.length));
        buffer.append(head, 0, head.length);
        if (encoded != null) {
            buffer.append(encoded, 0, encoded.length);
        }
        byte[] request = buffer.toByteArray();
        FalconTask task = new FalconTask(listener, request);
        // The hook runs synchronously, before the request is queued, and receives the same task
        // and byte array that will be sent.
        if (extraImp != null) {
            extraImp.doTransaction(task, header, request);
        }
        new FalconVolley(context).startFalconRequest(url, task);
    }

    /**
     * 与 RhinoServerApi.autoBuildMode 计算校验码时的编码一致
     */
    private static byte[] encode(byte[] json, byte encryptMode) throws IOException {
        // The modes are checked in this order, and the first matching cipherModel wins. A mode
        // that matches none of them returns null, so the request carries the header alone.
        if (encryptMode == FalconCipher.GZIP.cipherModel) {
            return GZipUtil.compress(json);
        } else if (encryptMode == FalconCipher.RSA.cipherModel) {
            return RSAProvider.encrypt(json, RhinoServerApi.publickey);
        } else if (encryptMode == FalconCipher.BASE.cipherModel) {
            // NO_WRAP adds no line breaks, so the output is exactly 4·ceil(n/3) characters; a
            // 10-byte body becomes 16.
            return Base64.encode(json, Base64.NO_WRAP);
        }
        return null;
    }
}
