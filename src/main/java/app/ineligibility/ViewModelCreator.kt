package app.ineligibility

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel2.b_2

// Resolves InstallViewModel within the fragment's scope.
class ViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: zk1.a_2?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> w8.a_2)?,
    private val parametersProducer: (() -> Any)?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {

        // The store producer is called on each invoke, not once at construction.
        val viewModelStore = storeProducer().viewModelStore
        // Explicit extras take precedence; otherwise the fragment's default creation extras are
        // used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return b_2.c(
            InstallViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            ik1.a_2.a(fragment),
            parametersProducer
        )
    }
}
