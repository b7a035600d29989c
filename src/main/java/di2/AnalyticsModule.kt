/*
 * Declares a dependency-injection module that binds TraceRegistry to a new PerformanceTraceManager
 * as a singleton in the root scope. The bean definition is wrapped in a SingleDefinition,
 * registered, and handed back through a DefinitionRegistrar.
 */
package di2

import container.KoinDefinitions
import definition.BeanDefinition
import definition.DefinitionRegistrar
import definition.Kind
import dsl.module
import instance.SingleDefinition
import modules.Module
import org.koin.core.parameter.ParametersHolder
import app.tracing.PerformanceTraceManager
import org.koin.core.scope.Scope
import tracing.TraceRegistry

/**
 * D.I. Module for Analytics
 */
val analyticsModule: Module = module {
    val definition: Scope.(ParametersHolder) -> TraceRegistry = { PerformanceTraceManager() }
    // Singleton definition registered under the root scope qualifier
    val beanDefinition = BeanDefinition(
        KoinDefinitions.rootQualifier(),
        TraceRegistry::class,
        null,
        definition,
        Kind.Singleton,
        emptyList()
    )
    val factory = SingleDefinition(beanDefinition)
    registerFactory(factory)
    // Eager registration builds the singleton when the container starts instead of at first
    // lookup.
    if (isCreatedAtStart()) {
        addEagerFactory(factory)
    }
    DefinitionRegistrar(this, factory)
}
