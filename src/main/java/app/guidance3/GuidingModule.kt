/*
 * Declares a Koin module that wires the guiding feature: two view models, repositories, a
 * notification use case, a controller and notifiers. Koin resolves each get() from the type of the
 * constructor parameter, so every such type must be registered in a loaded module. Single entries
 * share one instance, while factory entries build a new instance on each request.
 */
package app.guidance3

import app.guiding.GuidingController
import app.guiding.GuidingNotificationPresenter
import app.guiding.notification.GuidingNotifier
import app.guiding.repository.GuidingRepository
import app.guiding.repository.GuidingRepositoryImpl
import app.service.guidance.GuidanceNotifier
import guiding.usecase.GetNotificationPellaBexUseCase
import guiding.usecase.GuidingRepositoryAccess
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val guidingViewModel = module {
    viewModel {
        GuidingViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        GuidingJourneyViewModel(
            androidApplication(),
            get()
        )
    }

    single<GuidingRepository> {
        GuidingRepositoryImpl(androidContext())
    }

    single<GuidingRepositoryAccess> {
        GuidingRepositoryAccess(get())
    }

    factory {
        GetNotificationPellaBexUseCase(get(), get(), get())
    }

    // The named qualifier lets this string be injected by name rather than by type alone.
    factory<String>(named("guidingNotificationChannelId")) { "4" }

    single<GuidingController> {
        GuidingController(get())
    }

    factory<GuidingNotifier> {
        GuidingNotifier(androidContext(), get())
    }

    factory<GuidanceNotifier> {
        GuidingNotificationPresenter(get(), get(), get(named("mainActivityClass")))
    }
}
