package app.ui.proximity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.feed.items.BikeParkInformation
import app.resources6.StringIds2
import infoedit.forms.InformationBlock

/** One information block of a bike park's detail: the text that the information names. */
@Composable
fun ProximityInformation(
  information: BikeParkInformation,
  modifier: Modifier = Modifier,
) {
  InformationBlock(title = null, body = stringResource(information.getInformationTextRes()), modifier = modifier)
}

private fun BikeParkInformation.getInformationTextRes(): Int = when (this) {
  BikeParkInformation.SECURE_BIKE_PARK_INFORMATION -> StringIds2.secure_bike_park_information
}
