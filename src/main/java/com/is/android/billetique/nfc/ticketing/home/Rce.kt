/*
 * Declares the Rce feature key: the shared install title and subtitle, its own icon and label, and
 * disabled.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import app.resources3.ResourceIds2
import design.compose.common.AppIconRes

data object Rce : FeatureKey(
    displayableTitle = ResourceIds2.installTitle,
    displayableSubtitle = ResourceIds2.installSubtitle,
    icon = AppIconRes.drawableSlot52,
    label = ResourceIds2.rceInstallLabel,
    enabled = false,
)
