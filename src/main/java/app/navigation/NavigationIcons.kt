/*
 * Maps a navigation indication's icon name to a drawable resource id by its suffix, so any prefix
 * before the step name is ignored. Slight, plain and sharp turns share one left or right icon, and
 * roundabout enter, leave and stay steps reuse the straight icon. Empty or unmatched names give 0.
 */
package app.navigation

import android.text.TextUtils
import app.config3.DrawableIds
import app.fare.Indication
internal fun Indication.iconResource(): Int {
    // A null or empty icon returns 0 before any string matching.
    if (TextUtils.isEmpty(this.icon)) {
        return 0
    }
    // Branches are tried in order and the first match wins; for example "DIR_TURN_SHARP_LEFT"
    // fails the TURN_LEFT test, because it ends in SHARP_LEFT, and reaches icTurnLeft at the
    // sharp-left branch.
    return if (icon.endsWith("UNKNOWN")) {
        DrawableIds.icNoDirection
    } else if (icon.endsWith("GO_STRAIGHT")) {
        DrawableIds.icGoStraight
    } else if (icon.endsWith("TURN_SLIGHT_RIGHT")) {
        DrawableIds.icTurnRight
    } else if (icon.endsWith("TURN_RIGHT")) {
        DrawableIds.icTurnRight
    } else if (icon.endsWith("TURN_SHARP_RIGHT")) {
        DrawableIds.icTurnRight
    } else if (icon.endsWith("U_TURN")) {
        DrawableIds.icUTurn
    } else if (icon.endsWith("TURN_SLIGHT_LEFT")) {
        DrawableIds.icTurnLeft
    } else if (icon.endsWith("TURN_LEFT")) {
        DrawableIds.icTurnLeft
    } else if (icon.endsWith("TURN_SHARP_LEFT")) {
        DrawableIds.icTurnLeft
    } else if (icon.contains("HEAD_ON")) {
        DrawableIds.icGoStraight
    } else if (icon.endsWith("ENTER_ROUND_ABOUT")) {
        DrawableIds.icGoStraight
    } else if (icon.endsWith("LEAVE_ROUND_ABOUT")) {
        DrawableIds.icGoStraight
    } else if (icon.endsWith("STAY_ON_ROUND_ABOUT")) {
        DrawableIds.icGoStraight
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_1")) {
        DrawableIds.icRoundAboutExit1
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_2")) {
        DrawableIds.icRoundAboutExit2
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_3")) {
        DrawableIds.icRoundAboutExit3
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_4")) {
        DrawableIds.icRoundAboutExit4
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_5")) {
        DrawableIds.icRoundAboutExit5
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_6")) {
        DrawableIds.icRoundAboutExit6
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_7")) {
        DrawableIds.icRoundAboutExit7
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_8")) {
        DrawableIds.icRoundAboutExit8
    } else if (icon.endsWith("ROUND_ABOUT_EXIT_9")) {
        DrawableIds.icRoundAboutExit9
    } else if (icon.endsWith("REACHED_YOUR_DESTINATION")) {
        DrawableIds.icDestination
    } else if (icon.endsWith("REACH_VIA_LOCATION")) {
        DrawableIds.icGoStraight
    } else {
        0
    }
}
