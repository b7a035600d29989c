/*
 * Renders a borderless text button with a label from a string resource, optionally followed by an
 * 18 dp icon; zero content padding keeps the label flush with the button's edges.
 */
package ticketing.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun InfoButton(
    @StringRes textId: Int,
    @DrawableRes iconId: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TextButton(
        onClick = onClick,
        contentPadding = PaddingValues(0.dp),
        modifier = modifier
    ) {
        Text(
            stringResource(textId),
            style = MaterialTheme.typography.labelLarge,
        )
        // A null iconId shows only the label. The image is decorative, so contentDescription is
        // null and screen readers skip it.
        if (iconId != null) {
            Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
            )
        }
    }
}
