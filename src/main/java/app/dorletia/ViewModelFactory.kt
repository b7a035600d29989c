/*
 * Resolves a SharedSchedulesViewModel through Koin on each invocation. It uses the ViewModelStore
 * of the owner returned by ownerProducer and the fragment's own Koin scope. The resolved class is
 * fixed to SharedSchedulesViewModel, although the declared return type is the general ViewModel.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.dorletia

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di19.SharedSchedulesViewModel
import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner decides which store holds the instance. An activity owner gives one shared
        // across that activity, while the fragment as owner gives one tied to the fragment.
        val owner     = ownerProducer()
        val store     = owner.viewModelStore
        // Extras are taken from the explicit producer first, then from the owner if it is a ComponentActivity,
        // and otherwise from the fragment's defaults.
        val extras    = extrasProducer?.invoke() ?: (owner as? ComponentActivity)
            ?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        // The Koin scope always comes from the fragment, even when the store belongs to another
        // owner.
        val scope   = fragment.getKoinScope()
        return resolveViewModel(
            vmClass        = SharedSchedulesViewModel::class,
            viewModelStore = store,
            extras         = extras,
            qualifier      = qualifier,
            scope          = scope,
            parameters     = parameters
        )
    }
}
