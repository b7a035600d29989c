/*
 * Configures an onboarding flow's ignore and close buttons and its last page resource.
 */
package onboarding2

data class OnBoardingParameters(
    val showIgnoreButton: Boolean,
    val showCloseButtonOnLastPage: Boolean,
    val lastPageResId: Int,
)
