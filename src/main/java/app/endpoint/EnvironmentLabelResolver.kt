/*
 * Turns the saved server address into an environment display name: it reads the address from
 * preferences, asks the EndpointProvider which AppEnvironment that address belongs to, and returns
 * the string resource for that environment.
 */
package app.endpoint

import android.content.Context
import android.content.SharedPreferences
import app.environment.AppEnvironment
import app.environment.EndpointProvider
import app.environment.ServerAddressRes
import strings.StringResources

class EnvironmentLabelResolver {
    fun resolveLabel(
        context: Context,
        sharedPreferences: SharedPreferences,
        endpointProvider: EndpointProvider,
    ): String {
        // A missing key yields the default server address resource; the elvis operator repeats
        // that default because getString is typed as returning a nullable String.
        val address = sharedPreferences.getString(
            "KEY_ADDRESS_IP_CUSTOM_2",
            context.getString(ServerAddressRes.serverAddress),
        ) ?: context.getString(ServerAddressRes.serverAddress)
        // With no else branch, this when must list every AppEnvironment value, so a new value
        // needs its own label here before the code compiles.
        return when (endpointProvider.environmentFor(context, address)) {
            AppEnvironment.AQT -> context.getString(StringResources.envNameAqt)
            AppEnvironment.DEV -> context.getString(StringResources.envNameDev)
            AppEnvironment.PPROD -> context.getString(StringResources.envNamePprod)
            AppEnvironment.QA -> context.getString(StringResources.envNameQa)
            AppEnvironment.REC -> context.getString(StringResources.envNameRec)
            AppEnvironment.PROD -> context.getString(StringResources.envNameProd)
        }
    }
}
