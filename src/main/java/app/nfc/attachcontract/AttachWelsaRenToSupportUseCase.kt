/*
 * Produces a one-shot flow that attaches a contract to a support card and emits a single Result.
 * It runs three steps in order: get the connect id, get the support's key, then load a contract,
 * before asking for the contract card. Any failure along the way is emitted as a Result.Error
 * instead of being thrown. The flow runs on the IO dispatcher.
 */
package app.nfc.attachcontract

import app.mobility.support.SupportType
import app.services.contracts.ConnectRepository
import app.services.contracts.NfcSupportRepository
import app.services.contracts.SubscriptionRepository
import app.ticketing.error.ApiException2
import app.ticketing.error.ProtocolException
import org.mobilenativefoundation.store.store5.impl.extensions.fresh as execute
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import contract.nl.LanriNorContract
import contract.nl.WelsaRen
import contract.nl.SingleContractRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import nfc.ugapdomain.usecases.ConnectIdProvider

class AttachWelsaRenToSupportUseCase(
        private val accountRepository: ConnectRepository,
        private val welsaRenRepository: SubscriptionRepository,
        private val connectIdProvider: ConnectIdProvider,
        private val ugapRepository: NfcSupportRepository) {

    suspend operator fun invoke(
            support: SupportType
    ): Flow<Result<LanriNorContract>> = flow {
        // Anything thrown inside this block, except cancellation, is caught and becomes a Failure below.
        runCatching {

            // If there is no connect id, an error result is emitted and the flow ends before any
            // repository is called.
            val connectId =
                    connectIdProvider.fetchId() ?:
                    return@flow emit(illegalStateResult())

            // A null or blank key throws, and the catch below turns that into an emitted Error.
            val calypsoId =
                    ugapRepository.getSupportKey(support)
                            ?.takeIf { it.isNotBlank() }
                            ?: throw ProtocolException("Support's calypsoId not found")

            // A null getSubscriptionCount means the first subscription plan is used. Otherwise its
            // value is used as the contract id for a single lookup. A failed fetch or an empty
            // plan list gives null, which ends in the throw below.
            val welsaRen: WelsaRen =
                    (if (null == welsaRenRepository.getSubscriptionCount()) {
                        // execute is Store's fresh, so this fetches new data rather than reading a
                        // cached value.
                        welsaRenRepository.getSubscriptionPlans()
                                .execute(connectId)
                                .getOrNull()
                                ?.firstOrNull()

                    } else {
                        // getSubscriptionCount is called a second time here and non-null asserted,
                        // because the null check above read a separate call.
                        val request =
                                SingleContractRequest(
                                        connectId = connectId,
                                        contractId = welsaRenRepository.getSubscriptionCount()!!)

                        welsaRenRepository.observeSubscriptions()
                                .execute(request)
                                .getOrNull()
                    }) ?: throw IllegalStateException("Couldn't get the contract")

            val result =
                    accountRepository.getContractCard(
                            connectId = connectId,
                            contractId = welsaRen.contractId,
                            cardId = calypsoId)
                            .let { contractCardResult ->
                                when (contractCardResult) {
                                    is Result.Error -> {
                                        // API failures carry the contract's activation date
                                        if (contractCardResult.exception is ApiException2) {
                                            contractCardResult.copy(
                                                    data = welsaRen.activationDate)
                                        } else contractCardResult
                                    }

                                    else -> contractCardResult
                                }
                            }

            // Emitted whether the card call succeeded or failed.
            emit(result)

        }.onFailure{ throwable ->
            if (throwable is CancellationException) throw throwable
            // Result.Error takes an Exception, so other Throwables are wrapped and keep their
            // message and cause. Cancellation is rethrown just above so it still stops the
            // collector.
            val alteredThrowable = throwable as? Exception ?: Exception(throwable.message, throwable)

            return@flow emit(Result.Error(alteredThrowable))

        }
    }.flowOn(Dispatchers.IO)

    /**
     * The error has no message, so callers can only tell this case apart by its exception type.
     */
    private fun illegalStateResult(): Result<LanriNorContract> {
        return Result.Error(
                exception = IllegalStateException())
    }
}
