package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves a view model of the Java class [vmClass] from Koin's [scope], held in [viewModelStore].
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> viewModel(
    vmClass: Class<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: (() -> ParametersHolder)? = null,
): T = resolveViewModel(
    vmClass.kotlin,
    viewModelStore,
    key,
    extras,
    qualifier,
    scope,
    parameters,
)
