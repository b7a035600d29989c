package env

import android.content.Context
import com.cysafen.sdk.ugap.common.entrypoint.w_2
import endpoint.EndpointProvider
import environment.SessionEnvironment
import util.getPreferences

/**
 * A stored UGAP_ENV overrides the endpoint default, and valueOf throws IllegalArgumentException if
 * the name is not a SessionEnvironment constant.
 */
fun Context.resolveUgapEnvironment(endpointProvider: EndpointProvider): SessionEnvironment {
    var defaultEnv = resolveEndpoint(endpointProvider).toSessionEnvironment().name
    getPreferences()?.getString("UGAP_ENV", defaultEnv)?.let { defaultEnv = it  }
    return SessionEnvironment.valueOf(defaultEnv)
}

/**
 * The when has no else, so adding a SessionEnvironment constant breaks compilation until a branch
 * is added here.
 */
fun SessionEnvironment.toEntrypointEnvironment(): w_2 =
    when(this) {
        SessionEnvironment.DEV -> w_2.DEV
        SessionEnvironment.DEV2 -> w_2.DEV2
        SessionEnvironment.DEV3 -> w_2.DEV3
        SessionEnvironment.QA -> w_2.QA
        SessionEnvironment.QA2 -> w_2.QA2
        SessionEnvironment.QA3 -> w_2.QA3
        SessionEnvironment.PRP -> w_2.PRP
        SessionEnvironment.PROD -> w_2.PROD
        SessionEnvironment.FORMATION -> w_2.FORMATION
        SessionEnvironment.PRA -> w_2.PRA
        SessionEnvironment.NONE -> w_2.NONE
    }
