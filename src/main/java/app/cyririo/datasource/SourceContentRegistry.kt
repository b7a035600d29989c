package app.cyririo.datasource

import app.calypso.SupportContent
import com.cysafen.sdk.ugap.common.entrypoint.a0_2
import operation.OperationResult

internal class SourceContentRegistry {

    /**
     * getContent returns null until putContent stores a value for that source; a later putContent
     * replaces it.
     */
    private val contentBySource = mutableMapOf<a0_2, SupportContent?>(
        a0_2.EXTERNAL_CARD to null,
        a0_2.SIM to null,
        a0_2.ESE to null,
        a0_2.HCE to null
    )

    /**
     * Holds only the latest result, null until first set.
     */
    private var operationDetails: OperationResult? = null

    fun getContent(source: a0_2): SupportContent? = contentBySource[source]

    fun putContent(support: a0_2, content: SupportContent) {
        contentBySource[support] = content
    }

    fun getOperationDetails(): OperationResult? = operationDetails

    fun setOperationDetails(operationDetails: OperationResult) {
        this.operationDetails = operationDetails
    }

}
