package co.syvitro.sdk.external.com.android.volley.toolbox;

/**
 * An interface for transforming URLs before use.
 */
public interface UrlRewriter {

    /**
     * Returns a URL to use instead of the provided one.
     *
     * @param originalUrl the original url to be rewritten
     * @return a (potentially different) url to be used instead, or null to reject the request.
     */
    public String rewriteUrl(String originalUrl);

}
