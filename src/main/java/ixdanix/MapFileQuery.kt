package ixdanix

import model.NetworkPlan

/**
 * Bundles a plan item with the location to look its file up in.
 */
internal data class MapFileQuery(val location: String, val plan: NetworkPlan.BetaFeatureItem)
