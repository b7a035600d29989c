/*
 * Shows an error-type small message whose title and text come from one of two string pairs chosen
 * by isNotCompatible, plus a "more information" action that reports a click event to the caller.
 */
package ticketing.home.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIds2 as Strings
import app.resources4.DrawableIds
import message.compose.MessageType
import message.compose.MessageV2Small

@Composable
internal fun IncompatibleContent(
    isNotCompatible: Boolean,
    modifier: Modifier = Modifier,
    onMoreInfo: (NorreTroClickEvent) -> Unit = {},
) {
    // Title and description switch on the same flag, so true always pairs the not-compatible title
    // with the not-compatible text, and false pairs the default title with the default text.
    val description = stringResource(id = if (isNotCompatible) Strings.incompatible_message_not_compatible else Strings.incompatible_message)
    val title = stringResource(id = if (isNotCompatible) Strings.incompatible_title_not_compatible else Strings.incompatible_title)
    MessageV2Small(
        title = title,
        type = MessageType.ERROR,
        modifier = modifier,
        text = description,
        callToAction = stringResource(id = Strings.more_information),
        createIcon = DrawableIds.ic_incompatible,
    ) {
        // The trailing lambda is the call-to-action handler; it forwards INCOMPATIBLE_MORE_INFO to
        // onMoreInfo, which does nothing by default.
        onMoreInfo(NorreTroClickEvent.INCOMPATIBLE_MORE_INFO)
    }
}
