/*
 * Maps OS types to resource ids for title, icon and subtitle. The title lookup exists only on the
 * Android device subtype, covering phone and watch; icon and subtitle also cover iPhone. Each when
 * has no else, so a new OS type fails to compile until it is added.
 */
package ticket.items

import app.card.model.OsType
import app.resources3.AppDrawableIds
import app.resources3.ResourceIds2
import uikit.DrawableIds

fun OsType.AndroidDeviceType.getOsTitleRes(): Int = when(this) {
    OsType.AndroidPhone -> ResourceIds2.osAndroidPhoneTitle
    OsType.GalaxyWatch -> ResourceIds2.osGalaxyWatchTitle
}

fun OsType.getOsIconRes(): Int = when(this) {
    OsType.AndroidPhone -> DrawableIds.osAndroidPhoneIcon
    OsType.GalaxyWatch -> AppDrawableIds.osGalaxyWatchIcon
    OsType.Iphone -> AppDrawableIds.osIphoneIcon
}

fun OsType.getOsSubtitleRes(): Int = when(this) {
    OsType.AndroidPhone -> ResourceIds2.osAndroidPhoneSubtitle
    OsType.GalaxyWatch -> ResourceIds2.osGalaxyWatchSubtitle
    OsType.Iphone -> ResourceIds2.osIphoneSubtitle
}
