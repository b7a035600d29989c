/*
 * Holds a media item's contracts together with the date they were backed up.
 */
package com.`is`.android.billetique.nfc.models.passes

import java.util.Date

import kotlinx.collections.immutable.ImmutableList

data class BackupItem(
    override val id: String,
    override val tickets: ImmutableList<PasseContractItem>,
    val backupDate: Date
): MediaTypeItem
