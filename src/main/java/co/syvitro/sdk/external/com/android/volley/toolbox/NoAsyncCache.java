/*
 * An AsyncCache that stores nothing. Each write-style operation finishes at once by calling its
 * callback's onWriteComplete on the calling thread, and every lookup reports a miss with null.
 * Callers that wait on these callbacks are never left waiting.
 */
package co.syvitro.sdk.external.com.android.volley.toolbox;

import com.android.volley.AsyncCache;
import com.android.volley.Cache;

/**
 * This is an asynchronous cache that never caches.
 */
public class NoAsyncCache extends AsyncCache {

    @Override
    public void initialize(final OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

    @Override
    public void get(final String key, final OnGetCompleteCallback callback) {
        // Passing null tells the caller that no entry exists, whatever the key.
        callback.onGetComplete(null);
    }

    @Override
    public void put(final String key, final Cache.Entry entry, final OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

    @Override
    public void invalidate(final String key, final boolean fullExpire, final OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

    @Override
    public void remove(final String key, final OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

    @Override
    public void clear(final OnWriteCompleteCallback callback) {
        callback.onWriteComplete();
    }

}
