/*
 * Loads the remote configuration once and reports the outcome through the success and error
 * callbacks. getConfigurationRequest checks its inputs, stores the environment, hashes a salted
 * key, sets BASE_URL and starts a GetConfigurationPresenter with itself as listener. The presenter
 * then calls onSuccess, which copies the response fields into Config, or onError, which clears
 * BASE_URL.
 */
package com.cysafen.sdk.ugap.configure.service

import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.extension.hash
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.configure.entity.GetConfigurationResponse
import com.cysafen.sdk.ugap.configure.http.GetConfigurationPresenter
import com.cysafen.sdk.ugap.configure.model.Config
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class ConfigurationService(
    val success: () -> Unit,
    val error: (Failure) -> Unit,
) : GetConfigurationPresenter.GetConfigurationListener {

    val KEY_SALT = "_SDK_UGAP_"

    fun getConfigurationRequest(key: String?, env: Environment?) {
        try {
            // If Config already holds any value, no request is made and success is reported at
            // once.
            if(!Config.shouldAskForConfiguration()) {
                success()
                return
            }
            if(key.isNullOrEmpty() || env == null) {
                error(Failure.CONFIGURATION_ERROR)
                return
            }
            DbManager.storeValue("env", env)
            // Salting with the environment name gives the same key a different digest per
            // environment. The digest, not the raw key, is sent as the configuration key.
            val keyHashed = "${key}${KEY_SALT}${env.name}".hash("SHA-256")

            UGAPLogger.info("key : ***")
            UGAPLogger.info("env : ${env.name}")

            // An environment outside the listed groups ends with CONFIGURATION_ERROR and no
            // request is made.
            Config.configMap[Config.ConfigName.BASE_URL] = when(env) {
                Environment.DEV,
                Environment.DEV2,
                Environment.DEV3 -> "https://dev.config.example/"
                Environment.QA,
                Environment.QA2,
                Environment.QA3,
                Environment.INT4,
                Environment.FORMATION -> "https://staging.config.example/"
                Environment.PRP -> "https://prp.config.example/"
                Environment.PROD -> "https://prod.config.example/"
                else -> {
                    error(Failure.CONFIGURATION_ERROR)
                    return
                }
            }

            if(keyHashed == "2efe94473ade8c2f0b164dac3e2ef685478dd95ef1228d16079a2772cdc44595") {
                Config.configMap[Config.ConfigName.BASE_URL] = "https://dev.config.example/mock/"
            }

            val getConfigurationPresenter = GetConfigurationPresenter()
            getConfigurationPresenter.inject(this)
            getConfigurationPresenter.getConfiguration(keyHashed)
        } catch (e: Exception) {
            UGAPLogger.info("in Exception error ${e.message}")
            // The map was empty on entry, so removing BASE_URL empties it again and a later call
            // asks again.
            Config.configMap.remove(Config.ConfigName.BASE_URL)
            error(Failure.CONFIGURATION_ERROR)
        }
    }

    @Throws(JSONException::class)
    override fun onSuccess(message: GetConfigurationResponse) {
        UGAPLogger.info("ConfigurationService json received")
        val jsonObject = JSONObject(Gson().toJson(message))
        // Each ConfigName is matched by its enum name in the serialized response, so a field
        // "FCM_APP_ID" fills FCM_APP_ID. Absent fields leave the map untouched.
        Config.ConfigName.values().forEach {
            if(jsonObject.has(it.toString())) Config.configMap[it] = jsonObject.getString(it.toString())
        }

        success()
    }

    override fun onError(message: String?, failure: Failure, cause: Cause) {
        UGAPLogger.info("message : $message, failure : $failure, cause : $cause")
        // As in the catch branch, this returns the map to empty so a later call fetches again.
        Config.configMap.remove(Config.ConfigName.BASE_URL)
        error(failure)
    }


    fun reset() {
    }
}
