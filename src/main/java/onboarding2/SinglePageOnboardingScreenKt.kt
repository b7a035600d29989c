package onboarding2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import spacer.VerticalSpacer
import design.compose.common.R
import icons.R as IconsR
import shared.R as SharedR
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.SurfaceColors
import app.design.theme.TextStyles
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing as resolveDp
import app.design.theme.getTypography as resolveTextStyle
@Composable
internal fun SinglePageOnboardingScreen(
    validationButton: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = resolveColor(SurfaceColors.background),
    foregroundColor: Color = resolveColor(ContentColors.foreground),
    topSpacing: Dp = 60.dp,
    onDismissClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {},
    // Receives the foreground color to draw the page content with
    content: @Composable (Color) -> Unit = {},
) {
    // systemBarsPadding comes after background, so the background also fills the area behind the
    // system bars while only the children are inset. Swapping the two would leave the bar areas
    // unpainted.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor)
            .systemBarsPadding()
    ) {
        // weight(1f) gives this Box whatever height the confirm button leaves, so the button stays
        // pinned at the bottom while long content scrolls above it.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // This spacer scrolls away with the content, unlike the close button, which stays
                // fixed at the top end.
                VerticalSpacer(topSpacing)

                content(foregroundColor)
            }

            // Close button
            IconButton(
                onClick = onDismissClick,
                modifier = Modifier
                    .padding(resolveDp(SpacingTokens.closeButtonPadding))
                    .align(Alignment.TopEnd)
            ) {
                // The circular backdrop in the page color keeps the close icon readable when
                // scrolled content passes beneath it, since the button overlays the scrolling
                // Column.
                Icon(
                    painter = painterResource(IconsR.drawable.ic_close),
                    contentDescription = stringResource(SharedR.string.close),
                    modifier = Modifier
                        .background(backgroundColor, CircleShape)
                        .padding(4.dp),
                    tint = foregroundColor
                )
            }
        }

        TextButton(
            onClick = onConfirmClick,
            modifier = Modifier.align(Alignment.End),
            colors = ButtonDefaults.textButtonColors(contentColor = foregroundColor),
            contentPadding = PaddingValues(resolveDp(SpacingTokens.contentSpacing))
        ) {
            Text(
                text = validationButton,
                style = resolveTextStyle(TextStyles.body)
            )
        }
    }
}

@Composable
fun OnBoardingRowStep(
    step: Int,
    icon: Int,
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Merged semantics make the icon's step-number description and the text read as one
    // accessibility item.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(resolveDp(SpacingTokens.contentSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = stringResource(R.string.step_number, step),
            tint = color
        )
        // weight(1f) lets long text wrap within the width left after the icon.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = color,
            style = resolveTextStyle(TextStyles.body)
        )
    }
}
