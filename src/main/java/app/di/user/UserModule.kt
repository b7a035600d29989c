/*
 * Registers two Koin factory definitions, one for DisruptionsBusSearchViewModel and one for
 * GetBusDisruptionsUseCase. Each lookup builds a fresh object from dependencies resolved in the
 * caller's scope. Building the view model therefore pulls in a new use case, which in turn
 * resolves DisruptionRepository and GetAllLinesUseCase. Neither factory reads its parameters, and
 * the module is not created at start.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package app.di.user

import app.busline.history.BusLineHistoryManager
import app.disruption.DisruptionRepository
import app.domain.lines.GetAllLinesUseCase
import app.linesearch.LineSearchSource
import disruptions.GetBusDisruptionsUseCase
import disruptions.ui.DisruptionsBusSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.scope.Scope
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object UserModule {
    val module: Module = org.koin.dsl.module(
        false,
        UserModule::defineModule
    )

    private fun defineModule(module: Module) {
        // FactoryInstanceFactory returns a new instance per lookup. indexPrimaryType then makes
        // that instance findable by its class with no qualifier.
        val viewModelFactory = org.koin.core.instance.FactoryInstanceFactory(
            BeanDefinition(
                named("_root_"),
                DisruptionsBusSearchViewModel::class,
                null,
                UserModule::createUserViewModel,
                Kind.Factory,
                emptyList()
            )
        )
        module.indexPrimaryType(viewModelFactory)
        KoinDefinition(module, viewModelFactory)
        val useCaseFactory = org.koin.core.instance.FactoryInstanceFactory(
            BeanDefinition(
                named("_root_"),
                GetBusDisruptionsUseCase::class,
                null,
                UserModule::createUserRepository,
                Kind.Factory,
                emptyList()
            )
        )
        module.indexPrimaryType(useCaseFactory)
        KoinDefinition(module, useCaseFactory)
    }

    private fun createUserViewModel(scope: Scope, parameters: ParametersHolder): DisruptionsBusSearchViewModel {
        // All three lookups pass no qualifier and no parameters, so each resolves the default
        // definition of its type. If any definition is missing, get throws.
        val linesSource = scope.get(LineSearchSource::class, null, null) as LineSearchSource
        val historyManager = scope.get(
            app.busline.history.BusLineHistoryManager::class,
            null,
            null
        ) as app.busline.history.BusLineHistoryManager
        val busUseCase = scope.get(GetBusDisruptionsUseCase::class, null, null) as GetBusDisruptionsUseCase
        // The constructor takes the history manager before the lines source, the reverse of the
        // lookup order above.
        return DisruptionsBusSearchViewModel(historyManager, linesSource, busUseCase)
    }

    private fun createUserRepository(scope: Scope, parameters: ParametersHolder): GetBusDisruptionsUseCase {
        return GetBusDisruptionsUseCase(
            scope.get(DisruptionRepository::class, null, null) as DisruptionRepository,
            scope.get(GetAllLinesUseCase::class, null, null) as GetAllLinesUseCase
        )
    }
}
