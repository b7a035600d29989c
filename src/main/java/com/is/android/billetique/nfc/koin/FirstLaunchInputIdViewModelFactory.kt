/*
 * Builds a FirstLaunchInputIdViewModel for Koin from the InitStatusDelegate and SDKTagManager
 * found in the given scope. The ParametersHolder is ignored, so parameters passed at the call site
 * have no effect.
 */
package com.`is`.android.billetique.nfc.koin

import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.ticketing.firstlaunch.FirstLaunchInputIdViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirstLaunchInputIdViewModelFactory : Function2<Scope, ParametersHolder, FirstLaunchInputIdViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): FirstLaunchInputIdViewModel = FirstLaunchInputIdViewModel(scope.get<InitStatusDelegate>(), scope.get<SDKTagManager>())
}
