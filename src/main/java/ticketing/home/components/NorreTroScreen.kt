package ticketing.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.ComposeTracking
import design.compose.common.AppCard
import designsystem.R as DesignR
import illustrations.R as IllustrationsR
import resources.R
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState as LoadState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ticketing.state.NorreTroStates
import tracking.ScreenEvent

@Composable
/**
 * État affiché lorsque le SDK est indisponible : illustration, titre, message et bouton
 * de contact du SAV ([NorreTroClickEvent.SAV]).
 *
 * @param modifier Modifier externe.
 * @param onAction Callback déclenché au clic sur le bouton SAV.
 */
internal fun SdkUnavailable(
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {},
) {
    // This call sits directly in the composable body, so it runs on every recomposition of this
    // function, not only when the screen first appears.
    ComposeTracking.trackScreen(ScreenEvent.ACHAT_KO)

    Column(
        modifier = modifier.padding(SpacingTokens.SPACING_SCREEN_PADDING.resolveSpacing()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppCard {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingContent.resolveSpacing()),
                modifier = Modifier.padding(SpacingTokens.spacingContent.resolveSpacing()),
            ) {
                // Illustration avec un badge superposé en haut à droite.
                Box(modifier = Modifier.wrapContentSize()) {
                    // No content description, so accessibility services skip this image and the
                    // title and message carry the meaning.
                    Image(
                        painter = painterResource(R.drawable.sdk_unavailable_illustration),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.sdk_unavailable_illustration_size)),
                    )
                    // Declared after the illustration, so it is drawn on top of it. The Box wraps
                    // its children, so TopEnd is the corner of the larger image.
                    Image(
                        painter = painterResource(IllustrationsR.drawable.sdk_unavailable_badge),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                }
                Text(
                    text = stringResource(R.string.offline_title),
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    text = stringResource(R.string.offline_message),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Zero horizontal content padding keeps the label flush with the card's start edge, since
        // the column aligns its children to Start.
        TextButton(
            onClick = { onAction(NorreTroClickEvent.SAV) },
            modifier = Modifier.padding(top = SpacingTokens.SPACING_LG.resolveSpacing()),
            contentPadding = PaddingValues(horizontal = 0.dp),
        ) {
            Text(text = stringResource(R.string.btn_contact_sav))
        }
    }
}

@Composable
/**
 * Écran racine du NorreTro. Affiche [SdkUnavailable] si l'état est
 * [LoadState.UNAVAILABLE], sinon [NorreTroElements].
 *
 * @param state État de l'écran. `state` détermine le contenu à afficher.
 * @param modifier Modifier externe.
 */
fun NorreTroScreen(
    state: NorreTroStates,
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {},
) {
    // The background is applied before verticalScroll, so it fills the viewport and stays put
    // while the content scrolls inside it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(DesignR.color.ticketing_home_background))
            .verticalScroll(rememberScrollState()),
    ) {
        when (state.sdkState) {
            // Only UNAVAILABLE shows the error state; every other LoadState value falls through to
            // NorreTroElements. No modifier is passed, so SdkUnavailable relies on its own
            // screen padding.
            LoadState.UNAVAILABLE -> SdkUnavailable(onAction = onAction)
            else -> NorreTroElements(state = state, onAction = onAction)
        }
    }
}
