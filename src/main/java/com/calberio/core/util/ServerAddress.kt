package com.calberio.core.util

import android.content.Context
import androidx.preference.PreferenceManager
import app.environment.ServerAddressRes
import app.settings.ServerEnvironment
import app.settings.SettingsEndpointProvider
import app.utils.PreferenceUtils
import app.utils.ResourceUtils

fun Context.getDefaultEnvironmentName(): String? =
    getEnvironmentName("dev", "qa", "preprod", "prod")

fun Context.getCurrentServerEnvironment(): ServerEnvironment {
    // A stored address wins. The fallback address is used only when the lookup returns null.
    val serverAddress = PreferenceUtils.getString(
        this,
        "KEY_ADDRESS_IP_CUSTOM_2",
        getString(ServerAddressRes.serverAddress)
    ) ?: getString(ServerAddressRes.fallbackServerAddress)
    return getServerEnvironment(serverAddress)
}

/**
 * Needs an exact string match. Any other address, including a custom one, counts as PROD.
 */
fun Context.getServerEnvironment(serverAdr: String): ServerEnvironment = when (serverAdr) {
    getString(ServerAddressRes.devServerAddress) -> ServerEnvironment.DEV
    getString(ServerAddressRes.qaServerAddress) -> ServerEnvironment.QA
    getString(ServerAddressRes.recServerAddress) -> ServerEnvironment.REC
    getString(ServerAddressRes.aqtServerAddress) -> ServerEnvironment.AQT
    getString(ServerAddressRes.preprodServerAddress) -> ServerEnvironment.PPROD
    else -> ServerEnvironment.PROD
}

/**
 * Returns null for production builds, otherwise the name of the environment the stored server address points to.
 */
fun Context.getDebugEnvironmentName(settingsEndpointProvider: SettingsEndpointProvider?): String? {
    val builtForProduction = ResourceUtils.getIdentifier(this, "built_for_production", "bool")
        ?.let { resources.getBoolean(it) }
    // The flag is null when the resource is absent, so only an explicit true hides the name.
    if (builtForProduction == true) {
        return null
    }
    val additionalEnvs = settingsEndpointProvider?.getAdditionalEnvironments(resources) ?: emptyMap()
    return getEnvironmentName("dev", "qa", "preprod", "prod", additionalEnvs)
}

fun Context.getEnvironmentName(
    dev: String?,
    qa: String?,
    preprod: String?,
    prod: String?,
    additionalEnvs: Map<String, String> = HashMap(),
): String? {
    val serverAddress = PreferenceManager.getDefaultSharedPreferences(this)
        .getString("KEY_ADDRESS_IP_CUSTOM_2", getString(ServerAddressRes.serverAddress))
    // Additional environments match by substring and are checked before the exact matches. The
    // map's iteration order decides which key wins.
    for ((key, value) in additionalEnvs) {
        if (serverAddress?.contains(value) == true) {
            return key
        }
    }
    val environment = when (serverAddress) {
        getString(ServerAddressRes.devServerAddress) -> dev
        getString(ServerAddressRes.qaServerAddress) -> qa
        getString(ServerAddressRes.preprodServerAddress) -> preprod
        else -> prod
    }
    // If the matched environment's name is null, prod is returned instead.
    return environment ?: prod
}
