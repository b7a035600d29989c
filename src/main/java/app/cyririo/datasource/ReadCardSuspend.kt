/*
 * Starts a card read and suspends until the reader reports either card content or an error.
 * Content is returned paired with the result of readTerminated. A shared boolean flag lets only
 * the first of the two outcome callbacks resume the coroutine, and any later call returns at once.
 * Each outcome also finishes a log event built before the read starts: success attaches the
 * serialized content and passes it to readTerminatedEvent, and failure hands it to
 * readCardOnError. onFinished only writes a log line.
 */
package app.cyririo.datasource

import android.os.IBinder
import app.applet.CardReader
import app.calypso.SupportContent
import app.cardmap.toCardData
import app.reading.ReadCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import command.CommandId
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2 as Logger
import nfc.read.ReadParameters
import nfc.reader.CardContentSerializer

/**
 * Implementation of readCard command converted to suspending function.
 * @param cardSource The card to read metadata from.
 * @param dataSource Datasource instance.
 * @param reader Ugap sdk card reader component to be used.
 * @param attempt Attempt number for logging.
 */
internal suspend fun readCardSuspend(
    cardSource: ReadParameters,
    dataSource: UgapDataSource,
    reader: CardReader,
    attempt: Int
) = with(dataSource) {
    return@with suspendCancellableCoroutine<SupportContent> { continuation ->
        val state = Ref.BooleanRef()

        // EXTERNAL_CARD maps to READ_EXTERNAL_CARD, and every other source type maps to
        // READ_UICC_CARD.
        val event = createLogEvent(
            if (cardSource.sourceType == SourceType.EXTERNAL_CARD) CommandId.READ_EXTERNAL_CARD else CommandId.READ_UICC_CARD,
            cardSource.sourceType,
            cardSource.tag
        )

        // attempt is zero-based in this message, so attempt 0 logs "try number 1".
        event.t("Read content of ${cardSource.sourceType}, try number ${attempt + 1}")
        event.b("payload", cardSource.sourceType.name)

        reader.startRead(cardSource, object : ReadCallback {
            override fun onCardContent(cardContent: CardContent) {
                // Once either outcome callback has run, this one is ignored.
                if (state.element) return
                state.element = true

                Logger.log("Executing SDK Command readCard/onEnded on ${cardSource.sourceType}")

                val cardData = cardContent.toCardData()

                // readTerminated is run to completion on the callback thread before resuming. The
                // results field and readTerminatedEvent only run after the resume, so the caller
                // may already be continuing while the event is completed.
                continuation.resumeWith(
                    Result.success(
                        SupportContent(
                            runBlocking { readTerminated(dataSource, reader, cardSource) },
                            cardData
                        )
                    )
                )

                event.b("results", CardContentSerializer.serialize(cardContent))

                runBlocking { dataSource.readTerminatedEvent(event) }
            }

            override fun onResult(failure: EntryPoint, cause: EntryPointCallback) {
                if (state.element) return
                state.element = true

                Logger.log("Executing SDK Command readCard/onError on ${cardSource.sourceType} ${failure} Reason ${cause}")

                // Unlike the success path, the error is logged before the coroutine is resumed.
                runBlocking { dataSource.readCardOnError(event, failure, cause) }

                // The SDK failure code becomes a UgapException that carries the reported cause.
                continuation.resumeWith(Result.failure(UgapException.Builder(failure).cause(cause).build()))
            }

            override fun asBinder(): IBinder? = null

            // Neither resumes the coroutine nor touches the flag.
            override fun onFinished() {
                Logger.log("Executing SDK Command readCard/onStarted on ${cardSource.sourceType} tag ${cardSource.tag}, try number ${attempt + 1} ")
            }
        })
    }
}
