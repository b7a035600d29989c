/*
 * Wraps the mobility-account web service calls, turning each HTTP response into a Result. Each of
 * the three call methods first creates a ticketing event, then performs the request and maps a
 * failed response through parseError, handling a missing body in its own way. It then saves the
 * event with the final Result. Separately, connectId exposes a Store that extracts the subject
 * claim from a JWT given as its key.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.parseError
import com.`is`.android.billetique.nfc.dal.api.MobilityAccountService
import com.`is`.android.billetique.nfc.dal.models.errors.SisAccountNotExist
import com.`is`.android.billetique.nfc.dal.models.mobilityaccount.AttachedAccountResponse
import com.`is`.android.billetique.nfc.dal.models.mobilityaccount.AttachedAccountState
import com.`is`.android.billetique.nfc.dal.models.mobilityaccount.toState
import com.`is`.android.billetique.nfc.models.account.SisAccountCreationInfos
import com.`is`.android.billetique.nfc.models.account.toRequest
import app.util.decodeBase64 as fromBase64
import kotlinx.coroutines.withContext

/**
 * The Gson instance is used only to read the token payload. The dispatcher provider's io
 * dispatcher runs the attach and create requests.
 */
internal class DefaultMobilityAccountRepository(
    private val service: MobilityAccountService,
    private val logger: VianavigoTicketingLogger,
    private val gson: Gson,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : MobilityAccountRepository {
    /**
     * Keyed by the raw token string; the fetched value is the token's sub claim, or the fetch
     * fails.
     */
    override val connectId: Store<String, String> =
        StoreBuilder.from(
            fetcher =
                Fetcher.Companion.of { id: String ->
                    // retrieve the "sub" claim from the token payload
                    val tokenParts = id.split(".")
                    // For a token shaped "header.payload.signature" only the middle part is
                    // decoded. A token without a dot fails on the index, and like a decoding error
                    // it is rethrown as IllegalArgumentException.
                    val decoded =
                        try {
                            tokenParts[1].fromBase64()
                        } catch (e: Exception) {
                            throw IllegalArgumentException("Error parsing JWT", e)
                        }
                    // JSON parsing errors here are outside the try and propagate unwrapped.
                    gson.fromJson(decoded, Token::class.java).sub
                },
        ).build()

    override suspend fun getAttachedAccountState(cardId: String): Result<AttachedAccountState> {
        val event =
            logger.createTREvent(
                "GetAttachedAccount",
                "Fetching device attached account state",
            )
        // Runs on the caller's dispatcher, as no withContext wraps this request.
        val attachedAccount = service.getAttachedAccount(cardId)

        val response: Result<AttachedAccountResponse> =
            when {
                // A successful response with no body counts as an error with code 204.
                !attachedAccount.isSuccessful -> attachedAccount.parseError()
                else ->
                    attachedAccount.body()?.let { Result.Success(it) }
                        ?: Result.Error(NoDataException(), 204)
            }

        val result: Result<AttachedAccountState> =
            if (response is Result.Error) {
                response
            } else {
                try {
                    // The cast holds because errors were returned above. If toState returns null,
                    // the !! throws, and the catch turns that, like any mapping exception, into
                    // Result.Error.
                    Result.Success((response as Result.Success<AttachedAccountResponse>).data.toState()!!)
                } catch (e: Exception) {
                    Result.Error(e)
                }
            }

        // Saved after mapping, on success or failure, so the event records the final result.
        logger.save(event, result)

        return result
    }

    override suspend fun attachDeviceToAccount(
        cardId: String,
        cardDump: CardDump?,
    ): Result<Unit> {
        val event =
            logger.createTREvent(
                "attachDeviceToAccount",
                "Attach device to account",
            )
        return withContext(dispatcherProvider.io) {
            // Callers must pass a CalypsoCardReader, the type the service takes; any other dump
            // type, or null, makes this cast throw.
            service.attachDeviceToAccount(cardId, cardDump as CalypsoCardReader)
        }.let { attachedAccount ->
            when {
                // Here an empty body still counts as success, unlike in createSisAccount.
                !attachedAccount.isSuccessful -> attachedAccount.parseError<Unit>()
                else -> attachedAccount.body()?.let { Result.Success(it) } ?: Result.Success(Unit)
            }.let {
                // Maps SIS-06103 to a specific error
                if (it is Result.Error) {
                    // Only the SIS-06103 error type is replaced, by SisAccountNotExist carrying
                    // the original body. Other errors and all successes pass through unchanged.
                    if (it.type == "SIS-06103") {
                        Result.Error(SisAccountNotExist(it.body))
                    } else {
                        it
                    }
                } else {
                    it
                }
            }
        }.also {
            // Saves the remapped result, so the log shows SisAccountNotExist rather than the raw
            // SIS-06103 error.
            logger.save(event, it)
        }
    }

    override suspend fun createSisAccount(
        connectId: String,
        infos: SisAccountCreationInfos,
    ): Result<Unit> {
        val event =
            logger.createTREvent(
                "createSisAccount",
                "create SIS account",
            )

        val result: Result<Unit> =
            withContext(dispatcherProvider.io) {
                // The creation infos are converted to the request body. The response is mapped as
                // in getAttachedAccountState, so a successful empty body becomes a NoDataException
                // error with code 204.
                service.createSisAccount(
                    connectId,
                    infos.toRequest(),
                )
            }.let { response ->
                when {
                    !response.isSuccessful -> response.parseError<Unit>()
                    else -> response.body()?.let { Result.Success(it) }
                        ?: Result.Error(NoDataException(), 204)
                }
            }

        logger.save(event, result)

        return result
    }
}
