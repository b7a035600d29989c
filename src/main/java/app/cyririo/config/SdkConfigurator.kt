/*
 * Configures the SDK backend in several steps. It checks whether a configuration is still needed
 * and validates the key and environment. It then stores the environment, hashes the key with a
 * prefix and the environment name, and picks a base URL for that environment. Finally it asks a
 * ConfigurationPresenter to load the configuration for that digest. The class registers itself as
 * the presenter's listener, so the result comes back through onMessage, which copies matching
 * response fields into Config.configMap, or through onError, which drops the base URL. Callers
 * learn the outcome only through the two constructor callbacks.
 */
package app.cyririo.config

import codec.Hashes
import com.cysafen.sdk.ugap.configure.model.Config
import app.config2.GetConfigurationResponse
import app.configuration.ConfigurationPresenter
import app.logging.SdkLogger
import app.prefs.PreferenceStore
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import com.google.gson.Gson
import org.json.JSONObject

class SdkConfigurator(
    private val onSuccess: () -> Unit,
    private val onFailure: (failure: EntryPoint) -> Unit,
) : ConfigurationPresenter.Listener {

    /**
     * Inserted between the configuration key and the environment name to form the string that gets
     * hashed.
     */
    private val sdkKeyPrefix = "_SDK_UGAP_"

    fun configure(configurationKey: String?, env: Environment?) {
        try {
            // A configuration already held is kept: this reports success and asks for nothing.
            if (!Config.shouldAskForConfiguration()) {
                onSuccess()
                return
            }

            if (configurationKey.isNullOrEmpty() || env == null) {
                onFailure(EntryPoint.CONFIGURATION_ERROR)
                return
            }

            // The environment is persisted before a URL is chosen, so it stays stored even when a
            // later step fails.
            PreferenceStore.storeValue("env", env)

            // For example, key "abc" with PROD gives "abc_SDK_UGAP_PROD". Only the SHA-256 hex
            // digest of that string is sent on, never the raw key.
            val payload = configurationKey.plus(sdkKeyPrefix.plus(env.name))
            val keyDigest = Hashes.digestHex(payload, "SHA-256")
            SdkLogger.logMessage("env : ${env.name}")

            // CONFIGURE URL
            Config.configMap[Config.ConfigName.BASE_URL] = when (env) {
                Environment.PRP,
                Environment.PRA,
                -> "https://prp.backend.example/"

                Environment.PROD -> "https://prod.backend.example/"
                Environment.DEV,
                Environment.DEV2,
                Environment.DEV3,
                -> "https://dev.backend.example/"

                Environment.QA,
                Environment.QA2,
                Environment.QA3,
                Environment.INT4,
                Environment.FORMATION,
                -> "https://staging.backend.example/"
                else -> {
                    // Returning here leaves the when expression without a value, so no base URL is
                    // assigned for an unlisted environment.
                    onFailure(EntryPoint.CONFIGURATION_ERROR)
                    return
                }
            }

            // This key digest is served by the mock backend
            if (keyDigest == "2efe94473ade8c2f0b164dac3e2ef685478dd95ef1228d16079a2772cdc44595") {
                // This overrides the URL chosen by the when above, so it must run after it.
                Config.configMap[Config.ConfigName.BASE_URL] =
                    "https://dev.backend.example/mock/"
            }
            // CALL UGAP API
            ConfigurationPresenter().apply {
                // The listener is set before loadConfiguration so that onMessage or onError on
                // this instance receives the outcome.
                this.listener = this@SdkConfigurator
                loadConfiguration(keyDigest)
            }
        } catch (e: Exception) {
            SdkLogger.logMessage("in Exception error ${e.message}")
            // Removing the base URL keeps a failed attempt from leaving a half-set configuration
            // behind.
            Config.configMap.remove(Config.ConfigName.BASE_URL)
            onFailure(EntryPoint.CONFIGURATION_ERROR)
        }
    }

    override fun onMessage(response: GetConfigurationResponse) {
        SdkLogger.logMessage("ConfigurationService json received")
        // The response is serialised with Gson and re-parsed so its fields can be looked up by
        // each ConfigName's toString. Keys missing from the response leave existing map entries
        // unchanged.
        val json = JSONObject(Gson().toJson(response))
        Config.ConfigName.values().forEach { eKey ->
            if (json.has(eKey.toString())) {
                json.getString(eKey.toString())
                    .let { Config.configMap[eKey] = it }
            }
        }
        onSuccess()
    }

    override fun onError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        SdkLogger.logMessage("message : $message, failure : $failure, cause : $cause")
        // Same cleanup as the exception path: a failed load leaves no base URL set.
        Config.configMap.remove(Config.ConfigName.BASE_URL)
        onFailure(failure)
    }
}
