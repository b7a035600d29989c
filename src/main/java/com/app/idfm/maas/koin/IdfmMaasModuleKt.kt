package com.app.idfm.maas.koin

import app.maas.form.FormViewModel
import com.app.idfm.maas.ui.services.GetIdfmProvidersUseCase
import com.app.idfm.maas.ui.services.IdfmServicesViewModel
import com.app.idfm.maas.ui.services.ProServiceDetailsViewModel
import com.calberio.maas.ui.serveractionviews.telveto.TelveToViewModel
import com.calberio.maas.ui.services.ServicesWebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import form.InteractionsFetchUseCase
import form.UpdateInteractionUseCase
import login.PostLoginFormUseCase
import proservice.GetProServiceUseCase
import providers.UpdateProviderLoginUseCase
import submission.PostCarsharingFormUseCase
import submission.PostRideHailingFormUseCase
import org.koin.core.module.Module

/**
 * getOrNull lets that dependency stay unbound; the details view model takes its first argument
 * from injection parameters.
 */
internal val services: Module.() -> Unit = {
    viewModel { IdfmServicesViewModel(get(), get(), get(), getOrNull(), get(), get(), get()) }
    viewModel { params -> ProServiceDetailsViewModel(params.get(), get(), get(), getOrNull(), get(), get()) }
    factory { GetIdfmProvidersUseCase(get()) }
    factory { GetProServiceUseCase(get()) }
    // A provider's details screen (TelveToFragment), opened by the partner services' cards.
    viewModel { TelveToViewModel(get(), get(), getOrNull(), get()) }
    // The operators' forms (FormFragment): a provider's login form (its LINK action), the car-sharing and ride-hailing searches.
    viewModel { FormViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { InteractionsFetchUseCase(get()) }
    factory { UpdateInteractionUseCase(get()) }
    factory { PostCarsharingFormUseCase(get(), get()) }
    factory { PostRideHailingFormUseCase(get(), get()) }
    factory { PostLoginFormUseCase(get()) }
    factory { UpdateProviderLoginUseCase(get()) }
    // A provider's web sign-in page (ServicesWebViewFragment), opened by its LINK action when its auth flow is 'webview'.
    viewModel { ServicesWebViewViewModel(get(), get(), get(), get(), get(), get()) }
}
