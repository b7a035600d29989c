package app.providers

import com.`is`.android.domain.disruptions.SubNetworkTimeSortedLinesDisruptionsRaw

/** A disrupted sub-network of the board. */
data class StopListItem(val subNetwork: SubNetworkTimeSortedLinesDisruptionsRaw) : DisruptionListItem
