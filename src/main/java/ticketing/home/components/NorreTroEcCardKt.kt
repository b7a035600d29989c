package ticketing.home.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.res.painterResource
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.util.runIf
import app.ticketing.state.NorreTroStates
import com.`is`.android.billetique.nfc.ticketing.home.components.HomeTicketingCard

@Composable
public fun illustration(modifier: Modifier = Modifier, colorFilter: ColorFilter? = null) {
  Box(modifier = modifier, contentAlignment = Alignment.Center) {
    // This alignment overrides the Box's centre alignment, pinning the illustration to the
    // bottom-end corner.
    Image(
      painter = painterResource(DrawableIds.ecCardIllustration),
      contentDescription = null,
      modifier = Modifier.align(Alignment.BottomEnd),
      colorFilter = colorFilter
    )
  }
}

@Composable
public fun NorreTroEcCard(ecState: NorreTroStates.EcState, modifier: Modifier = Modifier, onEvent: (NorreTroClickEvent) -> Unit = {}) {
  // Keyed on a Boolean, so only moving into or out of Initialised animates; switching between other
  // EcState values recomposes without a crossfade.
  Crossfade(
    targetState = ecState is NorreTroStates.EcState.Initialised,
    label = "NorreTroEcCardAnimation"
  ) {
    // The card is disabled until the external card support is initialised.
    HomeTicketingCard(
      subtitleRes = null,
      titleRes = ResourceIds2.ecCardTitle,
      modifier = modifier,
      isDisabled = !it,
      illustration = {
        // Fully desaturated (greyscale) filter
        illustration(colorFilter = (!it).runIf {
          val matrix = ColorMatrix().apply { setToSaturation(0f) }
          ColorFilter.colorMatrix(colorMatrix = matrix)
        })
      },
      onClick = { onEvent(NorreTroClickEvent.EC) }
    )
  }
}
