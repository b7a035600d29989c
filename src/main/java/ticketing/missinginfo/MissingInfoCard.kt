package ticketing.missinginfo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import compose.card.alertCard
import k5.i_2
import l2.m6_2
import r4.g_2
import app.graphics2.o1_2

/**
 * Icon, tint, size and title are fixed here. Callers vary only the message, the completion action
 * and the modifier.
 */
@Composable
fun MissingInfoCard(
    message: String,
    onCompleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val iconRes = DrawableIds.missingInfoIcon
    val iconSize = i_2.q(80f)
    val iconTintColor = m6_2.a.a(m6_2.b).j()

    val titleText = g_2.d(ResourceIds2.missingInfoTitle)
    val actionText = g_2.d(ResourceIds2.completeInfoAction)

    alertCard(
        iconRes = iconRes,
        titleText = titleText,
        messageText = message,
        modifier = modifier,
        iconTintColor = o1_2.j(iconTintColor),
        actionText = actionText,
        onFirstAction = onCompleteClick,
        iconSize = i_2.h(iconSize)
    )
}
