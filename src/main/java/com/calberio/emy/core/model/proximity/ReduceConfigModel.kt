/*
 * Serializable wrapper that decodes a list of ReduceModel entries under the key config.
 */
package com.calberio.emy.core.model.proximity

import kotlinx.serialization.Serializable

@Serializable
data class ReduceConfigModel(val config: List<ReduceModel>)
