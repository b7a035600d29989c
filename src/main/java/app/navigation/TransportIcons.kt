package app.navigation

import app.config3.DrawableIds
import app.journey5.JourneyPartner
/**
 * Returns the icon resource corresponding to the journey partner
 */
fun JourneyPartner.operatorIconRes(): Int {
    // Only these two partner ids have an icon; any other id returns 0.
    if (this.id.equals("nornetor", true)) {
        return DrawableIds.icNornetor
    } else if (this.id.equals("qucit", true)) {
        return DrawableIds.icQucit
    }
    return 0
}
