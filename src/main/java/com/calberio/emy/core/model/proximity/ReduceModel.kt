/*
 * Serializable entry in which every field has a default, so any field may be absent when decoded.
 */
package com.calberio.emy.core.model.proximity

import kotlinx.serialization.Serializable

@Serializable
data class ReduceModel(val type: String? = null, val modes: List<String> = emptyList(), val small: List<Int> = emptyList(), val full: List<Int> = emptyList())
