/*
 * Resolves a SharedSchedulesViewModel through Koin into the store of whatever owner the producer
 * returns, so the owner decides which screens share the instance.
 */
package com.app.idfm.feature.schedules.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.di19.SharedSchedulesViewModel

@OptIn(KoinInternalApi::class)
internal class PellaBexV3FragmentScheduleViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<SharedSchedulesViewModel> {

    override fun invoke(): SharedSchedulesViewModel {
        // The producer runs on each invoke, so the owner is chosen at resolution time rather than
        // at construction.
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        // Creation extras come from the explicit producer if given. Otherwise they come from the
        // owner when it is a ComponentActivity, so activity-scoped extras match an activity store,
        // and otherwise from the fragment.
        val defaultExtras = extrasProducer?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        // Passing a null key makes the class the key, so owners with the same store receive the
        // same stored instance. The Koin scope always comes from the fragment.
        return resolveViewModel(
            SharedSchedulesViewModel::class,
            viewModelStore,
            null,
            defaultExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
