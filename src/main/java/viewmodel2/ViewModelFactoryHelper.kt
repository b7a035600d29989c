/*
 * Resolves a ViewModel through Koin: builds a KoinViewModelFactory, wraps it in a
 * ViewModelProvider over the given store, then fetches either by a computed key or by class alone.
 * The key decides whether separate instances can share one store.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

object ViewModelFactoryHelper {

    /**
     * Resolve the proper key to use for viewModel registration inside the ViewModelStore
     */
    fun resolveKey(qualifier: Qualifier?, key: String?, className: String?): String? {
        // An explicit key wins. Otherwise a qualifier with value "q" and class name "a.Vm" gives
        // "qa.Vm", and no qualifier gives null.
        return if (key == null) {
            if (qualifier != null) qualifier.value + (className ?: "") else null
        } else {
            key
        }
    }

    fun <T : ViewModel> resolveViewModel(
        vmClass: KClass<T>,
        viewModelStore: ViewModelStore,
        key: String? = null,
        extras: CreationExtras,
        qualifier: Qualifier? = null,
        scope: Scope,
        parameters: (() -> ParametersHolder)? = null,
    ): T {
        val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
        val viewModelProvider = ViewModelProvider.create(viewModelStore, factory, extras)

        val resolvedKey = resolveKey(qualifier, key, KoinPlatformTools.getClassName(vmClass))
        // With a null key, the provider falls back to its own class-based default key.
        return if(resolvedKey != null)
            viewModelProvider[resolvedKey, vmClass]
        else
            viewModelProvider[vmClass]
    }
}
