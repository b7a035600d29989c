/*
 * Declares a Koin module that registers five classes as factories, so each injection builds a new
 * instance whose constructor arguments are resolved from the graph.
 */
package app.di30

import nl.dorronia.CancelLanlaLinUseCase
import nl.dorronia.CheckNlContractsForSubscriptionUseCase
import nl.dorronia.DelegatingLanlaLinState
import nl.dorronia.InitLanlaLinUseCase
import nl.dorronia.SaveLanlaLinStepUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val serviceModule = module {
    factoryOf(::CheckNlContractsForSubscriptionUseCase)
    factoryOf(::DelegatingLanlaLinState)
    factoryOf(::InitLanlaLinUseCase)
    factoryOf(::SaveLanlaLinStepUseCase)
    factoryOf(::CancelLanlaLinUseCase)
}
