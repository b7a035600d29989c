/*
 * Supplies Koin with a FirstLaunchPurchaseHistoryViewModel by resolving its four dependencies from
 * the scope, in constructor order: the support-status use case, the purchase-history use case, the
 * InitStatusDelegate and the SDKTagManager. Resolution fails if any of them has no definition in
 * that scope. Parameters are not used.
 */
package com.`is`.android.billetique.nfc.koin

import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.ticketing.firstlaunch.FirstLaunchPurchaseHistoryViewModel
import com.`is`.android.billetique.nfc.user.purchasehistory.GetPurchaseHistoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirstLaunchPurchaseHistoryViewModelFactory : Function2<Scope, ParametersHolder, FirstLaunchPurchaseHistoryViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): FirstLaunchPurchaseHistoryViewModel = FirstLaunchPurchaseHistoryViewModel(scope.get<GetSupportStatusUseCase>(), scope.get<GetPurchaseHistoryUseCase>(), scope.get<InitStatusDelegate>(), scope.get<SDKTagManager>())
}
