/*
 * Holds whether the bottom sheet is hidden; it starts visible by default.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

data class BottomSheetViewState(val hidden: Boolean = false)
