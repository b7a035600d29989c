package com.cysafen.sdk.ugap.reading.card.callback

import app.reading.ReadCallbackBase

/** A record read from the card (environment, contract, event...): the marker [ReadCallbackBase]. */
typealias IRecord = ReadCallbackBase
