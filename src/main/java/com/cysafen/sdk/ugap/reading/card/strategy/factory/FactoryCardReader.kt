/*
 * Maps a SourceType to the card reader that handles it; SIM and ESE share one reader type, built
 * anew on each call with the source type, while the others return shared objects.
 */
package com.cysafen.sdk.ugap.reading.card.strategy.factory

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.strategy.AbstractCardReader
import com.cysafen.sdk.ugap.reading.card.strategy.ExternalCardReader
import com.cysafen.sdk.ugap.reading.card.strategy.HCECardReader
import com.cysafen.sdk.ugap.reading.card.strategy.UICCCardReader

internal object FactoryCardReader {
    fun getCardReaderStep(sourceType: SourceType): AbstractCardReader = when(sourceType) {
        SourceType.EXTERNAL_CARD -> ExternalCardReader
        SourceType.SIM, SourceType.ESE -> UICCCardReader(sourceType)
        SourceType.HCE -> HCECardReader
    }
}
