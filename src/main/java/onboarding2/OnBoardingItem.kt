/*
 * Describes one onboarding page through image, title and description resource ids.
 */
package onboarding2

data class OnBoardingItem(
    val image: Int,
    val title: Int,
    val description: Int,
    val showArc: Boolean = true,
)
