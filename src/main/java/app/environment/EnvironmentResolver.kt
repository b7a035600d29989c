/*
 * Maps an environment name to an AppEnvironment and lists the selectable names, both built from
 * the same three string resources.
 */
package app.environment

import android.content.Context
import android.content.res.Resources

import res.StringResources

import com.calberio.core.util.getServerEnvironment

class EnvironmentResolver : EndpointProvider {
    /**
     * Compares currentEnv with the three resource strings in order, and the first match wins; any
     * other name goes to getServerEnvironment on the context.
     */
    override fun environmentFor(context: Context, currentEnv: String): AppEnvironment = when (currentEnv) {
        context.getString(StringResources.recetteEnvironment) -> AppEnvironment.REC
        context.getString(StringResources.preprodVnEnvironment) -> AppEnvironment.PPROD
        context.getString(StringResources.aqtEnvironment) -> AppEnvironment.AQT
        else -> context.getServerEnvironment(currentEnv)
    }

    override fun environments(resources: Resources): Map<String, String> = mapOf(
        "recette" to resources.getString(StringResources.recetteEnvironment),
        "preprod vn" to resources.getString(StringResources.preprodVnEnvironment),
        "aqt" to resources.getString(StringResources.aqtEnvironment)
    )
}
