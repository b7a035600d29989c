/*
 * Builds a RoadMapV2ViewModel through Koin when invoked. It reads the view model store from the
 * supplied owner, picks the creation extras, and resolves the instance against the fragment's Koin
 * scope with the given qualifier and parameters.
 */
package com.`20`

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.roadmap.shape.RoadMapV2ViewModel

@OptIn(KoinInternalApi::class)
internal class ViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RoadMapV2ViewModel {
    override fun invoke(): RoadMapV2ViewModel {
        // The owner is fetched on each call, so the store comes from whatever the supplier returns
        // at resolution time.
        val viewModelStore = storeOwner.invoke().viewModelStore
        // Falls back to the fragment's own extras when no provider is given or it yields null
        val extras: CreationExtras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val fragmentScope = fragment.getKoinScope()
        // No explicit store key is passed, so the class, qualifier and fragment scope drive the
        // lookup.
        return resolveViewModel(
            RoadMapV2ViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragmentScope,
            parameters
        )
    }

}
