/*
 * Registers the enterprise-support stack with Koin: three singletons for the user service, the
 * remote data source and the repository, and seven factories for the use cases and view models
 * built on them. Each entry wraps a creation function in a BeanDefinition bound to the root scope.
 * It hands that definition to a single or factory instance holder and indexes it under its primary
 * type. Singletons are also queued for eager creation when the module was declared
 * created-at-start. Nothing is built during registration: Koin runs the creation functions on
 * later lookups, and the two SavedStateHandle view models need that handle passed among the lookup
 * parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.app.idfm.maas.koin

import androidx.lifecycle.SavedStateHandle

import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRemoteDataSource
import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRepository
import com.app.idfm.maas.data.network.IdfmUserService
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportDetailsUseCase
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportsUseCase
import com.app.idfm.maas.domain.enterprise.support.SendReceiptsUseCase
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportViewModel
import com.app.idfm.maas.ui.enterprise.support.detail.EnterpriseSupportDetailsViewModel
import com.app.idfm.maas.ui.enterprise.support.receipts.ReceiptsViewModel
import com.app.idfm.maas.ui.enterprise.support.receipts.webview.ReceiptsWebViewViewModel
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.user.purchasehistory.GetPagedPurchaseHistoryUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.error.DefinitionParameterException
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Held with the Scope-receiver function type that BeanDefinition stores, so it can be passed
 * straight in as the definition.
 */
private val createUserService: Scope.(ParametersHolder) -> IdfmUserService = IdfmUserServiceFactory


private val createRemoteDataSource: Scope.(ParametersHolder) -> EnterpriseSupportRemoteDataSource = EnterpriseSupportRemoteDataSourceFactory


private val createRepository: Scope.(ParametersHolder) -> EnterpriseSupportRepository = EnterpriseSupportRepositoryFactory


private val createGetSupportsUseCase: Scope.(ParametersHolder) -> GetEnterpriseSupportsUseCase = GetEnterpriseSupportsUseCaseFactory


private val createSupportViewModel: Scope.(ParametersHolder) -> EnterpriseSupportViewModel = EnterpriseSupportViewModelFactory


private val createGetSupportDetailsUseCase: Scope.(ParametersHolder) -> GetEnterpriseSupportDetailsUseCase = GetEnterpriseSupportDetailsUseCaseFactory


private val createReceiptsWebViewViewModel: Scope.(ParametersHolder) -> ReceiptsWebViewViewModel = ReceiptsWebViewViewModelFactory


// Koin's module DSL written out by hand; it reaches Koin's published internal members.
internal object ProServicesModuleDefinition : Function1<Module, Unit> {
    /**
     * Each call appends these ten definitions to the given module.
     */
    override operator fun invoke(koinModule: Module) {
        // The first argument is the scope qualifier, so _root_ puts the singleton in Koin's root
        // scope. The null qualifier means lookup by type alone, and the empty list adds no
        // secondary types, so callers must ask for IdfmUserService exactly.
        var definition = BeanDefinition(named("_root_"), IdfmUserService::class, null, createUserService, Kind.Singleton, emptyList())
        var module = koinModule
        // SingleInstanceFactory keeps the first instance it builds and returns it on every later
        // get, so all callers share one user service.
        var factory = SingleInstanceFactory(definition)
        var bean = factory
        // Records the factory in the module's mappings under its type, null qualifier and scope
        // qualifier, which is the key scope.get uses to find it.
        module.indexPrimaryType(bean)
        // Only the singletons take this branch. With createdAtStart set, the factory is queued so
        // Koin builds it during startup instead of on first lookup.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factory)
        }
        // The returned KoinDefinition is discarded; it is only needed to chain binds or options,
        // and none are added.
        KoinDefinition(module, bean)
        var definition2 = BeanDefinition(named("_root_"), EnterpriseSupportRemoteDataSource::class, null, createRemoteDataSource, Kind.Singleton, emptyList())
        var module2 = koinModule
        var factory2 = SingleInstanceFactory(definition2)
        var bean2 = factory2
        module2.indexPrimaryType(bean2)
        if (module2._createdAtStart) {
            module2.prepareForCreationAtStart(factory2)
        }
        KoinDefinition(module2, bean2)
        // Every SendReceiptsUseCase built below resolves this same singleton, so they all share
        // one repository.
        var definition3 = BeanDefinition(named("_root_"), EnterpriseSupportRepository::class, null, createRepository, Kind.Singleton, emptyList())
        var module3 = koinModule
        var factory3 = SingleInstanceFactory(definition3)
        var bean3 = factory3
        module3.indexPrimaryType(bean3)
        if (module3._createdAtStart) {
            module3.prepareForCreationAtStart(factory3)
        }
        KoinDefinition(module3, bean3)
        // FactoryInstanceFactory builds a new use case on every lookup. Factory entries skip the
        // created-at-start check because they cache nothing.
        var instanceFactory4 = FactoryInstanceFactory(BeanDefinition(named("_root_"), GetEnterpriseSupportsUseCase::class, null, createGetSupportsUseCase, Kind.Factory, emptyList()))
        var module4 = koinModule
        var factory4 = instanceFactory4
        var bean4 = factory4
        module4.indexPrimaryType(bean4)
        KoinDefinition(module4, bean4)
        var instanceFactory5 = FactoryInstanceFactory(BeanDefinition(named("_root_"), EnterpriseSupportViewModel::class, null, createSupportViewModel, Kind.Factory, emptyList()))
        var module5 = koinModule
        var factory5 = instanceFactory5
        var bean5 = factory5
        module5.indexPrimaryType(bean5)
        KoinDefinition(module5, bean5)
        var instanceFactory6 = FactoryInstanceFactory(BeanDefinition(named("_root_"), GetEnterpriseSupportDetailsUseCase::class, null, createGetSupportDetailsUseCase, Kind.Factory, emptyList()))
        var module6 = koinModule
        var factory6 = instanceFactory6
        var bean6 = factory6
        module6.indexPrimaryType(bean6)
        KoinDefinition(module6, bean6)
        // A bound reference to a two-parameter member fits the Scope-receiver function type,
        // because Kotlin treats the receiver as the first parameter.
        var function7 = this::createSupportDetailsViewModel
        var definition7 = BeanDefinition(named("_root_"), EnterpriseSupportDetailsViewModel::class, null, function7, Kind.Factory, emptyList())
        var module7 = koinModule
        var factory7 = FactoryInstanceFactory(definition7)
        var bean7 = factory7
        module7.indexPrimaryType(bean7)
        KoinDefinition(module7, bean7)
        var function8 = this::createSendReceiptsUseCase
        var definition8 = BeanDefinition(named("_root_"), SendReceiptsUseCase::class, null, function8, Kind.Factory, emptyList())
        var module8 = koinModule
        var factory8 = FactoryInstanceFactory(definition8)
        var bean8 = factory8
        module8.indexPrimaryType(bean8)
        KoinDefinition(module8, bean8)
        var function9 = this::createReceiptsViewModel
        var definition9 = BeanDefinition(named("_root_"), ReceiptsViewModel::class, null, function9, Kind.Factory, emptyList())
        var module9 = koinModule
        var factory9 = FactoryInstanceFactory(definition9)
        var bean9 = factory9
        module9.indexPrimaryType(bean9)
        KoinDefinition(module9, bean9)
        // Needs no lookup parameters to be built, unlike the two view models that use
        // SavedStateHandle.
        var instanceFactory10 = FactoryInstanceFactory(BeanDefinition(named("_root_"), ReceiptsWebViewViewModel::class, null, createReceiptsWebViewViewModel, Kind.Factory, emptyList()))
        var module10 = koinModule
        var factory10 = instanceFactory10
        var bean10 = factory10
        module10.indexPrimaryType(bean10)
        KoinDefinition(module10, bean10)
    }

    /**
     * Builds a new details view model on each lookup. The handle must come from the lookup
     * parameters, while the other three dependencies are resolved from the scope with no
     * qualifier. For example, a get with an empty ParametersHolder throws here before any
     * dependency is resolved.
     */
    private fun createSupportDetailsViewModel(scope: Scope, params: ParametersHolder): EnterpriseSupportDetailsViewModel {
        // Matches a parameter by its type, whatever its position among the values passed to get.
        val handle = params.getOrNull<SavedStateHandle>(SavedStateHandle::class)
        if (handle == null) {
            throw DefinitionParameterException("No value found for type '" + SavedStateHandle::class.getFullName() + "'")
        }
        // GetEnterpriseSupportDetailsUseCase is a factory, so each view model gets its own copy.
        // OpenBrowserUseCase and SDKTagManager must have definitions in the running Koin, or get
        // throws when the view model is requested.
        return EnterpriseSupportDetailsViewModel(handle, scope.get(GetEnterpriseSupportDetailsUseCase::class, null, null), scope.get(OpenBrowserUseCase::class, null, null), scope.get(SDKTagManager::class, null, null))
    }

    /**
     * Ignores its parameters and wraps the shared repository singleton in a new use case.
     */
    private fun createSendReceiptsUseCase(scope: Scope, params: ParametersHolder): SendReceiptsUseCase {
        return SendReceiptsUseCase(scope.get(EnterpriseSupportRepository::class, null, null))
    }

    /**
     * Follows the same handle rule as the details view model. SendReceiptsUseCase comes back as a
     * new factory instance, and GetPagedPurchaseHistoryUseCase and SDKTagManager must already be
     * resolvable in the scope.
     */
    private fun createReceiptsViewModel(scope: Scope, params: ParametersHolder): ReceiptsViewModel {
        val handle = params.getOrNull<SavedStateHandle>(SavedStateHandle::class)
        if (handle == null) {
            throw DefinitionParameterException("No value found for type '" + SavedStateHandle::class.getFullName() + "'")
        }
        return ReceiptsViewModel(handle, scope.get(GetPagedPurchaseHistoryUseCase::class, null, null), scope.get(SendReceiptsUseCase::class, null, null), scope.get(SDKTagManager::class, null, null))
    }
}
