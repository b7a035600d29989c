/*
 * Models four kinds of home card as a sealed hierarchy, so a when over it can be exhaustive.
 * Clickable variants carry callbacks that take a NavFragment, and the news variant holds only its
 * items.
 */
package app.home.cards

import bravonor.NewsFeedWidget
import app.bottombar.NavFragment

sealed class HomeCardConfig {

    data class NetworkMapsConfiguration(
        val titleRes: Int,
        val iconRes: Int,
        val isLast: Boolean,
        val onNetworkMapClicked: (NavFragment) -> Unit
    ) : HomeCardConfig()

    data class BravoNor(
        val onItemClicked: (NavFragment) -> Unit
    ) : HomeCardConfig()

    data class GuidanceConfiguration(
        val timeLeft: Int,
        val onGuidanceCardClicked: (NavFragment) -> Unit
    ) : HomeCardConfig()

    data class NewsFeedConfiguration(
        val news: List<NewsFeedWidget.News>
    ) : HomeCardConfig()
}
