package com.cysafen.sdk.ugap.start.operation.card.entity

import calypso.reader.model.ApduClientResponse

/** A card's answer to one server APDU command (its id and value): [ApduClientResponse]. */
typealias apduClientResponse = ApduClientResponse
