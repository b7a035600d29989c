/*
 * Declares the RemoteEse feature key with the shared install title and subtitle and its own icon
 * and label.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import app.resources3.DrawableIds
import app.resources3.ResourceIds2

data object RemoteEse : FeatureKey(
    displayableTitle = ResourceIds2.installTitle,
    displayableSubtitle = ResourceIds2.installSubtitle,
    icon = DrawableIds.drawableSlot94,
    label = ResourceIds2.remoteEseInstallLabel,
)
