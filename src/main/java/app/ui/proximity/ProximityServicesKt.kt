/*
 * Renders a titled bullet list with one label per proximity service, in input order and with
 * duplicates kept. Label resource IDs are cached per services list, while the strings are resolved
 * again on each composition.
 */
package app.ui.proximity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.feed.items.ProximityService
import com.`is`.android.R
import dalvezo.BulletListInfoBlock

@Composable
fun ProximityServices(
  services: List<ProximityService>,
  modifier: Modifier = Modifier,
) {
  // The mapping reruns only when the services list is not equal to the one from the previous
  // composition.
  val labelResources = remember(services) { services.map { it.getServiceLabelRes() } }
  val labels = labelResources.map { stringResource(it) }
  BulletListInfoBlock(
    title = stringResource(R.string.proximity_services_title),
    values = labels,
    modifier = modifier,
  )
}

/**
 * The when has no else branch, so a new ProximityService value fails to compile until it is given
 * a label here.
 */
private fun ProximityService.getServiceLabelRes(): Int {
  return when (this) {
    ProximityService.REPAIR -> R.string.proximity_service_repair
    ProximityService.TIRE_INFLATION -> R.string.proximity_service_tire_inflation
    ProximityService.VIDEO_SURVEILLANCE -> R.string.proximity_service_video_surveillance
    ProximityService.LOCKERS -> R.string.proximity_service_lockers
    ProximityService.ELECTRIC_BIKE_CHARGING -> R.string.proximity_service_electric_bike_charging
  }
}
