/*
 * Charges screen states: loading, failure, or loaded charges together with the promotion to show.
 */
package nl.meldario

import charges.Charges

sealed interface NlChargesState {

    data class Success(
        val charges: Charges,
        val welnoNiaPromotionState: WelnoNiaPromotionState
    ) : NlChargesState

    data object Loading : NlChargesState
    data object Error : NlChargesState

}
