/*
 * Resolves the StopAreaSearchViewModel through Koin into the view model store of the produced
 * owner, using the fragment's Koin scope and default extras.
 */
package com.app.idfm.feature.schedules.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.schedules.stoparea.StopAreaSearchViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class StopAreaSearchFragmentViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<StopAreaSearchViewModel> {

    override fun invoke(): StopAreaSearchViewModel {
        // The owner producer runs on each invoke, and with StopAreaSearchFragmentFragmentProvider
        // it yields the fragment itself.
        val viewModelStore = ownerProducer().viewModelStore
        // An explicit extras producer wins. Otherwise the fragment's default extras, which carry
        // its arguments, are used.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        // The null key means the class is the store key, so repeated calls on the same store
        // return one shared instance.
        return resolveViewModel(
            StopAreaSearchViewModel::class,
            viewModelStore,
            null,
            defaultExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
