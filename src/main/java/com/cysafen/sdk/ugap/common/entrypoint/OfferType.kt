package com.cysafen.sdk.ugap.common.entrypoint

/** The kind of remote offer: the enum SalesType, named OfferType by its callers. */
typealias OfferType = SalesType
