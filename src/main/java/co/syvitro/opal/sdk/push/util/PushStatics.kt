/*
 * Holds an empty companion object with no members or behavior.
 */
package co.syvitro.opal.sdk.push.util

internal class PushStatics {


    companion object {


    }
}
