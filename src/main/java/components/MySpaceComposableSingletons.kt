/*
 * Holds two composable lambdas as properties of a single object, so each is created once and
 * reused by every caller. One draws the my-space header row of image, title and trailing icon. The
 * other shows the logout entry wired to a callback that does nothing.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import designsystem.R as DesignR
import myspace.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

public object MySpaceComposableSingletons {
    public val titleComposable: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(R.drawable.my_space_header_image), contentDescription = null)
            // With weight 1f, the title takes all width the image and icon leave, which pushes the
            // icon to the end of the row.
            Text(
                text = stringResource(R.string.my_space_header_title),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge
            )
            // Both images have a null contentDescription, so accessibility services skip them and
            // announce only the title text.
            Icon(
                painter = painterResource(DesignR.drawable.trailing_icon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }

    /**
     * The logout entry gets an empty callback, so using it here triggers no navigation.
     */
    public val emptyStateComposable: @Composable () -> Unit = {
        MySpaceLogout({ })
    }
}
