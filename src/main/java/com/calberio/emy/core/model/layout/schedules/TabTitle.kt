/*
 * Serializable tab title that holds a display value and a separate a11y string.
 */
package com.calberio.emy.core.model.layout.schedules

import kotlinx.serialization.Serializable

@Serializable data class TabTitle( val value: String, val a11y: String)
