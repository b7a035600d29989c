package app.recovery.header

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/** A recovery step that opens its screen with an illustration, a title and, where it has them, a subtitle and a description. */
interface RecoveryHeaderState {
    @get:DrawableRes
    val image: Int

    @get:StringRes
    val title: Int

    @get:StringRes
    val subtitle: Int?

    @get:StringRes
    val description: Int?
}

/** The header a [RecoveryHeaderState] gives its screen: the illustration above the title, subtitle and description. */
@Composable
fun RecoveryHeader(@DrawableRes image: Int, @StringRes title: Int, @StringRes subtitle: Int?, @StringRes description: Int?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(image), contentDescription = null)
        Text(text = stringResource(title), style = MaterialTheme.typography.h6)
        subtitle?.let { Text(text = stringResource(it), style = MaterialTheme.typography.subtitle1) }
        description?.let { Text(text = stringResource(it), style = MaterialTheme.typography.body2) }
    }
}
