package co.syvitro.opal.sdk.push.rich

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the page of a rich push or inbox message (extra "url"). When it is closed, the app is
 * opened if openApp is set.
 */
class OpalRichPushMessageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // A plain WebViewClient keeps followed links inside this view rather than opening an
        // outside browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val url = intent.getStringExtra("url")
        if (url != null) webView.loadUrl(url)
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, back press included; openApp is shared by all instances.
        if (openApp) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
    }

    companion object {
        @JvmStatic
        var openApp: Boolean = true
    }
}
