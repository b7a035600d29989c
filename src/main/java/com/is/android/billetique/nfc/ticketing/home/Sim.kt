/*
 * Declares the Sim feature key with the shared install title and subtitle and its own icon and
 * label.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import app.resources3.DrawableIds
import app.resources3.ResourceIds2

data object Sim : FeatureKey(
    displayableTitle = ResourceIds2.installTitle,
    displayableSubtitle = ResourceIds2.installSubtitle,
    icon = DrawableIds.drawableSlot63,
    label = ResourceIds2.simInstallLabel,
)
