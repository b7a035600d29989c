/*
 * Bundles a directory path with a NetworkMap.Plan as one value-compared data class.
 */
package ixdanix

import networkmap.NetworkMap

data class MapFileQuery(val location: String, val plan: NetworkMap.Plan)
