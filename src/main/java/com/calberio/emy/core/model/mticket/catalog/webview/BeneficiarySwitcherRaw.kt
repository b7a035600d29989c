/*
 * Serializable switcher settings, disabled with no path regexes when the JSON omits those fields.
 */
package com.calberio.emy.core.model.mticket.catalog.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BeneficiarySwitcherRaw(
    val enabled: Boolean = false,
    @SerialName("enabled_on_paths_regex")
    val pathsRegex: List<String> = listOf()
)
