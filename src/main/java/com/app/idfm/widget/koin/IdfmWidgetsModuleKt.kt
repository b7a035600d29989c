/*
 * Wires the news widget feature into Koin dependency injection, with one factory per component, so
 * every resolution builds a fresh instance. The use cases wrap shared repositories and browser
 * opening, and the two view models consume those use cases together with a dispatcher provider.
 * Declaration order does not matter, because each get call runs only when its factory is invoked.
 */
@file:JvmName("IdfmWidgetsModuleKt")

package com.app.idfm.widget.koin

import com.app.idfm.widget.IdfmNewsDetailsViewModel
import com.app.idfm.widget.IdfmNewsFeedViewModel
import com.app.idfm.widget.IdfmWidgetItemProvider
import com.app.idfm.widget.domain.IdfmGetNewsDetailsUseCase
import com.app.idfm.widget.domain.IdfmGetNewsFeedUseCase
import com.app.idfm.widget.domain.IdfmGetNewsUseCase
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.feature.interop.pribevio.widgets.WidgetItemProvider
import com.calberio.feature.interop.instantbase.GetNewsFeedUseCase
import com.calberio.model.feature.pribevio.WidgetDataProvider
import com.calberio.repository.core.data.transport.home.ObvoVelRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.home.DefaultGetNewsFeedUseCase
import com.`is`.android.domain.home.DefaultWidgetItemProvider
import org.koin.dsl.bind
import org.koin.dsl.module
import androidx.lifecycle.SavedStateHandle

val idfmWidgetsModule =
    module {
        // Asking Koin for WidgetItemProvider yields this wrapper around the default provider.
        factory<WidgetItemProvider> {
            IdfmWidgetItemProvider(
                idfmWidgetItemProvider = get<DefaultWidgetItemProvider>(),
            )
        } bind WidgetItemProvider::class
        // The bind chain lets callers that ask for GetNewsFeedUseCase or WidgetDataProvider get
        // this type as well, and each request creates a new instance.
        factory<IdfmGetNewsFeedUseCase> {
            IdfmGetNewsFeedUseCase(
                getNewsFeedUseCase = get<DefaultGetNewsFeedUseCase>(),
                sdkTagManager = get<SDKTagManager>(),
                openBrowserUseCase = get<OpenBrowserUseCase>(),
            )
        } bind GetNewsFeedUseCase::class bind WidgetDataProvider::class
        // Resolves its use case from the factory declared below. If no SavedStateHandle can be
        // resolved, creating the view model fails.
        factory<IdfmNewsDetailsViewModel> {
            IdfmNewsDetailsViewModel(
                savedStateHandle = get<SavedStateHandle>(),
                getNewsDetailsUseCase = get<IdfmGetNewsDetailsUseCase>(),
                dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            )
        }
        factory<IdfmGetNewsDetailsUseCase> {
            IdfmGetNewsDetailsUseCase(
                widgetsRepository = get<ObvoVelRepository>(),
            )
        }
        factory<IdfmGetNewsUseCase> {
            IdfmGetNewsUseCase(
                widgetsRepository = get<ObvoVelRepository>(),
                openBrowserUseCase = get<OpenBrowserUseCase>(),
            )
        }
        // Takes IdfmGetNewsUseCase, not IdfmGetNewsFeedUseCase, as its feed source.
        factory<IdfmNewsFeedViewModel> {
            IdfmNewsFeedViewModel(
                getNewsFeedUseCase = get<IdfmGetNewsUseCase>(),
                dispatcherProvider = get<CoroutinesDispatcherProvider>(),
            )
        }
    }
