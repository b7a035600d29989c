/*
 * Holds the search bar's address text, which is null when no address is set.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

data class SearchBarState(val address: String? = null)
