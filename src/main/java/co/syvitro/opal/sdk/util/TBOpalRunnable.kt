/*
 * Runnable carrying a log tag and name; run only invokes function.
 */
package co.syvitro.opal.sdk.util

class TBOpalRunnable(val tag: String, val name: String, val function: () -> Unit) : Runnable {

    companion object {
        private var count = 1
    }
    
    override fun run() {
        function()
    }
}
