/*
 * Supplies a Koin ViewModelOwner for a fragment, built anew on each call.
 */
package com.calberio.tod.ui

import androidx.fragment.app.Fragment
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

private class FragmentViewModelOwnerProvider(private val fragment: Fragment): () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // The safe cast passes null as the state registry owner when the fragment does not
        // implement SavedStateRegistryOwner.
        return ViewModelOwner.from(fragment, fragment as? SavedStateRegistryOwner)
    }
}
