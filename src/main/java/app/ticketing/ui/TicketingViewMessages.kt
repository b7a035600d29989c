/*
 * Builds a ticketing error message whose content depends on connectivity: with validated internet
 * it uses the shared warning icon and error strings, otherwise the offline icon and offline
 * strings.
 */
package app.ticketing.ui

import android.content.Context
import android.graphics.drawable.Drawable
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import app.util.getDrawable
import com.calberio.core.util.ConnectivityChecker

fun Context.createViewMessage(

): TicketingViewMessage {

    // These are declared without values so that each if branch assigns every one of them exactly
    // once.
    val icon: Drawable?
    val title: String?
    val message: String?

    if (ConnectivityChecker.hasValidatedInternet(this)) {
        icon = getDrawable(this, design.compose.common.R.drawable.ic_warning)
        title = getString(StringIds2.errorTitle)
        message = getString(StringIds2.errorMessage)
    } else {
        icon = getDrawable(this, DrawableIds.offlineIcon)
        title = getString(ResourceIds2.offlineTitle)
        message = getString(ResourceIds2.offlineMessage)
    }

    // Only icon, title and message are set here; spannedString and bottomImage stay null.
    return TicketingViewMessage(icon, title, message)
}
