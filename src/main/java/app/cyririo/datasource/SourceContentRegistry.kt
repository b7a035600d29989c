/*
 * Keeps in memory the latest support content for each source type and the last operation details.
 * The map starts with four source types, each mapped to null.
 */
package app.cyririo.datasource

import app.calypso.SupportContent
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails as OperationResult

class SourceContentRegistry {

    private val contentBySource = mutableMapOf<SourceType, SupportContent?>(
        SourceType.EXTERNAL_CARD to null,
        SourceType.SIM to null,
        SourceType.ESE to null,
        SourceType.HCE to null
    )

    private var operationDetails: OperationResult? = null

    /**
     * Returns null for a seeded source until content is stored for it, and also for any source
     * type not in the map.
     */
    fun getContent(source: SourceType): SupportContent? = contentBySource[source]

    fun putContent(support: SourceType, content: SupportContent) {
        // Replaces any content stored earlier for that source, and may add a source type that was
        // not seeded.
        contentBySource[support] = content
    }

    fun getOperationDetails(): OperationResult? = operationDetails

    fun setOperationDetails(operationDetails: OperationResult) {
        this.operationDetails = operationDetails
    }

}
