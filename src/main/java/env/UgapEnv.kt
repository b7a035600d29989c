/*
 * Resolves the session environment from the endpoint mapping or from a name stored under
 * "UGAP_ENV", and converts a session environment into the Environment2 constant of the same name.
 */
package env

import android.content.Context
import com.cysafen.sdk.ugap.common.entrypoint.Environment2
import app.environment.EndpointProvider
import environment.SessionEnvironment
import app.util.getPreferences

fun Context.resolveUgapEnvironment(endpointProvider: EndpointProvider): SessionEnvironment {
    var defaultEnv = resolveEndpoint(endpointProvider).toSessionEnvironment().name
    getPreferences()?.getString("UGAP_ENV", defaultEnv)?.let { defaultEnv = it  }
    return SessionEnvironment.valueOf(defaultEnv)
}

/**
 * Covers all eleven SessionEnvironment constants, including DEV, DEV2, DEV3, FORMATION and NONE,
 * which toSessionEnvironment never produces but a stored "UGAP_ENV" name can select.
 */
fun SessionEnvironment.toEntrypointEnvironment(): Environment2 =
    when(this) {
        SessionEnvironment.DEV -> Environment2.DEV
        SessionEnvironment.DEV2 -> Environment2.DEV2
        SessionEnvironment.DEV3 -> Environment2.DEV3
        SessionEnvironment.QA -> Environment2.QA
        SessionEnvironment.QA2 -> Environment2.QA2
        SessionEnvironment.QA3 -> Environment2.QA3
        SessionEnvironment.PRP -> Environment2.PRP
        SessionEnvironment.PROD -> Environment2.PROD
        SessionEnvironment.FORMATION -> Environment2.FORMATION
        SessionEnvironment.PRA -> Environment2.PRA
        SessionEnvironment.NONE -> Environment2.NONE
    }
