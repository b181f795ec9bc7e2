/*
 * Holds an application's key, secret, environment and production flag, plus four kit flags that
 * start false. Each constructor copies the credentials, checks key, secret and environment with
 * validateApplicationOptions, and passes the environment to TBOpalConfig.setBaseUrl, so building
 * an instance also changes the shared base URL. The two constructors run these last two steps in
 * opposite orders.
 */
package co.syvitro.opal.sdk.config

import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.util.helper.TBOpalConfig
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import java.io.Serializable

/**
 * CoreOptions a class holding the application credentials and the enabled kits
 */

class CoreOptions : Serializable {
 // <------ Variables ------>
 var senderId: String? = null
 var version: String? = null
 var isAnalyticsKitEnabled = false
 var isPushKitEnabled = false
 var isPlacesKitEnabled = false
 var isInAppKitEnabled = false
 /**
  * Credentials, production flag and environment have private setters, so only the constructors
  * assign them.
  */
 var applicationKey: String? = null
  private set
 var applicationSecret: String? = null
  private set
 var isInProduction = false
  private set
 var applicationEnvironment: String? = null
  private set
 var applicationName: String? = null
 var scheme: String? = null

 // <------ Constructors ------>

 @Throws(TBOpalException::class)
 constructor(applicationKey: String?, applicationSecret: String?, applicationEnvironment: String?, inProduction: Boolean = false,
             applicationName: String?, scheme: String = "OP$applicationKey") {
  this.applicationKey = applicationKey
  this.applicationSecret = applicationSecret
  this.isInProduction = inProduction
  this.applicationEnvironment = applicationEnvironment
  this.applicationName = applicationName
  // Without an explicit scheme it defaults to "OP" followed by the key, so key abc gives OPabc and
  // a null key gives OPnull.
  this.scheme = scheme
  validateApplicationOptions()

  // Runs only after validation passes, so a rejected environment never reaches setBaseUrl.
  TBOpalConfig.setBaseUrl(applicationEnvironment!!)
 }

 @Throws(TBOpalException::class)
 constructor(application: Application) {
  // Name and scheme are not copied here and stay null.
  this.applicationKey = application.applicationKey
  this.applicationSecret = application.applicationSecret
  this.isInProduction = application.isInProduction
  this.applicationEnvironment = application.environment

  // Here the base URL is set before validation, and the !! throws NullPointerException if the
  // application has no environment.
  TBOpalConfig.setBaseUrl(applicationEnvironment!!)

  validateApplicationOptions()
 }

 // <------ Validate ------>

 @Throws(TBOpalException::class)
 private fun validateEnvironment() {
  if (UtilitiesHelper.isEmpty(this.applicationEnvironment)) {
   throw TBOpalConfigurationException("Environment is empty. Please check the OPAL SDK Documentation")
  }
 }

 @Throws(TBOpalException::class)
 private fun validateApplicationKey() {
  if (UtilitiesHelper.isEmpty(this.applicationKey)) {
   throw TBOpalConfigurationException("ApplicationKey is empty. Please check the OPAL SDK Documentation")
  }
 }

 @Throws(TBOpalException::class)
 private fun validateApplicationSecret() {
  if (UtilitiesHelper.isEmpty(this.applicationSecret)) {
   throw TBOpalConfigurationException("ApplicationSecret is empty. Please check the OPAL SDK Documentation")
  }
 }


 fun setAnalyticsKit(analyticsKit: Boolean) {
  this.isAnalyticsKitEnabled = analyticsKit
 }

 fun setInAppKit(inAppKit: Boolean) {
  this.isInAppKitEnabled = inAppKit
 }

 fun setPlacesKit(placesKit: Boolean) {
  this.isPlacesKitEnabled = placesKit
 }

 fun setPushKit(pushKit: Boolean) {
  this.isPushKitEnabled = pushKit
 }

 /**
  * Checks key, then secret, then environment; the first empty one throws
  * TBOpalConfigurationException and the later checks are skipped.
  */
 @Throws(TBOpalException::class)
 fun validateApplicationOptions() {
  validateApplicationKey()
  validateApplicationSecret()
  validateEnvironment()
 }

}
