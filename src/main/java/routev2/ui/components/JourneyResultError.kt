package routev2.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.designsystem.AppTheme
import app.designsystem.PrimaryButton
import app.dimens.Dimens
import app.dimens.resolve
import design.compose.common.ClickableHtmlText
import app.res.KeyRes
import app.routev2.ui.ContentState
import app.textstyles.stringResource

/**
 * Shows an error icon and message, plus a refresh button only when the error allows it. The
 * default onClick does nothing, so callers must pass one for the button to act.
 */
@Composable
fun JourneyResultError(
    error: ContentState.Error,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // mergeDescendants makes accessibility services read the icon, message and button as one unit.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .semantics(mergeDescendants = true) {}
            .padding(Dimens.base.resolve()),
        verticalArrangement = Arrangement.spacedBy(Dimens.base.resolve()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has no content description because the message text carries the meaning.
        Image(
            painter = painterResource(id = error.iconRes),
            contentDescription = null,
            modifier = Modifier.size(96.dp),
        )
        ClickableHtmlText(
            html = stringResource(error.errorRes),
            textStyle = AppTheme.typography.bodyLargeInvert.copy(textAlign = TextAlign.Center),
        )
        if (error.showRefreshButton) {
            PrimaryButton(onClick = onClick) {
                Text(text = stringResource(KeyRes.STRING.refresh))
            }
        }
    }
}
