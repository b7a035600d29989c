/*
 * Simulates a wallet card manager in memory against the shared FakeWalletState. Each call first
 * waits the configured delay. It then returns the configured error if that operation's failure
 * flag is set, and otherwise reads or changes the state. Cards move between two lists:
 * digitizeCard takes a cloud card into the wallet, undigitizeCard puts it back, and provisionCard
 * adds a fresh card. Lookups by an unknown id return CardNotFound.
 */
package jalnetec.fake

import app.wallet.CloudCard
import app.wallet.Outcome
import app.wallet.WalletCard
import com.calberio.core.utilities.result.Result
import com.calberio.feature.jalnetec.data.model.JalneTecError
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.delay
import walletmanager.GoogleWalletManager

class FakeJalneTecManager(
    private val fakeState: FakeWalletState
) : GoogleWalletManager {

    /**
     * A null id returns a copy of all cards. A non-null id returns a one-element list or
     * CardNotFound, so an unknown id is an error rather than an empty list.
     */
    override suspend fun getCardsOnDevice(digitalCardId: String?): Result<List<WalletCard>> {
        pauseIfNeeded()
        return when {
            // The failure flag is checked before any lookup, so failing mode wins even for an id
            // that does not exist.
            fakeState.isGetCardsOnDeviceFailing -> Result.failure(fakeState.error)

            digitalCardId != null -> {
                val card = fakeState.cards.find { it.digitalCardId == digitalCardId }
                    ?: return Result.failure(JalneTecError.CardNotFound(digitalCardId))
                Result.success(listOf(card))
            }

            else -> Result.success(fakeState.cards.toList())
        }
    }

    /**
     * Succeeds only for a card already in fakeState.cards, and it changes nothing but the
     * token-expired flag.
     */
    override suspend fun fetchBundle(digitalCardId: String): Result<Unit> {
        pauseIfNeeded()
        return when {
            fakeState.isFetchBundleFailing -> Result.failure(fakeState.error)

            else -> {
                val card = fakeState.cards.find {
                    it.digitalCardId == digitalCardId
                } ?: return Result.failure(JalneTecError.CardNotFound(digitalCardId))

                // Mimic gWallet bundle refresh
                fakeState.replaceCard(digitalCardId, card.copy(isTokenExpired = false))
                Result.success(Unit)
            }
        }
    }

    override suspend fun updateCard(
        operationId: String,
        digitalCardId: String,
        partnerAccount: String
    ): Result<Unit> {
        pauseIfNeeded()
        return when {
            fakeState.isUpdateCardFailing -> Result.failure(fakeState.error)

            else -> {
                val card = fakeState.cards.find { it.digitalCardId == digitalCardId }
                    ?: return Result.failure(JalneTecError.CardNotFound(digitalCardId))
                // The whole payload is replaced by a fixed one that embeds operationId. For
                // example, operationId "op-7" yields contractId 99 with operationId op-7.
                val updatedCard = card.copy(
                    cardPayload = """{"contractList":[{"contractId":99,"contractType":"UPDATED","operationId":"$operationId"}],"holderName":"Fake User","altetroNumber":"updated"}"""
                )
                // The card came from find on this same list, so indexOf locates it and the slot is
                // overwritten in place.
                fakeState.cards[fakeState.cards.indexOf(card)] = updatedCard
                Result.success(Unit)
            }
        }
    }

    override suspend fun getDigitizableCards(cardIds: List<String>): Result<List<CloudCard>> {
        pauseIfNeeded()
        return when {
            fakeState.isGetDigitizableFailing -> Result.failure(fakeState.error)

            else -> {
                // Keeps the cloud cards whose id appears in cardIds, in cloud-list order.
                // Requested ids with no match are dropped without error, and an empty cardIds
                // gives an empty success.
                val digitizable = fakeState.cloudCards.filter {
                    it.digitalCardId in cardIds
                }
                Result.success(digitizable)
            }
        }
    }


    override suspend fun digitizeCard(cardId: String): Result<WalletCard> {
        pauseIfNeeded()
        return when {
            fakeState.isDigitizeFailing -> Result.failure(fakeState.error)

            else -> {
                val cloudCard = fakeState.cloudCards.find {
                    it.digitalCardId == cardId
                } ?: return Result.failure(JalneTecError.CardNotFound(cardId))

                // The cloud card is removed before the wallet card is added, so digitizing the
                // same id a second time returns CardNotFound.
                fakeState.cloudCards.remove(cloudCard)

                // The new card becomes default only when the wallet held no cards before this
                // call.
                val walletCard = WalletCard(
                    digitalCardId = cloudCard.digitalCardId,
                    cardPayload = """{"contractList":[],"holderName":"Digitized User","altetroNumber":"${cloudCard.digitalCardId}"}""",
                    isDefaultCard = fakeState.cards.isEmpty()
                )

                fakeState.addCard(walletCard)
                Result.success(walletCard)
            }
        }
    }

    override suspend fun undigitizeCard(
        digitalCardId: String,
        partnerAccount: String
    ): Result<Unit> {
        pauseIfNeeded()
        return when {
            fakeState.isUndigitizeFailing -> Result.failure(fakeState.error)

            else -> {
                val card = fakeState.cards.find {
                    it.digitalCardId == digitalCardId
                } ?: return Result.failure(JalneTecError.CardNotFound(digitalCardId))

                // Only the id survives the round trip back to the cloud list, so a later digitize
                // builds a fresh payload.
                fakeState.removeCard(digitalCardId)

                // Move card back to cloud cards so it can be re-digitized
                fakeState.cloudCards.add(CloudCard(card.digitalCardId))

                Result.success(Unit)
            }
        }
    }

    override suspend fun provisionCard(
        operationId: String,
        cardIdJwt: String,
        partnerAccount: String,
        activityResultLauncher: ActivityResultLauncher<*>
    ): Result<Outcome> {
        pauseIfNeeded()
        return when {
            fakeState.isProvisionFailing -> Result.failure(fakeState.error)

            // Failure is checked before cancellation, so when both flags are set the call fails
            // rather than reporting Cancelled.
            fakeState.isProvisionCancelled -> Result.success(Outcome.Cancelled)

            else -> {
                // The id suffix is the current time in milliseconds. The card is default only if
                // the wallet was empty.
                val newCard = WalletCard(
                    digitalCardId = "fake-digital-${System.currentTimeMillis()}",
                    cardPayload = """{"contractList":[],"holderName":"Fake User","altetroNumber":"$operationId"}""",
                    isDefaultCard = fakeState.cards.isEmpty()
                )
                fakeState.addCard(newCard)
                Result.success(Outcome.Success)
            }
        }
    }


    /**
     * A delayMillis of zero or less skips suspension. Otherwise delay suspends without blocking
     * the thread and throws if the coroutine is cancelled.
     */
    suspend fun pauseIfNeeded() {
        if (fakeState.delayMillis > 0) delay(fakeState.delayMillis)
    }


}
