/*
 * Supplies a Koin module with no definitions through a ChartInitializer extension property.
 */
package app.di13

import app.chart.init.ChartInitializer
import org.koin.core.module.Module
import org.koin.dsl.module

internal fun createEmptyModule() = module {
}

val ChartInitializer.module: Module
    get() = createEmptyModule()
