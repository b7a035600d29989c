package app.tracking

import analytics.CustomVariable
import screens.ScreenTracker

/**
 * Describes one screen view. Only screenName is required; the other parameters default to no
 * custom variables, an interactive view, no session timeout and no origin.
 */
class ScreenViewEvent(val screenName: String,
                      val customVars: Array<out CustomVariable> = arrayOf(),
                      val nonInteraction: Boolean = false,
                      val sessionTimeoutMs: Long? = null,
                      origin: ScreenTracker.Origin? = null) {


}
