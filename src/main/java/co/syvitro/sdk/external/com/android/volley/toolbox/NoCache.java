package co.syvitro.sdk.external.com.android.volley.toolbox;

import com.android.volley.Cache;

/**
 * A synchronous implementation of Cache that never caches.
 */
public class NoCache implements Cache {

    @Override
    public void initialize() {
        // Do nothing.
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
        // Do nothing.
    }

    /**
     * Always null, so every lookup misses; writes below are dropped, so nothing can ever be found.
     */
    @Override
    public Entry get(String key) {
        // Cache no data.
        return null;
    }

    @Override
    public void put(String key, Entry entry) {
        // Do nothing.
    }

    @Override
    public void remove(String key) {
        // Do nothing.
    }

    @Override
    public void clear() {
        // Do nothing.
    }

}
