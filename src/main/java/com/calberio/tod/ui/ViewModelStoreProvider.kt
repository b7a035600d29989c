/*
 * Turns a ViewModelStoreOwner supplier into a ViewModelStore supplier, asking the owner for its
 * store on every call.
 */
package com.calberio.tod.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
