package ticketing.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.CommonStrings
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
    // The arguments are passed by position, so icon, title, body, modifier and buttonTitle must
    // stay in oneButtonPopup's parameter order.
    oneButtonPopup(
        icon,
        title,
        body,
        modifier,
        buttonTitle,
        onClick = onClick,
    )
}
