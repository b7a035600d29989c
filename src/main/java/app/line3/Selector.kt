/*
 * Wraps one of three kinds of value (a transport mode, a TransportMode2 poi or a step type) so
 * that one parsed type string can be matched against values of any of those kinds.
 */
package app.line3

sealed class Selector {

    data class ModeSelector(val mode: TransportMode) : Selector() {
        /**
         * Drops the "Selector" suffix, so the result reads like "Mode(mode=...)".
         */
        override fun toString(): String {
            return "Mode(mode=$mode)"
        }
    }

    data class PoiSelector(val poi: TransportMode2) : Selector() {
        override fun toString(): String {
            return "Poi(poi=$poi)"
        }
    }

    data class StepSelector(val step: StepType) : Selector() {
        override fun toString(): String {
            return "Step(step=$step)"
        }
    }

    // True when the value is the very mode, poi or step this selector wraps.
    fun matches(value: Any?): Boolean {
        // A value of a different kind, or null, gives false and is never compared.
        return when {
            this is ModeSelector && value is TransportMode -> this.mode == value
            this is PoiSelector && value is TransportMode2 -> this.poi == value
            this is StepSelector && value is StepType -> this.step == value
            else -> false
        }
    }

    companion object FACTORY {
        // Tries poi first, then step, then mode.
        @JvmStatic
        fun parse(type: String): Selector? {
            // A string that more than one lookup recognizes becomes a poi selector; the result is
            // null only when no lookup matches.
            return TransportMode2.fromType(type)?.let(Selector::PoiSelector)
                ?: StepType.fromType(type)?.let(Selector::StepSelector)
                ?: TransportMode.fromValue(type)?.let(Selector::ModeSelector)
        }
    }
}
