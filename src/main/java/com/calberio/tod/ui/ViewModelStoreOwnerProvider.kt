/*
 * Turns a ViewModelOwner supplier into a ViewModelStoreOwner supplier, calling the underlying
 * supplier again on each invocation.
 */
package com.calberio.tod.ui

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

private class ViewModelStoreOwnerProvider(
    private val owner: () -> ViewModelOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return owner().storeOwner
    }
}
