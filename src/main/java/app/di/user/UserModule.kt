package app.di.user

import app.busline.history.BusLineHistoryManager
import app.disruption.DisruptionRepository
import app.domain.lines.GetAllLinesUseCase
import app.linesearch.LineSearchSource
import disruptions.GetBusDisruptionsUseCase
import disruptions.ui.DisruptionsBusSearchViewModel

object UserModule {
    val module: vk1.a_2 = el1.b_2.b(
        false,
        UserModule::defineModule
    )

    private fun defineModule(module: vk1.a_2) {
        val viewModelFactory = tk1.a_2(
            rk1.b_2(
                al1.d_2.e.a(),
                DisruptionsBusSearchViewModel::class,
                null,
                UserModule::createUserViewModel,
                rk1.d_2.Factory,
                emptyList()
            )
        )
        module.f(viewModelFactory)
        rk1.e_2(module, viewModelFactory)
        val useCaseFactory = tk1.a_2(
            rk1.b_2(
                al1.d_2.e.a(),
                GetBusDisruptionsUseCase::class,
                null,
                UserModule::createUserRepository,
                rk1.d_2.Factory,
                emptyList()
            )
        )
        module.f(useCaseFactory)
        rk1.e_2(module, useCaseFactory)
    }

    /**
     * Each dependency comes from the same scope and is cast to its type, so a binding that yields
     * another type throws ClassCastException here.
     */
    private fun createUserViewModel(scope: cl1.a_2, parameters: yk1.a_2): DisruptionsBusSearchViewModel {
        val linesSource = scope.b(LineSearchSource::class, null, null) as LineSearchSource
        val historyManager = scope.b(
            app.busline.history.BusLineHistoryManager::class,
            null,
            null
        ) as app.busline.history.BusLineHistoryManager
        val busUseCase = scope.b(GetBusDisruptionsUseCase::class, null, null) as GetBusDisruptionsUseCase
        // The constructor takes the history manager first, before the lines source, which differs
        // from the order they are resolved in.
        return DisruptionsBusSearchViewModel(historyManager, linesSource, busUseCase)
    }

    /**
     * Builds the use case that createUserViewModel resolves, from the repository and lines use
     * case in this scope.
     */
    private fun createUserRepository(scope: cl1.a_2, parameters: yk1.a_2): GetBusDisruptionsUseCase {
        return GetBusDisruptionsUseCase(
            scope.b(DisruptionRepository::class, null, null) as DisruptionRepository,
            scope.b(GetAllLinesUseCase::class, null, null) as GetAllLinesUseCase
        )
    }
}
