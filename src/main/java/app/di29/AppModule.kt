/*
 * Builds a Koin module that binds EventTracker to a RenleraTracker singleton by constructing the
 * bean definition and instance factory directly instead of through the DSL helper. The two file
 * annotations give access to the internal Koin API these types need. The factory is indexed under
 * its primary type and is never created eagerly, because the module is built with createdAtStart
 * set to false.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_REFERENCE")
package app.di29

import org.koin.core.qualifier.named
import app.analytics2.RenleraTracker
import analytics3.EventTracker
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.scope.Scope
import org.koin.core.module.Module
import org.koin.dsl.module

// Registers EventTracker as a singleton backed by RenleraTracker.
val module: Module =
    module(false) {
        // The definition ignores its receiver and parameter, so RenleraTracker is built with no
        // injected dependencies.
        val definition: Scope.(ParametersHolder) -> EventTracker = { RenleraTracker() }
        // The first argument is the root scope qualifier. The null qualifier lets the bean be
        // resolved by type alone, and the empty secondary-type list binds it only as EventTracker.
        val factory =
            SingleInstanceFactory(
                BeanDefinition(
                    named("_root_"),
                    EventTracker::class,
                    null,
                    definition,
                    Kind.Singleton,
                    emptyList(),
                ),
            )
        // Registers the factory under its EventTracker key; without this step the module holds no
        // resolvable binding.
        indexPrimaryType(factory)
        // This is false here because the module was built with module(false), so RenleraTracker is
        // only created on first injection.
        if (_createdAtStart) {
            prepareForCreationAtStart(factory)
        }
        KoinDefinition(this, factory)
    }
