/*
 * Maps each SourceType to its card handler; ESE and SIM get a new TicketReader per call. The when
 * has no else, so new enum entries need a branch.
 */
package sourcemap

import app.calypso2.CalypsoCardHandler
import app.calypso2.ExternalCardReader
import app.calypso2.HceCardReader
import app.calypso2.TicketReader
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

object SourceTypeMapper {

    fun resolve(sourceType: SourceType): CalypsoCardHandler {
        return when(sourceType) {
            SourceType.EXTERNAL_CARD -> ExternalCardReader
            SourceType.ESE, SourceType.SIM -> TicketReader(sourceType)
            SourceType.HCE -> HceCardReader
        }
    }
}
