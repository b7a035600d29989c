package app.analytics.solraren

import analytics.AnalyticsDelegate
import app.solraren.SolrarenTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Registers the Solraren analytics delegate as a named singleton, also bound as [AnalyticsDelegate].
 */
val solrarenModule = module {
    // The name qualifier lets this tracker be requested directly, and bind also provides it
    // wherever an AnalyticsDelegate is requested.
    single(named("SolrarenDelegate")) {
        // Koin resolves each get() by parameter type, so each dependency must be declared in a
        // loaded module.
        SolrarenTracker(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
        )
    } bind AnalyticsDelegate::class
}
