package receipts

import com.app.idfm.maas.ui.enterprise.support.SupportItem

/**
 * Header and support name come from saved state at start, and sendReceiptsLoading tracks a send in
 * flight.
 */
data class ReceiptsUiState(
    val header: SupportItem.Header2? = null,
    val supportName: String? = null,
    val sendReceiptsLoading: Boolean = false
)
