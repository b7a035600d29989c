/*
 * Looks up the InstantCoreService in the given component's Koin scope each time it is invoked,
 * passing the stored qualifier and parameters. The file-level OptIn covers the internal
 * getKoinScope call.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.dorletia

import android.content.ComponentCallbacks
import com.`is`.android.data.remote.InstantCoreService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceLocatorProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> InstantCoreService {
    override fun invoke(): InstantCoreService = componentCallbacks
        .getKoinScope()
        .get<InstantCoreService>(InstantCoreService::class, qualifier, parameters)
}
