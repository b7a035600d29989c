package nl.meldario

import app.charges.Charges

/**
 * Only Data carries a payload: the charges with their promotion state.
 */
sealed interface NlChargesState {

    data class Data(
        val charges: Charges,
        val welnoNiaPromotionState: WelnoNiaPromotionState
    ) : NlChargesState

    data object Loading : NlChargesState
    data object Error : NlChargesState

}
