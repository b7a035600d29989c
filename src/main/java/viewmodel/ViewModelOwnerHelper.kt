package viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.context.GlobalContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

object ViewModelOwnerHelper {
    /**
     * Resolves a view model of [clazz] from Koin's root scope, bound to [owner]'s view model store.
     * [extrasProducer] overrides the owner's default creation extras.
     */
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> resolveViewModel(owner: ViewModelStoreOwner, clazz: Class<T>, qualifier: Qualifier? = null, extrasProducer: (() -> CreationExtras)? = null, parameters: (() -> ParametersHolder)? = null): T {
        // Instances are kept in the owner's store and last only as long as that store does.
        val viewModelStore = owner.viewModelStore
        // Resolution always uses Koin's root scope, never an owner-specific scope. A non-null
        // extrasProducer replaces the owner's extras entirely, with no merging.
        return viewModel(vmClass = clazz, viewModelStore = viewModelStore, extras = extrasProducer?.invoke() ?: owner.creationExtras, qualifier = qualifier, scope = GlobalContext.get().scopeRegistry.rootScope, parameters = parameters)
    }

    /**
     * The owner's default creation extras when it is a [ComponentActivity], else [CreationExtras.Empty].
     */
    val ViewModelStoreOwner.creationExtras: CreationExtras get() = when (this) {
        is ComponentActivity -> defaultViewModelCreationExtras
        else -> CreationExtras.Empty
    }
}
