/*
 * Resolves resources in composables: a name lookup returns null when the resource is absent, and
 * TextValue text is chosen as literal, formatted, plural or plain string, in that order.
 */
package app.textstyles

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.text.TextValue
import app.util.getResourceId

@Composable
fun resolveResource(resourceName: String?, resourceType: String = "string"): Int? =
    getResourceId(LocalContext.current, resourceName, resourceType).takeIf { it != 0 }

@Composable
fun stringResource(res: TextValue): String {
    val text: CharSequence =
        if (res.text != null) {
            res.text!!
        } else if (res.formatArgs != null) {
            // Format arguments win over quantity, and stringResId must then be non-null or this
            // throws.
            stringResource(res.stringResId!!, *res.formatArgs!!)
        } else if (res.quantity != null) {
            // The quantity is both the plural selector and the only format argument.
            LocalContext.current.resources.getQuantityString(res.pluralsResId!!, res.quantity!!, res.quantity)
        } else if (res.stringResId != null) {
            stringResource(res.stringResId!!)
        } else {
            ""
        }
    return text.toString()
}
