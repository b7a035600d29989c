/*
 * Works out which named backend environment the app points at and returns that environment's
 * display name. It reads the stored server address, asks the endpoint provider which environment
 * that address belongs to, then maps the environment to a string resource.
 */
package app.network3

import android.content.Context
import android.content.SharedPreferences
import app.environment.AppEnvironment
import app.environment.EndpointProvider
import app.environment.ServerAddressRes
import strings.StringResources

class ApiHostResolver(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val endpointProvider: EndpointProvider,
) {

    /**
     * Returns a localized label such as the dev or prod name for the active environment.
     */
    fun getEnvironmentName(): String {
        // Uses the address saved under this preference key, falling back to the bundled server
        // address resource when none is stored.
        val ip = sharedPreferences.getString(
            "KEY_ADDRESS_IP_CUSTOM_2",
            context.getString(ServerAddressRes.serverAddress),
        ) ?: context.getString(ServerAddressRes.serverAddress)

        // The classification of the address is left entirely to the endpoint provider.
        val environment = endpointProvider.environmentFor(context, ip)

        // Exhaustive over AppEnvironment, so a new environment value must get a label here.
        return when (environment) {
            AppEnvironment.DEV -> context.getString(StringResources.envNameDev)
            AppEnvironment.QA -> context.getString(StringResources.envNameQa)
            AppEnvironment.REC -> context.getString(StringResources.envNameRec)
            AppEnvironment.AQT -> context.getString(StringResources.envNameAqt)
            AppEnvironment.PPROD -> context.getString(StringResources.envNamePprod)
            AppEnvironment.PROD -> context.getString(StringResources.envNameProd)
        }
    }
}
