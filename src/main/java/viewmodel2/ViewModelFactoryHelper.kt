package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactoryHelper {

    /**
     * Resolve the proper key to use for viewModel registration inside the ViewModelStore
     */
    fun resolveKey(qualifier: zk1.a_2?, key: String?, className: String?): String? {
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
        qualifier: zk1.a_2? = null,
        scope: cl1.a_2,
        parameters: (() -> yk1.a_2)? = null,
    ): T {
        val factory = kl1.b_2(vmClass, scope, qualifier, parameters)
        val viewModelProvider = ViewModelProvider.create(viewModelStore, factory, extras)

        val resolvedKey = resolveKey(qualifier, key, il1.b_2.c(vmClass))
        return if(resolvedKey != null)
            viewModelProvider[resolvedKey, vmClass]
        else
            viewModelProvider[vmClass]
    }
}
