/*
 * Handles a response stream. onSuccess reads a header record with the model given to
 * setResponseModel, decodes the rest of the stream with the header's encrypt mode, and parses the
 * text as a JSON envelope. The status comes from the first configured result key present, and the
 * message from "msg" or the error table. data is converted to the type argument captured at
 * construction only when the status equals the success code. Any exception on the way goes to
 * onResponseError instead of onResponseSuccess, and setResponseModel must be called before
 * onSuccess.
 */
package sydelio.sydelio.volley.falcon;

import sydelio.sydelio.json.JsonResolver;
import sydelio.sydelio.volley.FalconListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Falcon 响应监听器
 * 响应 = 响应头(responseModel) + 按响应头 encryptMode 编码的 JSON 包 {"status":int, "msg":String, "data":...};
 * status 为成功码时 data 解析为 T, 否则 entry 为 null
 */
public abstract class FalconResponseListener<T> extends FalconListener {
    /** 反序列化对象的Type */
    public final Type type;
    private ConfigModel responseModel;

    public FalconResponseListener() {
        super();
        // Only the direct generic superclass is inspected, so an anonymous subclass such as new
        // FalconResponseListener<User>() {} gives User. A subclass without a type argument throws.
        type = getSuperclassTypeParameter(getClass());
    }

    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public void setResponseModel(ConfigModel responseModel) {
        this.responseModel = responseModel;
    }

    /**
     * @param entry 成功时的数据, 失败时为 null
     * @param code  结果码
     * @param msg   结果消息
     */
    public abstract void onResponseSuccess(T entry, int code, String msg) throws Exception;

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        try {
            // result must be an InputStream. The header is read first, so readAll receives only
            // the bytes after it.
            DataInputStream is = new DataInputStream((InputStream) result);
            ConfigModel reply = (ConfigModel) responseModel.readConfig(is, responseModel.getClass());
            String body = CryptionUtils.decode(readAll(is), reply.getEncryptMode(reply.getClass()));
            JSONObject envelope = new JSONObject(body);
            int status = readStatus(envelope);
            FalconError error = FalconShell.getErrorEmun();
            // A missing or null "msg" falls back to the error table's text for this status, or
            // null when there is no table.
            String msg = envelope.isNull("msg") ? (error != null ? error.getMsg(status) : null) : envelope.getString("msg");
            T entry = null;
            // Without an error table the success code is 0.
            if (status == (error != null ? error.getSuccessCode() : 0)) {
                Object data = envelope.opt("data");
                // data is turned back into JSON text for JsonResolver: a string is quoted so it
                // parses as a string, and missing data becomes "null", which converts to a null
                // entry.
                entry = (T) JsonResolver.fromJson(data instanceof String ? JSONObject.quote((String) data) : String.valueOf(data), type);
            }
            onResponseSuccess(entry, status, msg);
        } catch (Exception e) {
            onResponseError(e);
        }
    }

    private static int readStatus(JSONObject envelope) throws JSONException {
        // RESULT holds alternative keys separated by '|', and the first one present wins. If none
        // is present, the JSONException reaches onResponseError.
        for (String key : Configuration.Protocol.RESULT.split("\\|")) {
            if (envelope.has(key)) {
                return envelope.getInt(key);
            }
        }
        throw new JSONException("no " + Configuration.Protocol.RESULT + " in response");
    }

    /**
     * Reads until end of stream without closing it.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = is.read(buffer)) != -1) {
            baos.write(buffer, 0, n);
        }
        return baos.toByteArray();
    }
}
