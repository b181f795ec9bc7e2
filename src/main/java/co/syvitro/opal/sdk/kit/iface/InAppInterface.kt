/*
 * Contract for the in-app kit: building the kit and firing a named trigger.
 */
package co.syvitro.opal.sdk.kit.iface

import co.syvitro.opal.sdk.kit.TBOpalKit

interface InAppInterface: BaseKitInterface {

    fun init(): TBOpalKit

    fun trigger(triggerAction: String?)
}
