/*
 * Resolves Env from the endpoint mapping unless "SIS_ENV" holds a name, the same key
 * resolveQlfEnvironment reads for another enum.
 */
package env

import android.content.Context
import app.environment.EndpointProvider
import environment.Env
import app.util.getPreferences

fun Context.resolveSisEnvironment(endpointProvider: EndpointProvider): Env {
    var defaultEnv = resolveEndpoint(endpointProvider).toEnvironment().name
    getPreferences()?.getString("SIS_ENV", defaultEnv)?.let { defaultEnv = it  }
    return Env.valueOf(defaultEnv)
}
