/*
 * Wraps modifier info with a hash that is compared to detect changed nodes.
 */
package render.cache

import androidx.compose.ui.layout.ModifierInfo

data class ModifierInfoData(
    val hashCode: Int,
    val modifierInfo: ModifierInfo,
)
