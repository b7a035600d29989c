/*
 * Resolves the HistoryViewModel for a fragment through ViewModelFactoryHelper each time it is
 * invoked. The store comes from the owner returned by ownerProvider and the scope from
 * ParametersFactory.scopeOf on the fragment, while qualifier and parametersProvider are passed on
 * unchanged.
 */
package app.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.ParametersFactory
import app.di.ParametersHolder
import values.Value
import viewmodel2.ViewModelFactoryHelper

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val qualifier: Value?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: () -> ParametersHolder?
) : () -> ViewModel? {
    override fun invoke(): ViewModel {
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // When there is no extras provider, or it returns null, the fragment's default creation
        // extras are used.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        return ViewModelFactoryHelper.resolveViewModel(
            HistoryViewModel::class,
            store,
            null,
            extras,
            qualifier,
            ParametersFactory.scopeOf(fragment),
            parametersProvider
        )
    }
}
