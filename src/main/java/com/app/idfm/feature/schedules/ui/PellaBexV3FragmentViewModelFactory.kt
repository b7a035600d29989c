/*
 * Resolves the PellaBexV3ViewModel through Koin into the view model store returned by the owner
 * producer, using the fragment's Koin scope.
 */
package com.app.idfm.feature.schedules.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.schedules.stoparea.PellaBexV3ViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class PellaBexV3FragmentViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<PellaBexV3ViewModel> {

    override fun invoke(): PellaBexV3ViewModel {
        // The owner is produced on each call, and the view model lives as long as that owner's
        // store.
        val viewModelStore = ownerProducer().viewModelStore
        // Without an extras producer the fragment's default extras are used. Unlike the shared
        // schedules factory, this one never reads extras from an activity owner.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        // With a null key the class serves as the store key, so later calls against the same store
        // get the existing instance.
        return resolveViewModel(
            PellaBexV3ViewModel::class,
            viewModelStore,
            null,
            defaultExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
