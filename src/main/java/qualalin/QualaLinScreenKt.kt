/*
 * Renders a full-screen, vertically scrollable validation result made of a looping animation, a
 * heading and a message, with QualaLinButton appended underneath. The isSuccess flag picks the
 * success or failed animation and message, and it shows the button only on failure. The route
 * picks the heading: the purchase title when it is PURCHASE, otherwise the general title.
 */
package qualalin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.bottombar.DimenIds as DimenResources
import validation.HowToValidateRoute
import app.resources3.ImageResources
import app.resources3.ResourceIds
import design.compose.common.ISLottieAnimation
import design.compose.common.AppColorRes

/**
 * The two inputs act independently. For example, isSuccess = false with route = PURCHASE gives the
 * failed animation, the purchase title, the failure message and the button.
 */
@Composable
fun QualaLinScreen(
    isSuccess: Boolean,
    route: HowToValidateRoute,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first. Background and fillMaxSize come before
    // verticalScroll, so the colour covers the whole screen. Both paddings come after
    // verticalScroll, so they sit inside the scrolled content and scroll with it. The animation's
    // own bottom padding adds to the spacedBy gap, giving spacingLg twice below it.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        modifier = modifier
            .background(colorResource(AppColorRes.screenBackground))
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
            .padding(
                top = dimensionResource(DimenResources.screenTopPadding),
                bottom = resolveSpacing(SpacingTokens.spacingXl)
            )
    ) {
        // QualaLin icon
        ISLottieAnimation(
            resId = if (isSuccess) ImageResources.eseValidationSuccess else ImageResources.eseValidationFailed,
            modifier = Modifier
                .padding(bottom = resolveSpacing(SpacingTokens.spacingLg))
                .size(250.dp)
                .clip(RoundedCornerShape(80.dp)),
            repeat = true,
        )

        // Heading text
        Text(
            text = stringResource(if (route == HowToValidateRoute.PURCHASE) ResourceIds.eseValidationPurchaseTitle else ResourceIds.eseValidationTitle),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center,
        )

        // QualaLin description
        Text(
            text = stringResource(if (isSuccess) ResourceIds.eseValidationSuccessMessage else ResourceIds.eseValidationFailedMessage),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Normal),
            textAlign = TextAlign.Start,
        )

        //Button
        if(!isSuccess){
            // The button takes no arguments here, so nothing about isSuccess or route reaches it
            // from this screen.
            QualaLinButton()
        }
    }
}
