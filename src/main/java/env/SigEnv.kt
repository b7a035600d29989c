/*
 * Resolves the SigEnvironment from the endpoint mapping unless a name is stored under "SIG_ENV";
 * valueOf throws for an unknown stored name.
 */
package env

import android.content.Context
import app.environment.EndpointProvider
import environment.SigEnvironment
import app.util.getPreferences

fun Context.resolveSigEnvironment(endpointProvider: EndpointProvider): SigEnvironment {
    var defaultEnv = resolveEndpoint(endpointProvider).toSigEnvironment().name
    getPreferences()?.getString("SIG_ENV", defaultEnv)?.let { defaultEnv = it  }
    return SigEnvironment.valueOf(defaultEnv)
}
