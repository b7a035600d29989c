/*
 * Holds boolean flag fields built with the Kotlin metadata Flags helper; emptyValue and
 * defaultValue both sit on the first bit.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

/** Shared field values; [derivedValue] is built from [defaultValue]. */
object ProtoConstants {
    val emptyValue: Flags.BooleanFlagField = Flags.FlagField.booleanFirst()
    val defaultValue: Flags.BooleanFlagField = Flags.FlagField.booleanFirst()
    /**
     * Takes the bit just after defaultValue.
     */
    val derivedValue: Flags.BooleanFlagField =
        Flags.FlagField.booleanAfter(defaultValue)
}
