/*
 * Holds four fixed Compose lambdas for the payment home page: a header text, an info row with an
 * icon, the payment home screen with fixed inputs, and that screen wrapped in a background
 * surface. Text comes from string resources and spacing from the shared spacing tokens. The last
 * lambda builds on the third.
 */
package app.payment.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calberio.design.compose.ui.BackgroundSurface
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.DrawableIds
import app.resources3.ResourceIds2

object PaymentHomeComposables {

    /**
     * A full-width title with large spacing on every side. Its line height is fixed at 22sp,
     * overriding the theme's titleLarge value.
     */
    val headerLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds2.paymentHomeHeader),
            modifier = Modifier
                .fillMaxWidth()
                .padding(resolveSpacing(SpacingTokens.spacingLg)),
            style = MaterialTheme.typography.titleLarge.copy(
                lineHeight = 22.sp
            )
        )
    }

    val iconLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is a decorative 50dp icon. Its contentDescription is null, so accessibility
            // services skip it.
            Image(
                painter = painterResource(DrawableIds.drawableSlot106),
                contentDescription = null,
                modifier = Modifier.size(50.dp)
            )
            // The start padding is zero, so the text sits right against the icon. weight(1f) gives
            // the text all the row width the 50dp icon leaves, so long text wraps instead of
            // running past the edge.
            Text(
                text = stringResource(ResourceIds2.paymentHomeInfo),
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = resolveSpacing(SpacingTokens.spacingLg),
                        end = resolveSpacing(SpacingTokens.spacingLg),
                        bottom = resolveSpacing(SpacingTokens.spacingLg)
                    )
                    .weight(1f),
                style = MaterialTheme.typography.bodyLarge.copy(
                    lineHeight = 22.sp
                )
            )
        }
    }

    /**
     * Renders the screen with no-op callbacks and both flags set to true. Taps do nothing, and the
     * payment means section always shows.
     */
    val toggleLambda: @Composable () -> Unit = {
        UserPaymentHomeScreen(
            openWalletFragment = { },
            openPaymentMeansFragment = { },
            isPaymentMeansSelected = true,
            showPaymentMeans = true
        )
    }

    /**
     * Passes toggleLambda as the surface content instead of repeating the screen call.
     */
    val scaffoldLambda: @Composable () -> Unit = {
        BackgroundSurface(
            content = toggleLambda
        )
    }
}
