package receipts

import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem

/**
 * Header and support name come from saved state at start, and sendReceiptsLoading tracks a send in
 * flight.
 */
data class ReceiptsUiState(
    val header: EnterpriseSupportItem.Header? = null,
    val supportName: String? = null,
    val sendReceiptsLoading: Boolean = false
)
