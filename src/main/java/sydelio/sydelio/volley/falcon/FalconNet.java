/*
 * Builds one POST body from the header model's fields, written by ConfigModel.writeConfig,
 * followed by the caller's parameter bytes. It then sends the body as a FalconRequest through a
 * new FalconVolley tagged with the context, so the listener receives the raw response stream.
 */
package sydelio.sydelio.volley.falcon;

import android.content.Context;

import sydelio.sydelio.volley.FalconListener;
import sydelio.sydelio.volley.FalconTask;
import sydelio.sydelio.volley.FalconVolley;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 快捷请求网络方式
 */
public final class FalconNet {

	/**
	 * post 请求
	 * @param context
	 * @param url
	 * @param header
	 * @param params
	 * @param listener
	 */
	public static void post(Context context, String url, ConfigModel header,byte[] params, final FalconListener listener) {
		// 二进制数据
        byte[] head = writeHeadBytes(header);

        // This is only the starting capacity; for example, a 7-byte header and 20 bytes of params
        // give 27.
        int bytesSize = (head == null ? 0 : head.length) + (params == null?0: params.length);
		ByteArrayBuffer arrayBuffer = new ByteArrayBuffer(bytesSize);
		if (head != null) {
			//头数据
			arrayBuffer.append(head, 0, head.length);
		}
		if (params != null) {
			//具体请求参数
			arrayBuffer.append(params, 0, params.length);
		}
		FalconTask task = new FalconTask(listener, arrayBuffer.toByteArray());
		new FalconVolley(context).startFalconRequest(url, task);
	}

    /**
     * 创建头数据
     * @param header
     * @return
     */
    private static byte[] writeHeadBytes(ConfigModel header){
        // A null header throws NullPointerException here, before any request is created.
        return header.writeConfig(header);
    }
    
}
