/*
 * Volley request that sends a raw byte body and delivers the whole response body as an
 * InputStream, with cache headers parsed from the response.
 */
package sydelio.sydelio.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 请求, 返回数据为InputStream
 *
 */
public final class FalconRequest extends Request<InputStream> {

	/**
	 * 请求参数
	 */
	private byte[] params = null;
    private final Response.Listener<InputStream> mListener;

    public FalconRequest(int method, String url, byte[] params, Response.Listener<InputStream> listener, Response.ErrorListener errorListener) {
    	super(method, url, errorListener);
    	this.params = params;
        this.mListener = listener;
    }

    @Override
    protected void deliverResponse(InputStream inputStream) {
        mListener.onResponse(inputStream);
    }

    @Override
    protected Response<InputStream> parseNetworkResponse(NetworkResponse response) {
    	byte[] data = response.data;

        // The stream reads from the bytes already held in memory, so the listener can consume it
        // without more network access.
        InputStream is = new ByteArrayInputStream(data);
        return Response.success(is, HttpHeaderParser.parseCacheHeaders(response));
    }
    
    @Override
    public byte[] getBody() throws AuthFailureError {
    	// Null or zero-length params fall back to Volley's default body, so an empty array is
    	// never sent as the body.
    	if (params == null || params.length == 0) {
    		return super.getBody();
		} else {
			return params;
		}
    }

}
