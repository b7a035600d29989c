/*
 * Works out which back-end environment the app talks to from the server address stored in default
 * shared preferences under KEY_ADDRESS_IP_CUSTOM_2, defaulting to the serverAddress resource.
 * Addresses are compared with per-environment string resources. getServerEnvironment knows five
 * non-production addresses. getEnvironmentName matches only dev, qa and preprod, plus extra
 * addresses supplied by a SettingsEndpointProvider, so rec and aqt addresses count as prod there.
 * resolveEnvironment then maps the resulting name to one of the caller's values.
 */
package com.calberio.core.util

import android.content.Context
import androidx.preference.PreferenceManager
import app.environment.AppEnvironment
import app.environment.ServerAddressRes
import com.calberio.repository.core.util.Environments
import com.calberio.repository.core.util.SettingsEndpointProvider
import app.util.getResourceId
import app.util.getStringPref
import org.koin.mp.KoinPlatformTools

/**
 * No extra addresses are passed and every argument is a non-null literal, so the result is always
 * one of the four names.
 */
fun Context.getDefaultEnvironmentName(): String? =
    getEnvironmentName("dev", "qa", "preprod", "prod")

/**
 * If the preference lookup gives null, the fallback address resource is classified instead; an
 * address matching no resource yields PROD.
 */
fun Context.getCurrentServerEnvironment(): AppEnvironment {
    val serverAddress = getStringPref(
        this,
        "KEY_ADDRESS_IP_CUSTOM_2",
        getString(ServerAddressRes.serverAddress)
    ) ?: getString(ServerAddressRes.fallbackServerAddress)
    return getServerEnvironment(serverAddress)
}

/** The back end that [serverAddress] belongs to; recette and aqt are QA back ends, any other address PROD. */
fun Context.getEnv(serverAddress: String): Environments = when (getServerEnvironment(serverAddress)) {
    AppEnvironment.DEV -> Environments.DEV
    AppEnvironment.QA, AppEnvironment.REC, AppEnvironment.AQT -> Environments.QA
    AppEnvironment.PPROD -> Environments.PPROD
    AppEnvironment.PROD -> Environments.PROD
}

/** The environment of the stored server address. */
fun getServerEnvironment(context: Context): AppEnvironment = context.getCurrentServerEnvironment()

@JvmName("getCurrentEnvironment")
fun Context.getServerEnvironment(): AppEnvironment = getCurrentServerEnvironment()

/**
 * Uses exact string equality against each resource in turn, and the first match wins, so two
 * resources with the same text resolve to the earlier branch.
 */
fun Context.getServerEnvironment(serverAdr: String): AppEnvironment = when (serverAdr) {
    getString(ServerAddressRes.devServerAddress) -> AppEnvironment.DEV
    getString(ServerAddressRes.qaServerAddress) -> AppEnvironment.QA
    getString(ServerAddressRes.recServerAddress) -> AppEnvironment.REC
    getString(ServerAddressRes.aqtServerAddress) -> AppEnvironment.AQT
    getString(ServerAddressRes.preprodServerAddress) -> AppEnvironment.PPROD
    else -> AppEnvironment.PROD
}

/**
 * Returns null for production builds, otherwise the name of the environment the stored server address points to.
 */
fun Context.getDebugEnvironmentName(settingsEndpointProvider: SettingsEndpointProvider?): String? {
    // The flag is looked up by name because the resource may not exist; a missing flag and a false
    // value both fall through to the name lookup.
    val builtForProduction = getResourceId(this, "built_for_production", "bool")
        ?.let { resources.getBoolean(it) }
    if (builtForProduction == true) {
        return null
    }
    val additionalEnvs = settingsEndpointProvider?.provide(resources) ?: emptyMap()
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
    // Extra addresses are checked before the built-in ones and by substring. An entry whose value
    // appears anywhere in the stored address wins, even over an exact dev or qa match; when
    // several entries match, the map's iteration order decides.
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
    // A null argument for the matched environment falls back to prod; for example,
    // getEnvironmentName(null, "qa", null, "p") on the dev address returns "p".
    return environment ?: prod
}

/**
 * The value for the environment of the stored server address, in the order dev, qa, preprod, prod;
 * [aliases] holds values by the names of the extra addresses the developer settings offer.
 */
fun resolveEnvironment(
    context: Context,
    preprodVn: String?,
    climaReco: String?,
    preprodGlobal: String?,
    prod: String?,
    aliases: Map<String, String> = emptyMap(),
): String? {
    // If Koin has not been started or no provider is registered, this is null and only the
    // built-in addresses are considered.
    val endpoints = KoinPlatformTools.defaultContext().getOrNull()?.getOrNull<SettingsEndpointProvider>()
    val name = context.getEnvironmentName("dev", "qa", "preprod", "prod", endpoints?.provide(context.resources).orEmpty())
    // Aliases are looked up by the resolved name first, so they can also override the four
    // built-in names; a provider name without an alias falls to prod. Example: on the qa address
    // with no "qa" alias, climaReco is returned.
    return aliases[name] ?: when (name) {
        "dev" -> preprodVn
        "qa" -> climaReco
        "preprod" -> preprodGlobal
        else -> prod
    }
}
