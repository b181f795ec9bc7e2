package co.syvitro.opal.sdk.lifecycle

interface TBOpalActivityLifecycleInterface {

    /**
     * Interface for registering to app lifecycle events.
     */
    fun onActivityStarted(opLifecycle: TBOpalLifecycleObj)

    /**
     * Stops are delayed for the last activity and then arrive with isAppClose set.
     */
    fun onActivityStopped(opLifecycle: TBOpalLifecycleObj)
}
