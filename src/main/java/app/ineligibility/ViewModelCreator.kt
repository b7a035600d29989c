/*
 * Acts as a no-argument function that returns an InstallViewModel from ViewModelFactoryHelper each
 * time it is invoked. The store owner, creation extras and parameters are produced only at call
 * time, so the fragment must be able to supply them by then.
 */
package app.ineligibility

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel2.ViewModelFactoryHelper
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.viewmodel.CreationExtras

// Resolves InstallViewModel within the fragment's scope.
class ViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> Any)?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {

        val viewModelStore = storeProducer().viewModelStore
        // Caller-supplied extras take priority; without a producer, the fragment's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return ViewModelFactoryHelper.resolveViewModel(
            InstallViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parametersProducer
        )
    }
}
