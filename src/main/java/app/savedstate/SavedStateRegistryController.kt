/*
 * Wraps a SavedStateRegistryImpl built for an owner, forwarding attach, restore and save to it and
 * exposing a SavedStateRegistry over the same impl. The lambda handed to the impl adds a
 * SavedStateAttachObserver to the owner's lifecycle when invoked.
 */
package app.savedstate

import android.os.Bundle
import app.savedstate.impl.SavedStateRegistryImpl

internal class SavedStateRegistryController private constructor(private val impl: SavedStateRegistryImpl) {

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner) =
            SavedStateRegistryImpl(owner) {
                owner.attachTo()
            }.let(::SavedStateRegistryController)

        private fun SavedStateOwner.attachTo() {
            lifecycle.addObserver(SavedStateAttachObserver(this))
        }
    }

    val savedStateRegistry = SavedStateRegistry(impl)

    fun performAttach() {
        impl.performAttach()
    }

    fun performRestore(savedState: Bundle?) {
        impl.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        impl.performSave(outBundle)
    }
}
