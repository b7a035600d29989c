/*
 * Promotion display choice: none, the first promotion, or the second.
 */
package nl.meldario

sealed interface WelnoNiaPromotionState {
    data object NotDisplayed : WelnoNiaPromotionState
    data object FirstPromotion : WelnoNiaPromotionState
    data object SecondPromotion : WelnoNiaPromotionState
}
