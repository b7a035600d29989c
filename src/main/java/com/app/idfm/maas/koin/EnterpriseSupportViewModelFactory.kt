/*
 * Creates EnterpriseSupportViewModel. Its SavedStateHandle comes in as a definition parameter, and
 * its four other dependencies come from the Koin scope the lambda runs in.
 */
package com.app.idfm.maas.koin

import androidx.lifecycle.SavedStateHandle
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportsUseCase
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportViewModel
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * The lambda is an extension on Scope, so the bare get calls use the receiver scope. A missing
 * SavedStateHandle fails at once with DefinitionParameterException naming the full class name,
 * rather than reaching the view model as null.
 */
internal val EnterpriseSupportViewModelFactory: Scope.(ParametersHolder) -> EnterpriseSupportViewModel =
    { params ->
        EnterpriseSupportViewModel(
            handle = params.getOrNull(SavedStateHandle::class)
                ?: throw DefinitionParameterException(
                    "No value found for type '${SavedStateHandle::class.getFullName()}'"
                ),
            getEnterpriseSupportsUseCase = get<GetEnterpriseSupportsUseCase>(),
            openBrowser = get<OpenBrowserUseCase>(),
            appNetworkManager = get<AppNetworkManager>(),
            sdkTagManager = get<SDKTagManager>()
        )
    }
