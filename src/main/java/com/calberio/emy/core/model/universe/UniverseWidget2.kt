/*
 * Serializable sealed root type; kotlinx.serialization encodes its subclasses polymorphically,
 * tagged with a type discriminator.
 */
package com.calberio.emy.core.model.universe

import kotlinx.serialization.Serializable

@Serializable
sealed interface UniverseWidget2 {

    companion object {}
}
