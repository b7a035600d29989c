/*
 * Fulfils the account-swap use case by forwarding each invocation to the favorite sync delegate's
 * swapAccount.
 */
package com.app.idfm.repository.favorites

import com.calberio.feature.interop.auth.OnSwapAccountUseCase

class IdfmOnSwapAccountUseCase(private val idfmRepositorySyncDelegate: IdfmFavoriteSyncDelegate) :
    OnSwapAccountUseCase {
    override suspend operator fun invoke() {
        idfmRepositorySyncDelegate.swapAccount()
    }
}
