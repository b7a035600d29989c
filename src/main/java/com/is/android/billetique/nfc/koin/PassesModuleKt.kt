/*
 * Registers the passes feature's dependencies with Koin, wiring them in one chain: a Retrofit
 * service for the SIS environment, a remote data source, a repository, use cases and view models.
 * The service, data source and repository are singletons, so every consumer shares the same
 * instances. Use cases are factories, giving a fresh instance to each consumer, and screens get
 * their view models through the viewModel DSL. Many dependencies, such as initStatusDelegate,
 * getCardIdUseCase and the dispatcher providers, are not defined here, so another module loaded
 * into the same Koin application must supply them or resolution throws.
 */
package com.`is`.android.billetique.nfc.koin

import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.billetique.nfc.dal.api.ProductDistributionService
import com.`is`.android.billetique.nfc.dal.api.getSisEnvironmentUrl
import com.`is`.android.billetique.nfc.dal.datasources.ProductDistributionRemoteDataSource
import com.`is`.android.billetique.nfc.dal.repositories.ProductDistributionRepository
import com.`is`.android.billetique.nfc.domain.AttachCurrentDeviceUseCase
import com.`is`.android.billetique.nfc.domain.GetAttachedAccountStateUseCase
import com.`is`.android.billetique.nfc.domain.GetDrasaTiaUseCase
import com.`is`.android.billetique.nfc.domain.GetPassDetailUseCase
import com.`is`.android.billetique.nfc.domain.GetRestorePassDetailUseCase
import com.`is`.android.billetique.nfc.domain.RequestBackupUseCase
import com.`is`.android.billetique.nfc.domain.RequestRecoveryUseCase
import com.`is`.android.billetique.nfc.domain.SendBlacklistRequestUseCase
import com.`is`.android.billetique.nfc.domain.SyncLastBackupUseCase
import com.`is`.android.billetique.nfc.domain.attachment.CreateSisAccountUseCase
import com.`is`.android.billetique.nfc.sav.ui.passes.ConfirmRestoreContractsViewModel
import com.`is`.android.billetique.nfc.sav.ui.passes.ContractsRecoveryViewModel
import com.`is`.android.billetique.nfc.sav.ui.passes.DeclarePassLorriRenViewModel
import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaViewModel
import com.`is`.android.billetique.nfc.sav.ui.passes.attachment.LinkCurrentDeviceViewModel
import com.`is`.android.billetique.nfc.sav.ui.passes.devicereset.SupportResetViewModel
import com.`is`.android.billetique.nfc.sav.ui.phone.SavPassesViewModel
import com.`is`.android.billetique.nfc.sav.ui.phone.SavSaveTicketsViewModel
import com.`is`.android.billetique.nfc.ticketing.rattachment.SisAccountCompleteViewModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Injects passes service from koin.
 */
@Suppress("TooManyFunctions")
val passesModule = module {
    // The service is built the first time it is requested, and every injection after that reuses
    // the same HTTP client and Retrofit instance.
    single<ProductDistributionService> {
        val okHttpClient = get<OkHttpClient>()
        // getOrNull yields null when no Interceptor is registered under the "flipper" qualifier,
        // so the service can still be built without that definition.
        val flipperInterceptor = getOrNull<Interceptor>(named("flipper"))
        // Koin infers the types of the two bare get() arguments from the parameters of
        // Payment.getSISClient, so changing that signature changes which definitions are resolved
        // here.
        val httpClient = Payment.getSISClient(
            get(),
            get(),
            okHttpClient,
            flipperInterceptor
        )
        // The base URL comes from the Android context, so it follows whatever environment
        // getSisEnvironmentUrl picks; Retrofit rejects a base URL that does not end in a slash.
        val baseUrl = androidContext().getSisEnvironmentUrl()
        // GsonConverterFactory.create takes a Gson, so the value returned by
        // createJsonConverterFactory is the Gson that reads and writes every request and response
        // body of this service.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(httpClient)
            .build()
            .create(ProductDistributionService::class.java)
    }

    // Passes
    single {
        // The data source wraps the single service instance defined above.
        ProductDistributionRemoteDataSource(productDistributionService = get())
    }
    // As a singleton, this one repository is shared by every use case below that asks for
    // productDistributionRepository, along with any state it keeps.
    single {
        ProductDistributionRepository(
            productDistributionRemoteDataSource = get(),
            ugapRepository = get(),
            ticketingLogger = get(),
        )
    }

    // Passes
    factory {
        // Each injection of a factory builds a new use case, so no state is shared between the
        // view models that use it.
        GetDrasaTiaUseCase(
            initStatusDelegate = get(),
            idProvider = get(),
            getCardIdUseCase = get(),
            productDistributionRepository = get()
        )
    }
    viewModel {
        // A use case obtained with get() here is a fresh factory instance owned by this view
        // model.
        DrasaTiaViewModel(
            drasaTiaUseCase = get(),
            dispatcherProvider = get(),
            initStatusDelegate = get()
        )
    }
    viewModel {
        // savedStateHandle comes from get(), not from the definition parameters used by
        // LinkCurrentDeviceViewModel below.
        SavPassesViewModel(
            savedStateHandle = get(),
            drasaTiaUseCase = get(),
            dispatcherProvider = get()
        )
    }
    factory {
        GetPassDetailUseCase(
            initStatusDelegate = get(),
            productDistributionRepository = get(),
            idProvider = get()
        )
    }
    factory {
        GetRestorePassDetailUseCase(
            initStatusDelegate = get(),
            getCardIdUseCase = get(),
            productDistributionRepository = get(),
            ugap = get()
        )
    }
    factory {
        // Both DeclarePassLorriRenViewModel and ConfirmRestoreContractsViewModel inject this use
        // case, and each gets its own instance.
        SendBlacklistRequestUseCase(
            tokenRepository = get(),
            mobilityAccountRepository = get(),
            savRepository = get()
        )
    }
    viewModel {
        DeclarePassLorriRenViewModel(
            savedStateHandle = get(),
            sendBlacklistRequestUseCase = get(),
            getPassDetailUseCase = get(),
        )
    }
    factory {
        GetAttachedAccountStateUseCase(
            initStatusDelegate = get(),
            getCardIdUseCase = get(),
            mobilityAccountRepository = get(),
            coroutinesDispatcherProvider = get()
        )
    }
    factory {
        AttachCurrentDeviceUseCase(
            initStatusDelegate = get(),
            getCardIdUseCase = get(),
            mobilityAccountRepository = get(),
            ugapRepository = get(),
            coroutinesDispatcherProvider = get()
        )
    }
    viewModel {
        // savedStateHandle is read from the definition parameters (it.get()), so callers must pass
        // it when they request this view model or creation fails.
        LinkCurrentDeviceViewModel(
            savedStateHandle = it.get(),
            getAttachedAccountStateUseCase = get(),
            attachCurrentDeviceUseCase = get(),
            dispatcherProvider = get(),
            initStatusDelegate = get(),
            getSupportStatusUseCase = get()
        )
    }
    viewModel {
        ConfirmRestoreContractsViewModel(
            savedStateHandle = get(),
            sendBlacklistRequestUseCase = get()
        )
    }

    factory {
        // Only ContractsRecoveryViewModel in this module consumes it.
        RequestRecoveryUseCase(
            initStatusDelegate = get(),
            getCardIdUseCase = get(),
            productDistributionRepository = get(),
            ugapRepository = get()
        )
    }

    viewModel {
        // Only three of these dependencies are defined in this module (the pass-detail,
        // restore-detail and recovery use cases); the rest must come from other modules.
        ContractsRecoveryViewModel(
            savedStateHandle = get(),
            getPassDetailUseCase = get(),
            getRestorePassDetailUseCase = get(),
            requestRecoveryUseCase = get(),
            initStatusDelegate = get(),
            dispatcherProvider = get(),
            getPendingOperationUseCase = get(),
            writeOffersUseCase = get(),
            getSupportStatusUseCase = get(),
            sdkTagManager = get(),
            hasPendingOperationUseCase = get()
        )
    }

    factory {
        // SavSaveTicketsViewModel injects it as requestBackupUseCase.
        RequestBackupUseCase(
            initStatusDelegate = get(),
            getCardIdUseCase = get(),
            getOffersUseCase = get(),
            productDistributionRepository = get(),
            ugapRepository = get(),
            dispatcherProvider = get(),
        )
    }

    viewModel {
        // inputValidation is resolved by the "DefaultImpl" qualifier, so it needs a definition
        // registered under that exact name; an unqualified definition of the same type does not
        // satisfy it.
        SisAccountCompleteViewModel(
            authenticationRepository = get(),
            getUserUseCase = get(),
            createSisAccountUseCase = get(),
            dispatcherProvider = get(),
            inputValidation = get(named("DefaultImpl"))
        )
    }

    factory {
        // Injected into SisAccountCompleteViewModel as createSisAccountUseCase.
        CreateSisAccountUseCase(
            idProvider = get(),
            mobilityAccountRepository = get()
        )
    }

    factory {
        // SavSaveTicketsViewModel injects it as syncLastBackupUseCase.
        SyncLastBackupUseCase(
            initStatusDelegate = get(),
            ugap = get(),
        )
    }

    viewModel {
        SavSaveTicketsViewModel(
            initStatusDelegate = get(),
            getContractsUseCase = get(),
            requestBackupUseCase = get(),
            backupDeviceUseCase = get(),
            dispatcherProvider = get(),
            getCardIdUseCase = get(),
            getPassDetailUseCase = get(),
            syncLastBackupUseCase = get(),
            getSupportStatusUseCase = get(),
            getPendingOperationUseCase = get(),
            sdkTagManager = get(),
            hasPendingOperationUseCase = get(),
        )
    }

    viewModel {
        // None of its dependencies is defined in this module, so every one of them must be
        // registered elsewhere.
        SupportResetViewModel(
            getOffersUseCase = get(),
            backupDeviceUseCase = get(),
            getSupportStatusUseCase = get(),
            ticketingNfcManager = get(),
            coroutinesDispatcherProvider = get(),
            initStatusDelegate = get(),
        )
    }
}
