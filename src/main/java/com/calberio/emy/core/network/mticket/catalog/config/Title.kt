/*
 * Title text used by Tabs, with its a11y string; both default to null.
 */
package com.calberio.emy.core.network.mticket.catalog.config

import kotlinx.serialization.Serializable

@Serializable
data class Title(
    val value: String? = null,
    val a11y: String? = null,
)
