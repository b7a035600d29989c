/*
 * Bundles one location permission request: the permissions, rationale string ids, the launchers
 * that carry it out and a PermissionRequestMode. Because the permissions are held as an array,
 * equals, hashCode and toString are written by hand to compare and print array contents rather
 * than array identity.
 */
package app.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import app.resources6.StringIds2
import androidx.activity.result.ActivityResultLauncher

/**
 *  Provide request details to request the current location of the user
 *
 */

data class RequestLocation(
    private val permissionList: List<String> = listOf(ACCESS_FINE_LOCATION),
    val rationalTitle: Int = StringIds2.location_rationale_title,
    val rationalMessage: Int = StringIds2.location_rationale_message,
    val resultLauncher: ActivityResultLauncher<Array<String>>,
    val settingsLauncher: ActivityResultLauncher<Intent>? = null,
    val behaviour: PermissionRequestMode = PermissionRequestMode.DEFAULT,
) {

    /**
     * Built once from permissionList in the Array<String> form that resultLauncher takes, and it
     * is the only form equality looks at.
     */
    val permissions: Array<String> = permissionList.toTypedArray()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestLocation) return false

        // contentEquals is order-sensitive, so [FINE, COARSE] and [COARSE, FINE] make unequal
        // requests.
        if (!permissions.contentEquals(other.permissions)) return false
        if (rationalTitle != other.rationalTitle) return false
        if (rationalMessage != other.rationalMessage) return false
        if (resultLauncher != other.resultLauncher) return false
        if (settingsLauncher != other.settingsLauncher) return false
        if (behaviour != other.behaviour) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, keeping the two consistent. A null settingsLauncher
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = permissions.contentHashCode()
        result = 31 * result + rationalTitle.hashCode()
        result = 31 * result + rationalMessage.hashCode()
        result = 31 * result + resultLauncher.hashCode()
        result = 31 * result + (settingsLauncher?.hashCode() ?: 0)
        result = 31 * result + behaviour.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints only permissions and behaviour, leaving out string ids and launchers.
        // contentToString prints the elements in brackets instead of an array reference.
        return "RequestLocation(permissions=${permissions.contentToString()}, behaviour=$behaviour)"
    }
}
