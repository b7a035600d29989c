/*
 * Shows an error-tinted box with an error icon and title on one row and a formatted message
 * beneath them. The caller supplies messageId, a string resource id whose text is inserted into
 * the permission_error_message template, so the same box can carry different texts.
 */
package lorvilin.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lorvilin.R
import colors.R as ColorsR
import icons.R as IconsR
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import strings.R as StringsR

@Composable
fun PermissionError(
    messageId: Int,
    modifier: Modifier = Modifier,
) {
    // Resolved once and reused for the border, background, icon and both texts so every part of
    // the box shares one color.
    val errorColor = colorResource(id = ColorsR.color.error)

    // Padding comes after border and background, so the 10% alpha fill covers the padded area and
    // the content sits inset from the 2 dp rounded border.
    Column(
        modifier = modifier
            .border(width = 2.dp, color = errorColor, shape = RoundedCornerShape(8.dp))
            .background(errorColor.copy(alpha = 0.1F))
            .padding(SpacingTokens.spacingMd.toDp()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.toDp()),
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.toDp()),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Icon(
                painter = painterResource(id = IconsR.drawable.ic_error),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = errorColor,
            )

            Text(
                text = stringResource(id = StringsR.string.permission_error_title),
                style = MaterialTheme.typography.body2.copy(color = errorColor, fontWeight = FontWeight.SemiBold),
            )
        }

        Text(
            text = stringResource(
                R.string.permission_error_message,
                stringResource(messageId),
            ),
            style = MaterialTheme.typography.body2.copy(color = errorColor),
        )
    }
}
