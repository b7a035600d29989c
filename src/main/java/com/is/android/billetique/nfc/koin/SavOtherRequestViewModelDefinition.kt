/*
 * Creates SavOtherRequestViewModel for Koin by resolving its three named dependencies from the
 * scope given to invoke.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.other.SavOtherRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavOtherRequestViewModelDefinition : Function2<Scope, ParametersHolder, SavOtherRequestViewModel> {
    /**
     * The ParametersHolder is ignored, so callers cannot override any of these values at injection
     * time.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavOtherRequestViewModel = SavOtherRequestViewModel(
        getContract = scope.get(),
        delegate = scope.get(),
        sdkTagManager = scope.get()
    )
}
