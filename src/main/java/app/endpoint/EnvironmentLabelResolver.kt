package app.endpoint

import android.content.Context
import android.content.SharedPreferences
import app.endpoint.res.StringResources
import app.environment.AppEnvironment
import app.environment.EndpointProvider
import app.settings.res.AddressResIds

class EnvironmentLabelResolver {
    fun resolveLabel(
        context: Context,
        sharedPreferences: SharedPreferences,
        endpointProvider: EndpointProvider,
    ): String {
        // The default is applied twice: once when the key is missing, and again if the stored
        // value is null.
        val address = sharedPreferences.getString(
            "KEY_ADDRESS_IP_CUSTOM_2",
            context.getString(AddressResIds.defaultAddressIp),
        ) ?: context.getString(AddressResIds.defaultAddressIp)
        // This when has no else branch, so a new AppEnvironment value will not compile until it
        // gets a label here.
        return when (endpointProvider.getEnvironment(context, address)) {
            AppEnvironment.AQT -> context.getString(StringResources.environmentAqt)
            AppEnvironment.DEV -> context.getString(StringResources.environmentDev)
            AppEnvironment.PPROD -> context.getString(StringResources.environmentPprod)
            AppEnvironment.QA -> context.getString(StringResources.environmentQa)
            AppEnvironment.REC -> context.getString(StringResources.environmentRec)
            AppEnvironment.PROD -> context.getString(StringResources.environmentProd)
        }
    }
}
