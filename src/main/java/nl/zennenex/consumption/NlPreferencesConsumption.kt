/*
 * Sealed preference state for consumption alerts. The active variant carries current and old alert
 * values and the inactive variant carries none. withAlert on either one returns a copy with only
 * oldAlert replaced.
 */
package nl.zennenex.consumption

sealed class NlPreferencesConsumption(
        open val isAlertActive: Boolean = false,
        open val oldAlert: Boolean = false
) {

    abstract fun withAlert(newAlert: Boolean): NlPreferencesConsumption

    data class NlPreferencesConsumptionActive(
            val alertValue: Int,
            val oldAlertValue: Int,
            override val isAlertActive: Boolean = true,
            override val oldAlert: Boolean = true
    ): NlPreferencesConsumption() {

        /**
         * Only oldAlert changes. For example, an active value with alertValue 5 and oldAlertValue
         * 3, after withAlert(false), still has isAlertActive true and both values kept.
         */
        override fun withAlert(newAlert: Boolean): NlPreferencesConsumption {
            return copy(
                    oldAlert = newAlert
            )
        }
    }

    data class NlPreferencesConsumptionInactive(
            override val isAlertActive: Boolean = false,
            override val oldAlert: Boolean = false
    ): NlPreferencesConsumption() {

        /**
         * Leaves isAlertActive as it was, so setting the alert here does not switch to the active
         * variant.
         */
        override fun withAlert(newAlert: Boolean): NlPreferencesConsumption {
            return copy(
                    oldAlert = newAlert
            )
        }
    }
}
