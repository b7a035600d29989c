/*
 * Serializable webview catalog config holding nullable switcher settings read from the
 * beneficiary_switcher key.
 */
package com.calberio.emy.core.model.mticket.catalog.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebviewCatalogConfigRaw(
    @SerialName("beneficiary_switcher")
    val beneficiarySwitcher: BeneficiarySwitcherRaw?
)
