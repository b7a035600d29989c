/*
 * Picks the endpoint environment from the stored custom address, falling back to the default
 * address resource, and derives the QLF environment from it, which a name stored under "SIS_ENV"
 * can override.
 */
package env

import android.content.Context
import app.environment.AppEnvironment as EndpointEnvironment
import app.environment.EndpointProvider
import environment.AppEnvironment
import resources.R
import app.util.getPreferences

fun Context.resolveEndpoint(endpointProvider: EndpointProvider): EndpointEnvironment {
    return endpointProvider.environmentFor(this, this.getPreferences()?.getString("KEY_ADDRESS_IP_CUSTOM_2",
        getString(R.string.default_address_ip)) ?: getString(R.string.default_address_ip))
}

fun Context.resolveQlfEnvironment(endpointProvider: EndpointProvider): AppEnvironment {
    var defaultEnv = resolveEndpoint(endpointProvider).toQlfEnvironment().name
    getPreferences()?.getString("SIS_ENV", defaultEnv)?.let { defaultEnv = it  }
    // valueOf throws if the stored name matches no AppEnvironment constant.
    return AppEnvironment.valueOf(defaultEnv)
}
