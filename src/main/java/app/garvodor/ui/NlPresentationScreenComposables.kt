/*
 * Exposes four composable lambdas, each wrapping one private composable, for use as ready-made
 * content slots. The header lays out two payment-advantage cards in a two-per-row FlowRow, with
 * one card for metro and train and one for bus and tram, and places two transport-advantage titles
 * below them. The summary stacks two payment advantages, and the dialog slot builds
 * nlPresentationScreen. All padding and gaps use the small spacing token.
 */
package app.garvodor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.line3.TransportMode

@OptIn(ExperimentalLayoutApi::class)
object NlPresentationScreenComposables {

  /**
   * This is the FlowRow content in GarvoDorHeader. It needs the FlowRowScope receiver because the
   * cards use weight.
   */
  val flowRowLambda: @Composable FlowRowScope.() -> Unit = {
    FlowRowTransportIcons()
  }

  val journeyTitleLambda: @Composable () -> Unit = {
    GarvoDorHeader()
  }

  val summaryLambda: @Composable () -> Unit = {
    SummaryContent()
  }

  val dialogLambda: @Composable () -> Unit = {
    ConfirmationDialog()
  }

  @Composable
  private fun FlowRowScope.FlowRowTransportIcons() {
    // Inside the FlowRow, weight(1f) on both cards makes them share the row's remaining width
    // equally.
    val modifier = Modifier.fillMaxWidth()
      .weight(1f)
    // The floats fill the format strings. Cash costs more than OV on both cards: 2.55 against 2.04
    // here, and 2.05 against 1.64 for bus and tram.
    NlPaymentAdvantage(
      modeOfTransports = listOf(
        TransportMode.METRO,
        TransportMode.LOCALTRAIN,
        TransportMode.RAPIDTRANSIT
      ),
      price = stringResource(ResourceIds2.metroTrainPrice),
      priceViaOV = stringResource(ResourceIds2.priceViaOvFormat, 2.04f),
      priceByCash = stringResource(ResourceIds2.priceByCashFormat, 2.55f),
      modifier = modifier
    )
    val modifier2 = Modifier.fillMaxWidth()
      .weight(1f)
    NlPaymentAdvantage(
      modeOfTransports = listOf(
        TransportMode.BUS,
        TransportMode.TRAMWAY,
      ),
      price = stringResource(ResourceIds2.busTramPrice),
      priceViaOV = stringResource(ResourceIds2.priceViaOvFormat, 1.64f),
      priceByCash = stringResource(ResourceIds2.priceByCashFormat, 2.05f),
      modifier = modifier2
    )
  }

  /**
   * Both callbacks are empty, so the website and dismiss actions do nothing in this slot.
   */
  @Composable
  private fun ConfirmationDialog() = nlPresentationScreen(
    onShowWebsite = {},
    onDismiss = {},
  )

  @Composable
  private fun GarvoDorHeader() = Column(
    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
  ) {
    // maxItemsInEachRow = 2 keeps the two cards on one row, and any further item would wrap to a
    // new row.
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
      verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
      maxItemsInEachRow = 2,
      content = flowRowLambda,
    )
    // The titles follow the card row in the Column and are spaced by the same small token.
    showTransportAdvantage(title = stringResource(ResourceIds2.transportAdvantageFirst))
    showTransportAdvantage(title = stringResource(ResourceIds2.transportAdvantageSecond))
  }

  @Composable
  private fun SummaryContent() = Column(
    modifier = Modifier.fillMaxWidth()
      .padding(resolveSpacing(SpacingTokens.spacingSm)),
    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
  ) {
    val modifier = Modifier.fillMaxWidth()
    showPaymentAdvantage(
      imageVector = stringResource(ResourceIds2.paymentAdvantageFirst),
      modifier = modifier,
    )
    val modifier2 = Modifier.fillMaxWidth()
    showPaymentAdvantage(
      imageVector = stringResource(ResourceIds2.paymentAdvantageSecond),
      modifier = modifier2,
    )
  }
}
