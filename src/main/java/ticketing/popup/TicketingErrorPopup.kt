/*
 * Shows a one-button error popup whose icon, title, body and button label default to shared
 * resource ids. Only onClick is required, and every argument goes unchanged to OneButtonPopup.
 */
package ticketing.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.CommonStrings
import app.resources4.DrawableIds
import app.res.R

@Composable
fun showErrorPopup(
    modifier: Modifier = Modifier,
    icon: Int = DrawableIds.ic_error,
    title: Int = CommonStrings.error_popup_title,
    buttonTitle: Int = CommonStrings.error_popup_button,
    body: Int = R.string.error_popup_body,
    onClick: () -> Unit,
) {
    OneButtonPopup(
        iconRes = icon,
        messageRes = body,
        buttonLabelRes = buttonTitle,
        modifier = modifier,
        titleRes = title,
        onClick = onClick,
    )
}
