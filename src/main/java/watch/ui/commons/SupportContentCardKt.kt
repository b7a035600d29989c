/*
 * Builds a card that stacks a centred image, an optional badge and caller-supplied content beneath
 * them. SupportContentCard wraps CardContent in AppCard and hands the caller's modifier to the
 * card alone. CardContent lays out a Column, and both that Column and the inner Box take their
 * vertical padding from the same spacing token. The badge depends only on progressVisible, not on
 * any status value.
 */
package watch.ui.commons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import app.design.theme.ContentColors as AppColors
import app.design.theme.SpacingTokens as AppSpacing
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing as resolveDimension
import watchresources.R

/**
 * Card showing an icon, an optional badge over its top end corner, and the given content below.
 */
@Composable
fun SupportContentCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_watch,
    progressVisible: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // The inner layout builds fresh modifiers, so sizing or padding set by the caller affects only
    // the card and not the content.
    AppCard(modifier) {
        CardContent(content, iconRes, progressVisible)
    }
}

@Composable
private fun CardContent(
    content: @Composable ColumnScope.() -> Unit,
    iconRes: Int,
    progressVisible: Boolean
) {
    Column(
            modifier = Modifier.padding(vertical = resolveDimension(AppSpacing.spacingMd)),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box wraps its children, so TopEnd alignment of the badge is measured against the
        // image bounds inside the added vertical spacing.
        Box(
                modifier = Modifier.padding(vertical = resolveDimension(AppSpacing.spacingMd))
        ) {
            // No content description, so accessibility services treat the image as decorative.
            Image(
                    painter = painterResource(iconRes),
                    contentDescription = null
            )
            if (progressVisible) {
                // Padding is applied before size, so the 24dp badge sits 20dp below the top and
                // 17dp in from the end, pulled onto the image.
                Icon(
                        painter = painterResource(R.drawable.ic_status_badge),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 20.dp, end = 17.dp)
                            .size(24.dp),
                        tint = resolveColor(AppColors.contentAction)
                )
            }
        }
        // Runs in the Column's scope, so its children stack below the icon box and are centred
        // horizontally.
        content()
    }
}
