/*
 * Sealed, serializable root type for the map widgets a Universe lists, under a fixed serial name.
 */
package com.calberio.emy.core.model.universe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.calberio.emy.core.model.universe.UniverseWidget.Map")
sealed interface UniverseWidget
