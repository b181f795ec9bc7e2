/*
 * Contract for the places kit: building the kit and reporting whether it is enabled.
 */
package co.syvitro.opal.sdk.kit.iface

import co.syvitro.opal.sdk.kit.TBOpalKit

interface PlacesInterface: BaseKitInterface {

    fun init(): TBOpalKit

    fun isEnabled(): Boolean
}
