/*
 * One device as a media item, with its contracts, support type, OS, current and blocked flags and
 * an optional action; the info alert defaults to off.
 */
package com.`is`.android.billetique.nfc.models.passes

import kotlinx.collections.immutable.ImmutableList

data class DeviceItem(
    override val id: String,
    override val tickets: ImmutableList<PasseContractItem>,
    val supportType: DeviceMediaSupport?,
    val os: OsType,
    val isCurrentDevice: Boolean,
    val isBlocked: Boolean,
    val showInfoAlert: Boolean = false,
    val action: PasseMediaAction?
): MediaTypeItem
