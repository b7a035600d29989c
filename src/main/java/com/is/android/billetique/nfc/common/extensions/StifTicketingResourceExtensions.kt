package com.`is`.android.billetique.nfc.common.extensions

import com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource

/**
 * The drawable name that the first resource's url points at: its last path segment without the
 * file extension ("https://host/icons/ic_pass.png" gives "ic_pass"). Empty when there is no
 * resource, so the callers fall back to their default icon.
 */
fun List<StifTicketingResource>?.resourceName(): String =
    this?.firstOrNull()?.url
        ?.substringAfterLast('/')
        ?.substringBeforeLast('.')
        .orEmpty()
