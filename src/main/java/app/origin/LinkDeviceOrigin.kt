package app.origin

import app.card.model.NodeModifier

/** What the device is linked to the account for, under the name the migration flow gives it. */
typealias LinkDeviceOrigin = NodeModifier
