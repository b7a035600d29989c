/*
 * Creates a FirstLaunchViewModel from the scope's GetUserUseCase, CoroutinesDispatcherProvider and
 * SDKTagManager, in that constructor order. Its Function2 signature matches Koin's definition
 * shape, Scope.(ParametersHolder) -> T, so this object can serve as a definition lambda.
 */
package com.`is`.android.billetique.nfc.koin

import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.ticketing.firstlaunch.FirstLaunchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirstLaunchViewModelFactory : Function2<Scope, ParametersHolder, FirstLaunchViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): FirstLaunchViewModel = FirstLaunchViewModel(scope.get<GetUserUseCase>(), scope.get<CoroutinesDispatcherProvider>(), scope.get<SDKTagManager>())
}
