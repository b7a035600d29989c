package app.dashboard

import androidx.annotation.StringRes
import com.`is`.android.R

/**
 * The tabs of a line's disruptions screen: what is disrupted now, what is planned, and the line's
 * X (social network) account. [labelRes] is the tab's text, [tagRes] what a screen reader says.
 */
enum class DisruptionModeTab(@StringRes val labelRes: Int, @StringRes val tagRes: Int) {
    CURRENT(R.string.disruptions_tab_now, R.string.disruptions_tab_now_description),
    FUTURE(R.string.disruptions_tab_soon, R.string.disruptions_tab_soon_description),
    TWITTER(R.string.disruptions_tab_twitter, R.string.disruptions_tab_twitter_description),
    X(R.string.disruptions_tab_x, R.string.disruptions_tab_x_description);

    companion object {
        /** The tabs the toggle always offers; X joins them when the line has an account. */
        fun toggleTabs(): List<DisruptionModeTab> = listOf(CURRENT, FUTURE)
    }
}
