package co.syvitro.sdk.external.com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringRequest extends Request<String> {

    /**
     * Lock guarding {@link #mListener}.
     */
    private final Object mLock = new Object();

    /**
     * An internal listener.
     */
    private Response.Listener<String> mListener;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request {@link Method} to use
     * @param url the URL to fetch the string at
     * @param listener the listener to notify when the response is delivered
     * @param errorListener the error listener, or null to ignore errors
     */
    public StringRequest(final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Creates a new GET request.
     *
     * @param url the URL to fetch the string at
     * @param listener the listener to notify when the response is delivered
     * @param errorListener the error listener, or null to ignore errors
     */
    public StringRequest(final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the listener under the lock drops any response delivered after cancel and
        // releases the reference to the listener.
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(final String response) {
        // Take a reference so we can't race with cancel().
        Response.Listener<String> listener;
        synchronized (mLock) {
            listener = mListener;
        }
        // The listener runs outside the lock, so a slow listener cannot block cancel().
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(final NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (final UnsupportedEncodingException e) {
            // If the named charset is unsupported, the body is decoded with the platform default
            // charset instead.
            parsed = new String(response.data);
        }
        // Cache metadata comes from the response headers and is returned with the decoded body.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

}
