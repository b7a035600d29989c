package app.environment

import android.content.Context
import android.content.res.Resources

/** The server addresses that the settings offer, and the environment that an address belongs to. */
interface EndpointProvider {

    /** The environment of the server address [currentEnv]. */
    fun environmentFor(context: Context, currentEnv: String): AppEnvironment

    /** The offered addresses, by the name shown for each. */
    fun environments(resources: Resources): Map<String, String>
}
