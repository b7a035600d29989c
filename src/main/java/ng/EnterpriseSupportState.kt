/*
 * Immutable screen state: support items, loading flag and error flag.
 */
package ng

import com.app.idfm.maas.ui.enterprise.support.SupportItem

data class EnterpriseSupportState(
    val items: List<SupportItem>? = null,
    val loading: Boolean = false,
    val error: Boolean = false,
)
