/*
 * Gives Koin a GetStatusViewModel built from the support-status use case and the
 * InitStatusDelegate found in the scope. Each invocation constructs a new instance, and any
 * parameters passed in are dropped.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.ticketing.firstlaunch.GetStatusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStatusViewModelFactory : Function2<Scope, ParametersHolder, GetStatusViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): GetStatusViewModel = GetStatusViewModel(scope.get<GetSupportStatusUseCase>(), scope.get<InitStatusDelegate>())
}
