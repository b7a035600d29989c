/*
 * Renders the NL card entry of the ticketing home through HomeTicketingCard, with a fixed title
 * and subtitle, a centred image, and a tap that reports NL_PLUS to the caller.
 */
package ticketing.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources3.DrawableIds
import app.resources3.ResourceIds2 as Strings
import com.`is`.android.billetique.nfc.ticketing.home.components.HomeTicketingCard

/**
 * Centres the card image in a Box; contentDescription is null, so accessibility services treat the
 * image as decorative and skip it.
 */
@Composable
private fun Illustration(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = DrawableIds.img_nl_card),
            contentDescription = null,
        )
    }
}

@Composable
internal fun NlCard(
    modifier: Modifier = Modifier,
    onNlPlus: (NorreTroClickEvent) -> Unit = {},
) {
    HomeTicketingCard(
        subtitleRes = Strings.nl_card_subtitle,
        titleRes = Strings.nl_card_title,
        illustration = { Illustration() },
        modifier = modifier,
    ) {
        // Passed as HomeTicketingCard's trailing lambda; it forwards NorreTroClickEvent.NL_PLUS to
        // onNlPlus, which does nothing by default.
        onNlPlus(NorreTroClickEvent.NL_PLUS)
    }
}
