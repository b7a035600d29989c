/*
 * Kotlin extensions that resolve a Koin-provided ViewModel for any ComponentCallbacks by
 * delegating to ViewModelCompat.getViewModel. When the default owner is used and the receiver is
 * not a ViewModelStoreOwner, the cast throws ClassCastException.
 */
package app.map

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.compat.ViewModelCompat

fun <T> ComponentCallbacks.viewModel(
    qualifier: Qualifier?,
    clazz: Class<T>,
) : T where T : ViewModel {
    // Uses the receiver itself as the store owner and passes no construction parameters.
    return viewModelForOwner(qualifier, clazz)
}

fun <T> ComponentCallbacks.viewModelForOwner(
    qualifier: Qualifier? = null,
    clazz: Class<T>,
    owner: ViewModelStoreOwner = this as ViewModelStoreOwner,
    parameters: (() -> ParametersHolder)? = null
) : T where T : ViewModel {
    return ViewModelCompat.getViewModel(
        owner,
        clazz,
        qualifier,
        parameters = parameters,
    ) as T
}
