/*
 * Callback contract for one API call: onSuccess receives the parsed JSONResponse and onFailure
 * receives the Volley error.
 */
package com.dalvodex.loterie.louisiana.core.io;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

public interface APICallback {
    public void onSuccess(JSONResponse jsonResponse);

    void onFailure(VolleyError error);
}
