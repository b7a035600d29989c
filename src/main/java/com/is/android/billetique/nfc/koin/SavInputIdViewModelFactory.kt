/*
 * Builds a SavInputIdViewModel whose sole dependency, the InitStatusDelegate, is looked up in the
 * Koin scope on each invocation. Supplied parameters are not read.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.sav.ui.load.SavInputIdViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavInputIdViewModelFactory : Function2<Scope, ParametersHolder, SavInputIdViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): SavInputIdViewModel = SavInputIdViewModel(scope.get<InitStatusDelegate>())
}
