/*
 * Picks creation extras for a ViewModelStoreOwner: the owner's defaults when it has a default
 * factory, otherwise CreationExtras.Empty, so callers always get a non-null value.
 */
package viewmodel2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun defaultCreationExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras {
    return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}
