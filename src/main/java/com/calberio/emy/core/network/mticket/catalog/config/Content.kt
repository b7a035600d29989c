/*
 * Serializable config content holding an optional catalog, null when not supplied.
 */
package com.calberio.emy.core.network.mticket.catalog.config

import kotlinx.serialization.Serializable

@Serializable
data class Content(val catalog: Catalog? = null)
