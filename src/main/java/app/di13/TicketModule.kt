/*
 * Registers the dependencies for the elevator and journey accessibility detail screens. A
 * RepositoryFactory turns SeldeRenRepository into a SeldeRenProvider, and SeldeRenUseCase wraps
 * JourneyFetcher. Both view models read their arguments from SavedStateHandle and get new provider
 * instances.
 */
package app.di13

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import app.accessibility3.SeldeRenUseCase
import app.accessibility4.SeldeRenRepository
import app.selderen.data.SeldeRenProvider
import app.selderen.ui.ElevatorDetailsViewModel
import app.selderen.ui.JourneyAccessibilityDetailsViewModel
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.journey3.JourneyFetcher
import app.repository.RepositoryFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

internal fun createTicketModule() = module {
    // Built once per module build and shared by every SeldeRenProvider the factory below creates.
    val repositoryFactory = RepositoryFactory()
    // As a factory, each view model gets a separate SeldeRenProvider from
    // repositoryFactory.create.
    factory<SeldeRenProvider> {
        repositoryFactory.create(
            repository = get<SeldeRenRepository>(),
        )
    } bind SeldeRenProvider::class
    factory<SeldeRenUseCase> {
        SeldeRenUseCase(
            fetcher = get<JourneyFetcher>(),
        )
    }
    viewModel<ElevatorDetailsViewModel> {
        ElevatorDetailsViewModel(
            savedState = get<SavedStateHandle>(),
            feedbackTracker = get<FeedbackTracker>(),
            repository = get<SeldeRenProvider>(),
        )
    }
    // SeldeRenUseCase is passed under the parameter name fareCalculator.
    viewModel<JourneyAccessibilityDetailsViewModel> {
        JourneyAccessibilityDetailsViewModel(
            savedState = get<SavedStateHandle>(),
            feedbackTracker = get<FeedbackTracker>(),
            linkOpener = get<LinkOpener>(),
            dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            fareCalculator = get<SeldeRenUseCase>(),
            repository = get<SeldeRenProvider>(),
        )
    }
}

/**
 * Each read of this property builds a new module with a new RepositoryFactory, and the receiver is
 * unused.
 */
val RepositoryFactory.module: Module
    get() = createTicketModule()
