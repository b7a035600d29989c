/*
 * Creates ReceiptsWebViewViewModel from a SavedStateHandle passed as a definition parameter and
 * the tag manager taken from the scope.
 */
package com.app.idfm.maas.koin

import androidx.lifecycle.SavedStateHandle
import com.app.idfm.maas.ui.enterprise.support.receipts.webview.ReceiptsWebViewViewModel
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * The scope is the receiver for get. A missing SavedStateHandle throws
 * DefinitionParameterException with the full class name.
 */
internal val ReceiptsWebViewViewModelFactory: Scope.(ParametersHolder) -> ReceiptsWebViewViewModel =
    { params ->
        ReceiptsWebViewViewModel(
            handle = params.getOrNull(SavedStateHandle::class)
                ?: throw DefinitionParameterException(
                    "No value found for type '${SavedStateHandle::class.getFullName()}'"
                ),
            sdkTagManager = get<SDKTagManager>()
        )
    }
