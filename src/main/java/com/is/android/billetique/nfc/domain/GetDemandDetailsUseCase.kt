/*
 * Loads the details of one demand by case number. It takes the connect identifier from the
 * mobility account repository and gets the session access token. It then queries the demands
 * repository with both.
 */
package com.`is`.android.billetique.nfc.domain

import com.dropbox.android.external.store4.get
import org.mobilenativefoundation.store.store5.impl.extensions.get as getSession
import core.option.getOrThrow
import com.calberio.core.utilities.result.Result
import app.token.TokenDataSource
import com.`is`.android.billetique.nfc.dal.repositories.MobilityAccountRepository
import com.`is`.android.billetique.nfc.dal.repositories.MyDemandsRepository
import com.`is`.android.billetique.nfc.models.demands.MyDemandDetails

class GetDemandDetailsUseCase(
    private val tokenRepository: TokenDataSource,
    private val mobilityAccountRepository: MobilityAccountRepository,
    val repository: MyDemandsRepository,
) {

    suspend operator fun invoke(caseNumber: Int): Result<MyDemandDetails> {
        val connectId = mobilityAccountRepository.connectId
        // getOrThrow throws instead of returning a failed Result when the session lookup gives no
        // value, so this step can fail by exception.
        val accessToken = tokenRepository.sessionFlow.getSession("").getOrThrow().accessToken
        // connectId is looked up with the access token as its key. That result and caseNumber then
        // go to getDemand.
        return repository.getDemand(connectId.get(accessToken), caseNumber)
    }
}
