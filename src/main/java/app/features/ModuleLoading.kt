package app.features

import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

/**
 * Loads the feature modules that a screen uses ([com.calberio.core.util.ThemedActivity.useModules],
 * [com.calberio.core.util.BaseBindingFragment.useModules]) into the running Koin.
 */
fun List<Module>.load() {
    if (isNotEmpty()) loadKoinModules(this)
}
