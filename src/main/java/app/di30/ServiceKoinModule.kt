/*
 * Registers IdfmSeContractsHomeWidgetUseCase in Koin's root scope as a factory, building the
 * definition by hand with internal Koin API. declareModule wraps the definition in a non-caching
 * instance factory, indexes it under its own type and binds WidgetUseCase as a second type;
 * createService constructs the use case from six scoped dependencies.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package app.di30

import analytics.FeedbackTracker
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.widget.WidgetUseCase
import app.widget.contracts.IdfmSeContractsHomeWidgetUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.SetUpSdkUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

object ServiceKoinModule {

  val module: Module = module { declareModule(this) }

  fun declareModule(koinModule: Module) {
    val definition: (Scope, ParametersHolder) -> IdfmSeContractsHomeWidgetUseCase = {
        scope, parameters ->
      createService(
        scope = scope,
        parameters = parameters
      )
    }
    val beanDefinition = BeanDefinition(
      scopeQualifier = named("_root_"),
      primaryType = IdfmSeContractsHomeWidgetUseCase::class,
      qualifier = null,
      definition = definition,
      kind = Kind.Factory,
      secondaryTypes = emptyList()
    )
    // A factory instance factory runs the definition on every lookup, so each get() yields a new
    // use case.
    val factoryDefinition = FactoryInstanceFactory(beanDefinition)
    koinModule.indexPrimaryType(factoryDefinition)
    // After binding, lookups for WidgetUseCase reach this same factory.
    KoinDefinition(koinModule, factoryDefinition).bind(WidgetUseCase::class)
  }

  fun createService(scope: Scope, parameters: ParametersHolder): IdfmSeContractsHomeWidgetUseCase {
    // Each dependency is named by an explicit type argument and resolved on every call; the
    // parameters holder is ignored.
    return IdfmSeContractsHomeWidgetUseCase(setUpSdkUseCase = scope.get<SetUpSdkUseCase>(), listContractsUseCase = scope.get<ListContractsUseCase>(), linkOpener = scope.get<LinkOpener>(), dispatchers = scope.get<CoroutinesDispatcherProvider>(), fbTracker = scope.get<FeedbackTracker>(), sessionManager = scope.get<WatchCompanionSession>())
  }
}
