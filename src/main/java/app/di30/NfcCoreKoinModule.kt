/*
 * Registers TicketAlertPrefs as a singleton in Koin's root scope, assembling the definition by
 * hand with internal Koin API. declareModule wraps the definition in a caching single-instance
 * factory, indexes it, and binds PreferenceStore to it; provideService hands back
 * TicketAlertPrefs.instance.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_REFERENCE")
package app.di30

import app.preferences.contract.PreferenceStore
import app.ticket.alert.TicketAlertPrefs
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

object NfcCoreKoinModule {

  val module: Module = module { declareModule(this) }

  fun declareModule(koinModule: Module) {
    val definition: (Scope, ParametersHolder) -> TicketAlertPrefs = {
        scope, parameters ->
      provideService(
        scope = scope,
        parameters = parameters
      )
    }
    val beanDefinition = BeanDefinition(
      scopeQualifier = named("_root_"),
      primaryType = TicketAlertPrefs::class,
      qualifier = null,
      definition = definition,
      kind = Kind.Singleton,
      secondaryTypes = emptyList()
    )
    val singleDefinition = SingleInstanceFactory(beanDefinition)
    koinModule.indexPrimaryType(singleDefinition)
    // Only a module created with createdAtStart queues the singleton for eager creation; otherwise
    // it is built on first lookup.
    if (koinModule._createdAtStart) {
      koinModule.prepareForCreationAtStart(singleDefinition)
    }
    // Binding adds PreferenceStore as a secondary type, so get<PreferenceStore>() returns the same
    // cached instance.
    KoinDefinition(koinModule, singleDefinition).bind(PreferenceStore::class)
  }

  fun provideService(scope: Scope, parameters: ParametersHolder): TicketAlertPrefs {
    return TicketAlertPrefs.instance
  }
}
