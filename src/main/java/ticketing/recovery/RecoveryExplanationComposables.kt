package ticketing.recovery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.resources.DrawableIds
import app.resources4.ColorIds as CommonColors
import design.compose.common.FoldableSection
import design.icons.IconIds
import app.design.theme.SpacingTokens as Spacings
import app.design.theme.resolveSpacing as resolve
import theme.extendedColors

internal object RecoveryExplanationComposables {
    /**
     * Used as the expandable content of the first FoldableSection in bodyContent.
     */
    val titleContent: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = ResourceIds.ticketing_recovery_bottomsheet_title_content))
    }
    /**
     * Used as the expandable content of the second FoldableSection in bodyContent.
     */
    val descriptionContent: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = ResourceIds.ticketing_recovery_bottomsheet_description1_content))
    }

    /**
     * Background is applied before padding, so the padded margin is painted with the background
     * colour too.
     */
    val bodyContent: @Composable () -> Unit = @Composable {
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacings.regular.resolve()),
            modifier = Modifier
                .background(colorResource(id = CommonColors.background))
                .padding(Spacings.regular.resolve())
        ) {
            // Both sections use the same 1dp theme border clipped to the medium shape; change them
            // together to keep them matching.
            FoldableSection(
                title = stringResource(id = ResourceIds.ticketing_recovery_bottomsheet_title1),
                iconRes = DrawableIds.ticketing_ic_debit_card,
                modifier = Modifier.border(
                    1.dp,
                    MaterialTheme.extendedColors.border,
                    MaterialTheme.shapes.medium
                ),
                content = titleContent
            )
            FoldableSection(
                title = stringResource(id = ResourceIds.ticketing_recovery_bottomsheet_title2),
                iconRes = DrawableIds.ticketing_ic_message,
                modifier = Modifier.border(
                    1.dp,
                    MaterialTheme.extendedColors.border,
                    MaterialTheme.shapes.medium
                ),
                content = descriptionContent
            )
        }
    }
    /**
     * Passes a no-op closeScreen, so the close action does nothing when shown through this lambda.
     */
    val buttonContent: @Composable () -> Unit = @Composable {
        RecoveryExplanationScreen(closeScreen = {})
    }
}
